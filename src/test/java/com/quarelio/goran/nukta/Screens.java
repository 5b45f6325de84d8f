/*
 * Static helpers shared by the screen tests. They register apps with the shadow package manager so
 * that view, send and chooser intents resolve. They also drive the latest popup menu and dialog
 * through Robolectric shadows and read the inner intent of a started chooser. assertSettingsPopup
 * and assertBackAsksToExit are whole checks reused by both start screens and both readers. The ads
 * helpers reach into private fields by reflection: one swaps a reader's interstitial for a
 * counting one, and the other fetches the listener that the SDK's fallback loader keeps for it.
 */
package com.quarelio.goran.nukta;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.lang.reflect.Field;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** What the screens' tests share: apps that take the links, the popup, chooser and dialogs. */
public final class Screens {
    public static final String STORE = "https://play.google.com/store/apps/details?id=com.example.nukta";
    public static final String DEVELOPER = "https://play.google.com/store/apps/developer?id=Example+Developer";

    /** Installs an app that takes the given intent, as a store, browser or messenger would. */
    public static void acceptIntent(Intent intent) {
        // A ResolveInfo that names a package and an activity is enough for the shadow package
        // manager to report a taker for the intent; the names belong to no installed app.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "app.taking.it";
        info.activityInfo.name = "app.taking.it.Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    /**
     * Each URL gets its own VIEW intent, and a text/plain SEND taker is always added so that share
     * actions resolve as well.
     */
    public static void acceptLinksAndShares(String... urls) {
        for (String url : urls) {
            acceptIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
        acceptIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"));
    }

    public static void clickPopupItem(int id) {
        // The listener is called directly on the last popup Robolectric saw, without showing the
        // menu; an id missing from the menu passes null to the listener.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(id));
    }

    /** The intent inside the chooser that the activity started last. */
    public static Intent chosen(Activity activity) {
        // getNextStartedActivity removes the intent from Robolectric's queue, so each call takes
        // one start, and a second call for the same start finds nothing.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    public static Dialog latestDialog() {
        // Robolectric keeps the last dialog shown; this is null until some dialog has appeared,
        // which the rating test relies on.
        return ShadowDialog.getLatestDialog();
    }

    public static String dialogMessage() {
        return ((TextView) latestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    public static void clickDialogButton(int which) {
        // Only two answers are mapped: BUTTON_POSITIVE picks button1, and any other value, the
        // neutral button included, picks button2.
        int id = which == DialogInterface.BUTTON_POSITIVE ? android.R.id.button1 : android.R.id.button2;
        latestDialog().findViewById(id).performClick();
        // The main looper is drained so that whatever the click posts, such as a dismissal or an
        // activity start, has run before the test checks the result.
        shadowOf(getMainLooper()).idle();
    }

    /** The settings popup's five entries, with apps there that take the links and shares. */
    public static void assertSettingsPopup(Activity activity, String feedbackAddress) {
        // The store and developer links and the share type are registered first, so every intent
        // the popup sends has a taker.
        acceptLinksAndShares(STORE, DEVELOPER);
        activity.findViewById(R.id.btn_setting).performClick();

        clickPopupItem(R.id.RateApp);
        // Rate must show a toast and open the store page.
        assertNotNull(ShadowToast.getLatestToast());
        assertEquals(STORE, shadowOf(activity).getNextStartedActivity().getDataString());

        clickPopupItem(R.id.Share);
        assertEquals(activity.getString(R.string.app_name) + "\n" + STORE,
                chosen(activity).getStringExtra(Intent.EXTRA_TEXT));

        clickPopupItem(R.id.nav_send);
        Intent email = chosen(activity);
        // The data URI's scheme-specific part must be exactly the given address, as it is for a
        // mailto URI.
        assertEquals(feedbackAddress, email.getData().getSchemeSpecificPart());
        assertNotNull(email.getStringExtra(Intent.EXTRA_SUBJECT));

        clickPopupItem(R.id.show);
        assertTrue(latestDialog().isShowing());
        assertTrue(dialogMessage().contains(feedbackAddress));
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // The positive button must close the about dialog.
        assertFalse(latestDialog().isShowing());

        clickPopupItem(R.id.MoreApps);
        assertEquals(DEVELOPER, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    public static int colour(View view) {
        // This works only for a view whose background is a ColorDrawable; any other drawable
        // throws ClassCastException, and a view with no background gives a NullPointerException.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /** Back shows the exit question: "no" keeps the screen, "yes" finishes it. */
    public static void assertBackAsksToExit(Activity activity) {
        // onBackPressed is called directly. Answering no must leave the activity running, and a
        // second back answered yes must finish it.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.exit), dialogMessage());
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(latestDialog().isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    /** An interstitial that is never loaded and counts the loads asked of it. */
    public static class CountingInterstitial extends InterstitialAd {
        /**
         * Starts at 0 for each new instance, and only this override raises it.
         */
        public int loads;

        CountingInterstitial(Context context) {
            // The placement id only satisfies the constructor; loadAd is overridden, so it never
            // reaches the SDK.
            super(context, "counting");
        }

        @Override
        public void loadAd() {
            loads++;
        }
    }

    /** The listener that the reader gave its own interstitial, as the ads SDK keeps it while offline. */
    public static InterstitialAdListener interstitialListener(Activity reader) throws Exception {
        // Private fields are followed by name: interstitialAd on the reader, then
        // mInterstitialAdApi on the ad, then DynamicLoaderFallback's static map, which is keyed by
        // that api object. The lookup depends on fallback mode, gives null when no listener was
        // registered, and throws if any of these names is missing.
        Object ad = field(reader, "interstitialAd").get(reader);
        Object api = field(ad, "mInterstitialAdApi").get(ad);
        Class<?> fallback = Class.forName("com.facebook.ads.internal.dynamicloading.DynamicLoaderFallback");
        Map<?, ?> listeners = (Map<?, ?>) field(fallback, "sApiProxyToAdListenersMap").get(null);
        return (InterstitialAdListener) listeners.get(api);
    }

    static Field field(Object owner, String name) throws Exception {
        // The owner can be a Class, for static fields, or an instance, whose runtime class is
        // searched; getDeclaredField looks only at that class and not at its superclasses.
        Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Puts a CountingInterstitial in place of the reader's own interstitial. */
    public static CountingInterstitial countInterstitialLoads(Activity reader) throws Exception {
        // The swap is made on an already built reader, so only interstitial calls made after it
        // reach the counter.
        CountingInterstitial counting = new CountingInterstitial(reader);
        field(reader, "interstitialAd").set(reader, counting);
        return counting;
    }
}
