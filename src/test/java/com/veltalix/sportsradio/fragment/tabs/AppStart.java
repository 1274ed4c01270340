package com.veltalix.sportsradio.fragment.tabs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltalix.motorsportsRadio.R;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app: the stand-in data server, then MainActivity under Robolectric (its JUnit runner is
 * the only way to start it), as TabsTestSupport does. It waits until the first tab has loaded and leaves the screen as
 * target/app-start.png and its visible texts as target/app-start.txt.
 * Run: mvn test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends TabsTestSupport {

    @Test
    public void start() throws Exception {
        // Returns once the first tab has loaded, so the capture shows data rather than the loading
        // state.
        ScoresTabFragment scores = openTab(R.id.tab1, ScoresTabFragment.class);
        View screen = scores.requireActivity().getWindow().getDecorView();
        // The configured screen is 360 × 640 dp at xhdpi, which is 720 × 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Only the native graphics mode draws real pixels into the bitmap.
        screen.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/app-start.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        collectTexts(screen, texts);
        Files.write(Paths.get("target/app-start.txt"), texts.toString().getBytes(StandardCharsets.UTF_8));
        System.out.print(texts);
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // isShown also checks the ancestors, so the texts of a hidden parent's children are
        // skipped.
        if (!view.isShown()) {
            return;
        }
        // Empty labels are left out of the list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        // Children are visited in order, so the texts follow the view tree from top to bottom.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
