/*
 * Shows one quote at a time from the list given by QuoteList. Next and previous buttons move
 * currentIndex, and updateQuote draws the title and text at that index. Steps in either direction
 * count toward showing an interstitial ad on every fifth step. Forward steps also count toward a
 * rate-the-app prompt, and that count is written to preferences. onCreate sets up the banner and
 * interstitial ads and onDestroy releases them. Back asks for confirmation before finishing, and
 * the index and shown text are kept across recreation through the saved-state bundle.
 */
package com.quarelio.goran.nukta.categories;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import base.BaseActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.quarelio.goran.nukta.R;

import java.util.ArrayList;
import java.util.List;

import data.Quote;
import data.QuoteList;

public class QuizActivity extends BaseActivity {
    Button nextButton,previousButton;
    private InterstitialAd interstitialAd;
    private com.facebook.ads.AdView bannerAd;
    TextView titleText,quoteText;
    /**
     * Counts steps in both directions since the last interstitial attempt.
     */
    int adCounter;
    /**
     * Counts forward steps only, toward the rating prompt.
     */
    int ratingCount;

    /**
     * Filled once in onCreate; currentIndex must stay within 0 to size-1 for updateQuote.
     */
    private final List<Quote> quotes = new ArrayList<>();
    private int currentIndex = 0;


    public QuizActivity(){
        adCounter = 0;
        ratingCount = 0;
    }
    /**
     * Moves forward only when not already on the last quote. Otherwise nothing changes and the
     * same quote is drawn again.
     */
    private void goNext(View v){
        if (currentIndex != quotes.size() - 1) {
            currentIndex++;
            // After a forward step there is always an earlier quote, so the previous button is
            // shown as active.
            previousButton.setBackgroundColor(Color.BLUE);
            nextButton.setEnabled(true);
            adCounter++;
            ratingCount++;
            // On the fifth step the interstitial is shown if it has loaded, the counter drops to
            // 0, and the next ad is requested at once. If it has not loaded, loads are requested
            // and the counter stays at 5.
            if(adCounter==5){
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                    bannerAd.loadAd();
                    adCounter = 0;
//                     Load a new interstitial ad
                    interstitialAd.loadAd();
                }else{
                    if(interstitialAd!=null){
                        interstitialAd.loadAd();
                        bannerAd.loadAd();
                    }
                }
            }
           // Only reached when the fifth step showed no ad: the counter stays at 5, the next step
           // makes it 6, and it resets here. Example: no ad on step 5 means step 6 resets the
           // counter, and the next attempt comes on step 11.
           if(adCounter == 6)
           {
                adCounter=0;
            }
            //for App Rating
//             Get Shared Preferences
            SharedPreferences sp = getSharedPreferences("MyratingApp", MODE_PRIVATE);
            // Create Editor
            SharedPreferences.Editor editor = sp.edit();
            // Put the value
            editor.putInt("ratingApp",ratingCount);
            // The running forward count is stored on every forward step under "ratingApp".
            editor.apply();
            // The prompt appears at the 30th and 100th forward step. "No" resets ratingCount to 0,
            // so the next prompt again comes 30 steps later. A positive answer leaves the count as
            // it is, so the next prompt comes at 100.
            if (ratingCount == 30 || ratingCount == 100) {
                AlertDialog.Builder builder= new AlertDialog.Builder(this);
                builder.setMessage(R.string.rate);
                builder.setCancelable(true);
                builder.setPositiveButton("\u0628\u06d5\u06b5\u06cc",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Toast.makeText(QuizActivity.this, R.string.rate_btn, Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id="+"com.example.nukta"));
                                // The store page opens only if some app can handle the URL.
                                if (intent.resolveActivity(getPackageManager()) != null) {
                                    startActivity(intent);
                                }
                            }
                        });
                builder.setNegativeButton("\u0646\u06d5\u062e\u06ce\u0631", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        ratingCount=0;
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        }
        // Checked after the move, so reaching the last quote greys out the next button.
        if(currentIndex == quotes.size() - 1){
            nextButton.setBackgroundColor(Color.GRAY);
        }
        updateQuote();
    }




