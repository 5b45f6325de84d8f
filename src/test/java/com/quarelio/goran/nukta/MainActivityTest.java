package com.quarelio.goran.nukta;

import static android.os.Looper.getMainLooper;
import static com.quarelio.goran.nukta.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.ads.AdView;
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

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
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(first, fading.getText());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        CharSequence second = fading.getText();
        assertNotEquals(first, second);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(first, fading.getText());
        FrameLayout container = activity.findViewById(R.id.ad_view_container);
        assertTrue(container.getChildAt(0) instanceof AdView);
    }

    @Test
    public void settingsPopupEntries() {
        acceptLinksAndShares(STORE, DEVELOPER);
        activity.findViewById(R.id.btn_setting).performClick();

        clickPopupItem(R.id.RateApp);
        assertNotNull(ShadowToast.getLatestToast());
        assertEquals(STORE, shadowOf(activity).getNextStartedActivity().getDataString());

        clickPopupItem(R.id.Share);
        assertEquals(activity.getString(R.string.app_name) + "\n" + STORE,
                chosen(activity).getStringExtra(Intent.EXTRA_TEXT));

        clickPopupItem(R.id.nav_send);
        Intent email = chosen(activity);
        assertEquals("developer@mail.example", email.getData().getSchemeSpecificPart());
        assertNotNull(email.getStringExtra(Intent.EXTRA_SUBJECT));

        clickPopupItem(R.id.show);
        AlertDialog about = (AlertDialog) latestDialog();
        assertTrue(about.isShowing());
        assertTrue(shadowOf(about).getMessage().toString().contains("developer@mail.example"));
        about.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(about.isShowing());

        clickPopupItem(R.id.MoreApps);
        assertEquals(DEVELOPER, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void startButtonOpensTheJokeReader() {
        activity.findViewById(R.id.startButton).performClick();
        assertEquals(QuizActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
