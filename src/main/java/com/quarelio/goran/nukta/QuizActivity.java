/*
 * Quiz screen that steps through QuestionBank.questions with next and back buttons, keeping the
 * index in a static field that onSaveInstanceState also stores in the bundle. Each step counts
 * toward an interstitial ad attempt, and forward steps also count toward a rating prompt whose
 * count is saved to shared preferences and read back in onCreate. onCreate builds the banner and
 * interstitial ads, restores state and then wires the buttons; onDestroy releases both ads. The
 * back key asks before leaving, and a send button shares the current question text.
 */
package com.quarelio.goran.nukta;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog.Builder;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class QuizActivity extends AppCompatActivity {

    private TextView questionText;
    private Button nextButton,backButton;
    private com.facebook.ads.AdView bannerAdView;
    private InterstitialAd interstitialAd;
    FrameLayout adContainer;
    /**
     * Static, so the index outlives this activity while the process lives: a new QuizActivity
     * started without saved state resumes at the last question shown rather than at 0. It stays
     * within 0 to questions.length - 1.
     */
    private static int currentQuestion;
    /**
     * Counts steps in either direction since the last interstitial was shown; it is reset to 0
     * after a shown ad or on reaching 8.
     */
    int questionsSinceAd = 0;
    SharedPreferences.Editor prefsEditor;
    SharedPreferences prefs;
    /**
     * Counts forward steps toward the rating prompt and is stored under "ratingApp" in the
     * "MyratingApp" preferences on each forward step, so it accumulates across launches.
     */
    int ratingCount = 0;
    /**
     * String.valueOf(sessionKey) names both the preferences file and the key written in onCreate.
     */
    public static Integer sessionKey = 0;

    /**
     * The positive button's listener finishes the activity. The negative one only cancels the dialog.
     */
    private void showExitDialog() {
        // setCancelable(true) lets a back press or an outside tap dismiss the dialog, which leaves
        // the activity open just as the negative button does.
        Builder dialog = new Builder(QuizActivity.this);
        dialog.setMessage(R.string.exit);
        dialog.setCancelable(true);
        dialog.setPositiveButton("\u0628\u06d5\u06b5\u06cc", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                QuizActivity.this.finish();
            }
        });
        dialog.setNegativeButton("\u0646\u06d5\u062e\u06ce\u0631", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        dialog.create().show();
    }
    /**
     * Installs the next and back listeners. It must run after onCreate has looked up the views and
     * created the ads, because the listeners use those fields.
     */
    public void setupNavigationButtons() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // At the last index the step is skipped, so the index never passes
                // questions.length - 1; the grey colour below is then applied again.
                if (currentQuestion != QuestionBank.questions.length - 1) {
                    currentQuestion++;
                    backButton.setBackgroundColor(Color.BLUE);
                    nextButton.setEnabled(true);
                    questionText.setText(QuestionBank.questions[currentQuestion]);
                    questionsSinceAd++;
                    ratingCount++;
                    // Every seventh step tries to show the interstitial
                    if (questionsSinceAd == 7) {
                        // Shows the ad only if it is loaded, then requests the next one. If no ad
                        // is loaded it only requests a load, and the counter stays at 7. The next
                        // step then reaches 8 and is reset below (7 → 8 → 0), so the next attempt
                        // comes seven steps later.
                        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                            interstitialAd.show();
                            bannerAdView.loadAd();
                            questionsSinceAd = 0;
                            interstitialAd.loadAd();
                        } else if (interstitialAd != null) {
                            interstitialAd.loadAd();
                            bannerAdView.loadAd();
                        }
                    }
                    if (questionsSinceAd == 8) {
                        questionsSinceAd = 0;
                    }
                    // Written on every forward step so the count survives the activity; apply
                    // saves asynchronously.
                    SharedPreferences.Editor myEdit = getSharedPreferences("MyratingApp", MODE_PRIVATE).edit();
                    myEdit.putInt("ratingApp", ratingCount);
                    myEdit.apply();
                    // The prompt appears only when the running count hits exactly 30 or 100.
                    // Saying no sets the count to 0 in memory, so the prompt can return 30 steps
                    // later; that reset is saved at the next forward step, as 1.
                    if (ratingCount == 30 || ratingCount == 100) {
                        Builder dialog = new Builder(QuizActivity.this);
                        dialog.setMessage(R.string.rate);
                        dialog.setCancelable(true);
                        dialog.setPositiveButton("\u0628\u06d5\u06b5\u06cc", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Toast.makeText(QuizActivity.this, R.string.rate_btn, Toast.LENGTH_SHORT).show();
                                Intent rateIntent = new Intent(Intent.ACTION_VIEW);
                                rateIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.nukta_18"));
                                // Opens the store page only when some app resolves the view
                                // intent.
                                if (rateIntent.resolveActivity(getPackageManager()) != null) {
                                    startActivity(rateIntent);
                                }
                            }
                        });
                        dialog.setNegativeButton("\u0646\u06d5\u062e\u06ce\u0631", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                ratingCount = 0;
                            }
                        });
                        dialog.create().show();
                    }
                }
                // Grey marks the last question; the back handler turns next green again.
                if (currentQuestion == (QuestionBank.questions.length - 1)) {
                    nextButton.setBackgroundColor(Color.GRAY);

                }

            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // At index 0 nothing happens, so the index never goes below 0. Back steps count
                // toward the interstitial like next steps, but not toward the rating count.
                if (currentQuestion != 0) {
                    backButton.setBackgroundColor(Color.BLUE);
                    nextButton.setBackgroundColor(Color.GREEN);
                    currentQuestion--;
                    questionText.setText(QuestionBank.questions[currentQuestion]);
                    questionsSinceAd++;
                    if (questionsSinceAd == 7) {
                        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                            interstitialAd.show();
                            bannerAdView.loadAd();
                            questionsSinceAd = 0;
                            interstitialAd.loadAd();
                        } else if (interstitialAd != null) {
                            interstitialAd.loadAd();
                            bannerAdView.loadAd();
                        }
                    }
                    if (questionsSinceAd == 8) {
                        questionsSinceAd = 0;
                    }
                    // Back turns grey on reaching index 0 and blue otherwise.
                    backButton.setBackgroundColor((currentQuestion == 0) ?
                            Color.GRAY : Color.BLUE);
                }
                }
        });

    }
    /**
     * Loads the banner again with a listener that makes adContainer visible once an ad arrives;
     * errors, clicks and impressions are ignored.
     */
    public void loadBannerAd(){
        com.facebook.ads.AdListener bannerListener = new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        com.facebook.ads.AdView.AdViewLoadConfig loadAdConfig = bannerAdView.buildLoadAdConfig().withAdListener(bannerListener).build();
        bannerAdView.loadAd(loadAdConfig);
    }

    /**
     * The back key opens the exit dialog instead of finishing at once; only the dialog's positive
     * button closes the screen.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * Views are looked up first, and the ad SDK is initialised before the ads are built. State is
     * restored before the first question is shown, and the listeners are installed last.
     */
    @Override
        protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);

        questionText = findViewById(R.id.question);
        nextButton = findViewById(R.id.Next);
        backButton = findViewById(R.id.Back);
        Button btn_copy = findViewById(R.id.btn_copy);
        adContainer = findViewById(R.id.ad_view_container);

        //.........................Facebook - Banner Ad...................................
        AudienceNetworkAds.initialize(this);
        // Uses the same banner placement resource as the home screen; the view goes into
        // adContainer, which loadBannerAd's listener makes visible when an ad loads.
        bannerAdView = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner), com.facebook.ads.AdSize.BANNER_HEIGHT_50);

        // Add the ad view to your activity layout
        adContainer.addView(bannerAdView);
        // Request an ad
        bannerAdView.loadAd();
        //---------------call a method for loadAdView---------------------

        loadBannerAd();

        //-----------------Facebook- interstitial Ad--------------------

        // Instantiate an InterstitialAd object.
        interstitialAd = new InterstitialAd(QuizActivity.this, getString(R.string.interstitial_Ad));
        // Set a listener to get notified on changes or when the user interact with the ad.
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            // After the interstitial closes, another one is requested so it may be ready at the
            // next attempt, and the banner reloads.
            @Override
            public void onInterstitialDismissed(Ad ad) {
                interstitialAd.loadAd();
                bannerAdView.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Each loaded interstitial also triggers a banner reload.
                bannerAdView.loadAd();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        //  Request the interstitial ad.
        interstitialAd.loadAd();
        // Stores questionsSinceAd, which is 0 on a new instance, in preferences whose file and key
        // are both String.valueOf(sessionKey).
        prefs = getSharedPreferences(String.valueOf(sessionKey), MODE_PRIVATE);
        prefsEditor = prefs.edit();
        prefsEditor.putInt(String.valueOf(sessionKey), questionsSinceAd);
        prefsEditor.apply();
// With saved state the index comes from the bundle; otherwise the static index is used as is, so
// it may be nonzero from an earlier visit.
if (savedInstanceState != null){
    currentQuestion = savedInstanceState.getInt("KEY_QUESTION_COUNT");
    // After recreation, the saved index picks the question shown and where navigation goes on.
    questionText.setText(QuestionBank.questions[currentQuestion]);
}
        // Reads back the count saved by the next handler, defaulting to 0, so the 30 and 100
        // thresholds count across launches.
        SharedPreferences ratingPrefs = getSharedPreferences("MyratingApp", MODE_PRIVATE);
        ratingCount = ratingPrefs.getInt("ratingApp", 0);
        // Without saved state the static index picks the first question: leaving at question 5 and
        // starting again shows question 5.
        if (savedInstanceState == null) questionText.setText(QuestionBank.questions[currentQuestion]);
        // Next starts green whatever the index is, even at the last question.
        nextButton.setBackgroundColor(Color.GREEN);

        setupNavigationButtons();

        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared text is the current question, followed by a fixed message and the
                // store link.
                String msgBody = questionText.getText()+
                        "  \n\n \u0626\u06d5\u0645 \u0646\u0648\u06a9\u062a\u06d5\u06cc\u06d5 \u0644\u06d5\u0645 \u0628\u06d5\u0631\u0646\u0627\u0645\u06d5\u06cc\u06d5\u06cc \u062e\u0648\u0627\u0631\u06d5\u0648\u06d5  \u0628\u06b5\u0627\u0648 \u06a9\u0631\u0627\u0648\u06d5\u062a\u06d5\u0648\u06d5.\u0626\u06d5\u06af\u06d5\u0631 \u0626\u06d5\u062a\u06d5\u0648\u06ce\u062a \u0647\u06d5\u0645\u0648\u0648 \u0646\u0648\u06a9\u062a\u06d5\u06a9\u0627\u0646\u06cc \u062a\u0631 \u0628\u0628\u06cc\u0646\u06cc\u062a \u0626\u06d5\u0648\u0627 \u0628\u06d5\u0631\u0646\u0627\u0645\u06d5\u06a9\u06d5 \u062f\u0627\u0628\u06d5\u0632\u06ce\u0646\u06d5 \u0644\u06d5\u0645 \u0644\u06cc\u0646\u06a9\u06d5\u06cc \u062e\u0648\u0627\u0631\u06d5\u0648\u06d5 \n " +
                        "\n https://play.google.com/store/apps/details?id=com.example.nukta";
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, msgBody);
                startActivity(Intent.createChooser(shareIntent, getString(R.string.Share_App)));
            }
        });

    }

  //---------------Destroy bannerAdView and interstitialAd---------------
    @Override
    protected void onDestroy() {
        // Both ads are released here; the null checks cover an onCreate that ended before they
        // were created.
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the index so a recreated activity, for example after rotation, restores it in
        // onCreate.
        outState.putInt("KEY_QUESTION_COUNT",currentQuestion);
        super.onSaveInstanceState(outState);
    }
}
