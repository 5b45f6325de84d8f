/*
 * Robolectric tests of the joke reader, which walks QuestionBank.questions. The reader keeps its
 * position in a static field shared by every instance, so start sets that field by reflection
 * before building the activity. Before switches the ads SDK to fallback mode first. The tests
 * cover moving with button colours, the interstitial cadence measured with
 * Screens.CountingInterstitial, and the rating prompt driven by a stored count. They also cover
 * sharing, the exit dialog and restoring from a saved bundle.
 */
package com.quarelio.goran.nukta;

import static com.quarelio.goran.nukta.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class QuizActivityTest {
    /**
     * The rating prompt on this screen opens STORE with this suffix added, not the plain store
     * link the popup uses.
     */
    private static final String RATE_LINK = STORE + "_18";
    private final String[] jokes = QuestionBank.questions;
    private ActivityController<QuizActivity> controller;
    private QuizActivity activity;

    @Before
    public void skipAdDex() {
        DynamicLoaderFactory.setFallbackMode(true);
    }

    /** Opens the reader with the shared index at the given question. */
    private void start(int index) throws Exception {
        // The index is set before the build so onCreate shows the wanted joke, whatever value an
        // earlier reader left in the static field.
        setCurrentQuestion(index);
        controller = Robolectric.buildActivity(QuizActivity.class).setup();
        activity = controller.get();
    }

    /** Sets the index that all readers in the process share, as a new process would start it. */
    private static void setCurrentQuestion(int index) throws Exception {
        // Passing null as the target writes the static field. The field lookup throws if
        // QuizActivity declares no field of that name, and setInt throws if the field is not an
        // int.
        field(QuizActivity.class, "currentQuestion").setInt(null, index);
    }

    private void next() {
        activity.findViewById(R.id.Next).performClick();
    }

    private void back() {
        activity.findViewById(R.id.Back).performClick();
    }

    private String question() {
        return ((TextView) activity.findViewById(R.id.question)).getText().toString();
    }

    @Test
    public void showsTheJokeAtTheCurrentIndexAndMovesWithinTheBank() throws Exception {
        start(1);
        View nextButton = activity.findViewById(R.id.Next);
        View backButton = activity.findViewById(R.id.Back);
        int last = jokes.length - 1;
        assertEquals(jokes[1], question());
        // From index 1, Back reaches 0 and turns the Back button grey, and a second Back must
        // leave the reader on 0.
        back();
        assertEquals(jokes[0], question());
        assertEquals(Color.GRAY, colour(backButton));
        back();
        assertEquals(jokes[0], question());
        // Starting from 0, last + 1 presses try to go one past the end; the reader must stop at
        // last and turn Next grey.
        for (int i = 0; i < last + 1; i++) {
            next();
        }
        assertEquals(jokes[last], question());
        assertEquals(Color.GRAY, colour(nextButton));
        // One step back from the end turns Next green again and Back blue.
        back();
        assertEquals(jokes[last - 1], question());
        assertEquals(Color.GREEN, colour(nextButton));
        assertEquals(Color.BLUE, colour(backButton));
    }

    @Test
    public void everySeventhStepAsksForAnInterstitialLoadAndTheEighthStartsOver() throws Exception {
        start(0);
        // The counter is swapped in after setup, so only loads asked for by the moves below are
        // counted.
        CountingInterstitial interstitial = countInterstitialLoads(activity);
        for (int i = 0; i < 6; i++) {
            next();
        }
        assertEquals(0, interstitial.loads);
        // Moves count in both directions, so the seventh move, a Back, asks for the first load.
        back();
        assertEquals(1, interstitial.loads);
        // After the eighth move questionsSinceAd must read 0. Six Backs and one Next later, at
        // move 15, comes the second load, eight moves after the first.
        next();
        assertEquals(0, activity.questionsSinceAd);
        for (int i = 0; i < 6; i++) {
            back();
        }
        assertEquals(1, interstitial.loads);
        next();
        assertEquals(2, interstitial.loads);
    }

    @Test
    public void ratingPromptOnThirtiethForwardStepKeptAcrossLaunchesAndHundredth() throws Exception {
        // Twenty-nine forward steps are stored in the preferences as if an earlier launch had
        // counted them, so the very next step is the thirtieth.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyratingApp", Context.MODE_PRIVATE)
                .edit().putInt("ratingApp", 29).commit();
        start(0);
        assertNull(latestDialog());
        // The thirtieth step must show the rate prompt, and answering no must set ratingCount back
        // to 0.
        next();
        assertEquals(activity.getString(R.string.rate), dialogMessage());
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, activity.ratingCount);

        acceptLinksAndShares(RATE_LINK);
        // Setting the count to 99 makes the next forward step the hundredth, which must prompt
        // again; answering yes must open RATE_LINK.
        activity.ratingCount = 99;
        next();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(RATE_LINK, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void shareSendsTheJokeOnScreen() throws Exception {
        start(2);
        activity.findViewById(R.id.btn_send).performClick();
        // The chooser's inner SEND intent carries the text: it must be the joke on screen first
        // and the store link last.
        String shared = chosen(activity).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared.startsWith(jokes[2]));
        assertTrue(shared.endsWith(STORE));
    }

    @Test
    public void backAsksToExit() throws Exception {
        start(0);
        assertBackAsksToExit(activity);
    }

    @Test
    public void readerRestoredAfterProcessDeathGoesOnFromTheSavedJoke() throws Exception {
        start(0);
        next();
        next();
        Bundle saved = new Bundle();
        // The state is saved at index 2, and then the static index is zeroed as a new process
        // would have it, so the restored reader can find index 2 only in the bundle.
        controller.saveInstanceState(saved);
        setCurrentQuestion(0);
        activity = Robolectric.buildActivity(QuizActivity.class).setup(saved).get();
        assertEquals(jokes[2], question());
        next();
        assertEquals(jokes[3], question());
    }

    @Test
    public void aLoadedInterstitialIsKeptForTheNextTry() throws Exception {
        start(0);
        InterstitialAdListener listener = interstitialListener(activity);
        CountingInterstitial interstitial = countInterstitialLoads(activity);
        // The SDK's own listener is fired with a null ad, and the reader must not ask the
        // replacement interstitial for another load.
        listener.onAdLoaded(null);
        assertEquals(0, interstitial.loads);
    }
}
