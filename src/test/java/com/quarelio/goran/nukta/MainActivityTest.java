/*
 * Robolectric tests of the top-level start screen. Before switches the ads SDK to fallback mode
 * and then builds a fresh MainActivity through setup. The tests check the fading text's timing and
 * the banner, the settings popup through the shared Screens check, and that the start button
 * starts QuizActivity.
 */
package com.quarelio.goran.nukta;

import static android.os.Looper.getMainLooper;
import static com.quarelio.goran.nukta.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.ads.AdView;
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void start() {
        DynamicLoaderFactory.setFallbackMode(true);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void fadingTextShowsEachTextInTurnAndBanner() {
        TextView fading = activity.findViewById(R.id.fadingTextView);
        CharSequence first = fading.getText();
        assertTrue(first.length() > 0);
        // The main looper is advanced by hand: at 2900 ms the first text must still show, and the
        // next 100 ms must bring the first switch, so the period lies in (2900, 3000] ms.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(first, fading.getText());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        CharSequence second = fading.getText();
        assertNotEquals(first, second);
        // The total is now 9000 ms, which is three periods of that length and short of a fourth,
        // so the first text comes back only if the cycle has three texts.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(first, fading.getText());
        FrameLayout container = activity.findViewById(R.id.ad_view_container);
        // After setup, the banner AdView must be the container's first child.
        assertTrue(container.getChildAt(0) instanceof AdView);
    }

    @Test
    public void settingsPopupEntries() {
        // This is the address this screen's feedback entries must use; the categories test passes
        // its own address to the same check.
        assertSettingsPopup(activity, "developer@mail.example");
    }

    @Test
    public void startButtonOpensTheJokeReader() {
        activity.findViewById(R.id.startButton).performClick();
        // Robolectric records the start intent instead of launching anything, so only the target
        // class name is compared.
        assertEquals(QuizActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
