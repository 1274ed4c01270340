/*
 * Starts MainActivity on the scores tab and checks what its toolbar and tab bar show first: the
 * NFL league button, the favourites star, four pager pages with About on the fourth tab button,
 * tab 1 selected and no radio bar.
 */
package com.veltalix.sportsradio.fragment.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import com.veltalix.motorsportsRadio.R;
import com.veltalix.sportsradio.activity.main.MainActivity;
import com.veltalix.sportsradio.mediaPlayer.PlaybackState;

import org.junit.Test;

public class MainActivityStartTest extends TabsTestSupport {

    @Test
    public void appStartsWithTheToolbarAndItsTabs() {
        PlaybackState.station = null; // a fresh process plays nothing
        MainActivity activity = (MainActivity) openTab(R.id.tab1, ScoresTabFragment.class).requireActivity();
        assertEquals("NFL", ((Button) activity.findViewById(R.id.btnLeagueDropdown)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnFav).getVisibility());
        assertEquals(4, ((ViewPager) activity.findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals("About", ((Button) activity.findViewById(R.id.tab4)).getText().toString());
        assertTrue(activity.findViewById(R.id.tab1).isSelected());
        // This depends on the playing station cleared above; it is static and can outlive a test.
        assertFalse(activity.findViewById(R.id.radio_background_view).isShown());
    }
}
