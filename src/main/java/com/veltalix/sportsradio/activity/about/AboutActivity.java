package com.veltalix.sportsradio.activity.about;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.instructions.InstructionsPagerAdapter;

import com.veltalix.motorsportsRadio.R;

/**
 * The About screen: the instructions pages to swipe through. The follow-teams page is shown only
 * where the app lets users follow teams; the last page shows heading 5 or 6 as about.xml sets.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Only the exact string "Y" turns the follow-teams page on.
        boolean showHeading4 = "Y".equals(getString(R.string.canFollowTeams));
        ViewPager pager = findViewById(R.id.instructions_pager);
        // The page count must match the flag: 5 pages with the follow-teams page, 4 without.
        pager.setAdapter(new InstructionsPagerAdapter(getSupportFragmentManager(), this, showHeading4 ? 5 : 4,
                showHeading4, getResources().getBoolean(R.bool.instructions_use_alt_headings)));
    }
}
