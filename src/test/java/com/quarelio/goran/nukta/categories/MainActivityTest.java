/*
 * Robolectric tests of the categories start screen, which takes its theme from the Theme
 * preferences and offers theme radio buttons. start builds the activity and keeps its controller,
 * so After can pause, stop and destroy it. After also puts back the process-wide default night
 * mode, which a theme switch may change. The tests check the default theme and the banner, and
 * that a switch saves DarkTheme or Default and then shows the matching theme and checked button.
 * They also run the shared settings popup check and check that the start button starts the quote
 * reader.
 */
package com.quarelio.goran.nukta.categories;

import static android.os.Looper.getMainLooper;
import static com.quarelio.goran.nukta.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatDelegate;

import com.facebook.ads.AdView;
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory;
import com.quarelio.goran.nukta.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;

    @Before
    public void skipAdDex() {
        DynamicLoaderFactory.setFallbackMode(true);
    }

    @After
    public void closeAndResetNightMode() {
        // The lifecycle is ended here so the activity does not outlive its test.
        controller.pause().stop().destroy();
        // setDefaultNightMode is static state shared by the whole process, so it is reset to
        // follow the system before the next test.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    private MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    private static String savedTheme() {
        // Reads ThemeName from the Theme preferences; null means the screen has saved no choice
        // yet.
        return RuntimeEnvironment.getApplication().getSharedPreferences("Theme", Context.MODE_PRIVATE)
                .getString("ThemeName", null);
    }

    @Test
    public void opensWithDefaultThemeCheckedAndBanner() {
        MainActivity activity = start();
        // With nothing saved, the activity's theme resource must be AppTheme and the default
        // button must be checked.
        assertEquals(R.style.AppTheme, (int) shadowOf(activity).callGetThemeResId());
        assertTrue(((RadioButton) activity.findViewById(R.id.defaultTheme)).isChecked());
        FrameLayout container = activity.findViewById(R.id.ad_view_container);
        assertTrue(container.getChildAt(0) instanceof AdView);
    }

    @Test
    public void themeSwitchSavesAndComesBackDarkThenLight() {
        start().findViewById(R.id.darkTheme).performClick();
        // Idling runs whatever the click posted, so the saving and the theme change are done
        // before the checks.
        shadowOf(getMainLooper()).idle();
        assertEquals("DarkTheme", savedTheme());
        // The controller is asked again after the switch, and the activity it returns must use
        // DarkTheme with the dark button checked.
        MainActivity dark = controller.get();
        assertEquals(R.style.DarkTheme, (int) shadowOf(dark).callGetThemeResId());
        assertTrue(((RadioButton) dark.findViewById(R.id.darkTheme)).isChecked());

        dark.findViewById(R.id.defaultTheme).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("Default", savedTheme());
        assertEquals(R.style.AppTheme, (int) shadowOf(controller.get()).callGetThemeResId());
    }

    @Test
    public void settingsPopupEntries() {
        // Runs the same popup check as the joke screen, with this screen's feedback address.
        assertSettingsPopup(start(), "feedback@mail.example");
    }

    @Test
    public void startButtonOpensTheQuoteReader() {
        MainActivity activity = start();
        activity.findViewById(R.id.start_btn).performClick();
        assertEquals(QuizActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
