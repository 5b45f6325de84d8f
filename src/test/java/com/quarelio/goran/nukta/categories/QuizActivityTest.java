/*
 * Robolectric tests of the quote reader, which walks QuoteList.getQuotes and shows index 0 when it
 * is first built. Before switches the ads SDK to fallback mode and then builds a fresh reader for
 * every test. The tests check clamped moves and button colours, and the interstitial cadence
 * through a CountingInterstitial. They also check the rating prompt reached by real forward moves,
 * sharing, the exit dialog and keeping the quote across recreation.
 */
package com.quarelio.goran.nukta.categories;

import static com.quarelio.goran.nukta.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory;
import com.quarelio.goran.nukta.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import data.Quote;
import data.QuoteList;

@RunWith(RobolectricTestRunner.class)
public class QuizActivityTest {
    /**
     * The test reads the same list the reader shows. Its size matters: the rating test needs
     * exactly six quotes, and recreation needs at least four.
     */
    private final List<Quote> quotes = QuoteList.getQuotes();
    private ActivityController<QuizActivity> controller;
    private QuizActivity activity;

    @Before
    public void start() {
        DynamicLoaderFactory.setFallbackMode(true);
        controller = Robolectric.buildActivity(QuizActivity.class).setup();
        activity = controller.get();
    }

    private void next() {
        activity.findViewById(R.id.next_btn).performClick();
    }

    private void previous() {
        activity.findViewById(R.id.previous_btn).performClick();
    }

    private void assertShows(int index) {
        // Both the title view and the text view must match the quote at that index.
        assertEquals(quotes.get(index).getTitle(), text(R.id.title_id));
        assertEquals(quotes.get(index).getText(), text(R.id.quotetext));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsFirstQuoteAndMovesWithinTheList() {
        View nextButton = activity.findViewById(R.id.next_btn);
        View previousButton = activity.findViewById(R.id.previous_btn);
        int last = quotes.size() - 1;
        assertShows(0);
        // Previous at index 0 must leave the reader on 0.
        previous();
        assertShows(0);
        next();
        assertShows(1);
        assertEquals(Color.BLUE, colour(previousButton));
        // From index 1, last + 1 presses try to go past the end; the reader must stop at last and
        // turn Next grey.
        for (int i = 1; i < last + 2; i++) {
            next();
        }
        assertShows(last);
        assertEquals(Color.GRAY, colour(nextButton));
        previous();
        assertShows(last - 1);
        assertEquals(Color.GREEN, colour(nextButton));
        // From last - 1, last + 1 presses overshoot the start; the reader must stop at 0 and turn
        // Previous grey.
        for (int i = 0; i < last + 1; i++) {
            previous();
        }
        assertShows(0);
        assertEquals(Color.GRAY, colour(previousButton));
    }

    @Test
    public void everyFifthMoveAsksForAnInterstitialLoadAndTheSixthStartsOver() throws Exception {
        CountingInterstitial interstitial = countInterstitialLoads(activity);
        for (int i = 0; i < 4; i++) {
            next();
        }
        assertEquals(0, interstitial.loads);
        // The fifth move, a Previous, asks for the first load, so moves in both directions count.
        previous();
        assertEquals(1, interstitial.loads);
        // The sixth move must reset adCounter to 0.
        previous();
        assertEquals(0, activity.adCounter);
        previous();
        previous();
        next();
        next();
        assertEquals(1, interstitial.loads);
        // Move eleven, five moves after the reset, asks for the second load; every move so far
        // stays between 0 and 4, so none is clamped.
        next();
        assertEquals(2, interstitial.loads);
    }

    @Test
    public void ratingPromptOnThirtiethAndHundredthForwardMove() {
        int last = quotes.size() - 1;
        // Six rounds of last forward moves each. The count must reach exactly 30 while the rewinds
        // are not counted, with the prompt shown only on the final move, so last must be 5.
        for (int round = 0; round < 6; round++) {
            for (int i = 0; i < last; i++) {
                assertNull(latestDialog());
                next();
            }
            // The round < 5 guard skips the rewind after the sixth round, leaving the reader on
            // the last quote.
            for (int i = 0; i < last && round < 5; i++) {
                previous();
            }
        }
        assertEquals(30, activity.ratingCount);
        assertEquals(activity.getString(R.string.rate), dialogMessage());
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, activity.ratingCount);

        acceptLinksAndShares(STORE);
        // The reader steps back first because a Next from the last quote cannot move forward.
        // Setting the count to 99 then makes the next forward move the hundredth.
        previous();
        activity.ratingCount = 99;
        next();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(STORE, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void shareSendsTheQuoteOnScreen() {
        next();
        activity.findViewById(R.id.btn_send).performClick();
        String shared = chosen(activity).getStringExtra(Intent.EXTRA_TEXT);
        // After one move, the shared text must begin with quote 1's text and end with the store
        // link.
        assertTrue(shared.startsWith(quotes.get(1).getText()));
        assertTrue(shared.endsWith(STORE));
    }

    @Test
    public void backAsksToExit() {
        assertBackAsksToExit(activity);
    }

    @Test
    public void recreatedReaderKeepsTheQuoteOnScreenAndGoesOnFromIt() {
        next();
        next();
        // recreate rebuilds the activity with its saved state; the new reader must still show
        // quote 2 and go on to quote 3.
        activity = controller.recreate().get();
        assertShows(2);
        next();
        assertShows(3);
    }
}