    /**
     * Mirrors goNext, except it does not touch ratingCount or the stored rating value. A backward
     * step always leaves a later quote, so the next button turns green again.
     */
    private void goPrevious(View v){
        if(currentIndex !=0){
            previousButton.setBackgroundColor(Color.BLUE);
            nextButton.setBackgroundColor(Color.GREEN);
            currentIndex--;
            adCounter++;
            if(adCounter==5){
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                    bannerAd.loadAd();
                    adCounter = 0;
                    // Load a new interstitial ad
                    interstitialAd.loadAd();
                }else{
                    if(interstitialAd!=null){
                        interstitialAd.loadAd();
                        bannerAd.loadAd();
                    }
                }
            }
            if(adCounter == 6)
            {
                adCounter=0;
            }
            // At the first quote the previous button is greyed out.
            if(currentIndex == 0){
                previousButton.setBackgroundColor(Color.GRAY);
            }

        }
        updateQuote();
    }

    // Update the activity label and content view
    private void updateQuote(){
        // Reads the current list entry; with an empty list get throws IndexOutOfBoundsException.
        titleText.setText(quotes.get(currentIndex).getTitle());
        quoteText.setText(quotes.get(currentIndex).getText());

    }

    /**
     * Initializes the ad SDK, adds the banner to its container, and starts loading it. It must run
     * before initInterstitialAd and reloadBannerAd, because both use bannerAd.
     */
    private void initBannerAd() {
        //initialize audience network sdk
        AudienceNetworkAds.initialize(this);

        bannerAd = new com.facebook.ads.AdView(this,getString(R.string.facebook_banner), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(bannerAd);
        bannerAd.loadAd();
    }
    private void initInterstitialAd() {

        // The listener built here is passed to a new banner load config, which starts another
        // banner load. The interstitial load that follows uses no config.
        interstitialAd = new InterstitialAd(this,getString(R.string.interstitial_Ad));
        AdListener interstitialAdListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
// Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
// Ad loaded callback
            }

            @Override
            public void onAdClicked(Ad ad) {
// Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
// Ad impression logged callback
            }
        };
        AdView.AdViewLoadConfig loadAdConfig = bannerAd.buildLoadAdConfig()
                .withAdListener(interstitialAdListener)
                .build();
        bannerAd.loadAd(loadAdConfig);
        interstitialAd.loadAd();
    }
    /**
     * Starts one more banner load, with a listener whose callbacks do nothing. onCreate calls it
     * right after initInterstitialAd.
     */
    public void reloadBannerAd() {
        AdView.AdViewLoadConfig loadAdConfig = bannerAd.buildLoadAdConfig()
                .withAdListener(new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError error) {
// Ad error callback
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
// Ad loaded callback
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
// Ad clicked callback
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
// Ad impression logged callback
                    }
                }).build();
        bannerAd.loadAd(loadAdConfig);
    }
    /**
     * "Yes" finishes the activity and "no" only closes the dialog. Because the dialog is
     * cancelable, back or a tap outside also closes it.
     */
    private void showExitDialog(){
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setMessage(R.string.exit);
        alert.setCancelable(true);
        alert.setPositiveButton("\u0628\u06d5\u06b5\u06cc", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                finish();
            }
        });
        alert.setNegativeButton("\u0646\u06d5\u062e\u06ce\u0631", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = alert.create();
        alertDialog.show();

    }
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);

        titleText = findViewById(R.id.title_id);
        quoteText=findViewById(R.id.quotetext);
        nextButton=findViewById(R.id.next_btn);
        previousButton=findViewById(R.id.previous_btn);
        ImageView shareButton=findViewById(R.id.btn_send);

        // load all quotes
        quotes.addAll(QuoteList.getQuotes());

        // set up banner ad
        initBannerAd();

        // set up interstitial ad
        initInterstitialAd();
        // reload banner ad
        reloadBannerAd();

        // Shows the first quote, since currentIndex starts at 0. When the activity is recreated,
        // onRestoreInstanceState runs after this and replaces the index and the shown text.
        updateQuote();

        // The method references fit the OnClickListener signature, so each click hands its view to
        // goNext or goPrevious.
        nextButton.setOnClickListener(this::goNext);
        previousButton.setOnClickListener(this::goPrevious);


        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared text is the quote now on screen, followed by a fixed message and the
                // store page address.
                String sharetext = quoteText.getText() + "  \n\n "+"\u0626\u06d5\u0645 \u0646\u0648\u06a9\u062a\u06d5\u06cc\u06d5 \u0644\u06d5\u0645 \u0628\u06d5\u0631\u0646\u0627\u0645\u06d5\u06cc\u06d5\u06cc \u062e\u0648\u0627\u0631\u06d5\u0648\u06d5  \u0628\u06b5\u0627\u0648 \u06a9\u0631\u0627\u0648\u06d5\u062a\u06d5\u0648\u06d5"+".\u0626\u06d5\u06af\u06d5\u0631 \u0626\u06d5\u062a\u06d5\u0648\u06ce\u062a \u0647\u06d5\u0645\u0648\u0648 \u0646\u0648\u06a9\u062a\u06d5\u06a9\u0627\u0646\u06cc \u062a\u0631 \u0628\u0628\u06cc\u0646\u06cc\u062a \u0626\u06d5\u0648\u0627 \u0628\u06d5\u0631\u0646\u0627\u0645\u06d5\u06a9\u06d5 \u062f\u0627\u0628\u06d5\u0632\u06ce\u0646\u06d5 \u0644\u06d5\u0645 \u0644\u06cc\u0646\u06a9\u06d5\u06cc \u062e\u0648\u0627\u0631\u06d5\u0648\u06d5 \n \n https://play.google.com/store/apps/details?id=com.example.nukta";
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT,sharetext);
                sendIntent.setType("text/plain");
                // The chooser opens without a resolveActivity check.
                startActivity(Intent.createChooser(sendIntent, getString(R.string.Share_App)));
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Both ads are released before the activity is torn down.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onRestoreInstanceState(Bundle inState) {
        // Runs after onCreate, so the views exist and the list has already been reloaded. A
        // missing "index" key reads as 0.
        super.onRestoreInstanceState(inState);
        // Get the relevant data out of the bundle.
        currentIndex = inState.getInt("index");
        titleText.setText(inState.getString("title"));
        quoteText.setText(inState.getString("quote"));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        // These keys must match the ones read back in onRestoreInstanceState.
        super.onSaveInstanceState(outState);
        // Add data into the supplied Bundle.
        outState.putInt("index", currentIndex);
        outState.putString("title", titleText.getText().toString());
        outState.putString("quote", quoteText.getText().toString());
    }
}
