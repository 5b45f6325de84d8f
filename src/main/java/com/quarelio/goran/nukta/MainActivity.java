/*
 * Home screen of the quiz app: it cycles three fixed texts in a fading text view, shows a
 * 50-dp-high banner ad, opens QuizActivity from the start button and offers a settings popup menu.
 * Each popup item starts an outside action (store page, share chooser, email chooser) or shows an
 * info dialog. The banner view is created in onCreate and released in onDestroy.
 */
package com.quarelio.goran.nukta;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.tomer.fadingtextview.FadingTextView;

import java.util.concurrent.TimeUnit;

public class MainActivity extends AppCompatActivity {
    /**
     * Looked up in onCreate; settingsButton is also the anchor the popup menu attaches to.
     */
    Button settingsButton,startButton;
    /**
     * Kept as a field so onDestroy can release the banner created in onCreate.
     */
    private AdView adView;

    @Override
        protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        settingsButton = findViewById(R.id.btn_setting);
        startButton = findViewById(R.id.startButton);
        FrameLayout  adContainer = findViewById(R.id.ad_view_container);




            // The fading view shows these three strings one after another.
            String[] myTexts ={"\u062a\u06a9\u0627\u06cc\u06d5 \u0628\u06d5\u0631\u0646\u0627\u0645\u06d5\u06a9\u06d5 \u0628\u06b5\u0627\u0648\u0628\u06a9\u06d5\u0648\u06d5","\u062f\u06d5\u0646\u06af\u0645\u0627\u0646 \u067e\u06ce\u0628\u062f\u06d5 \u0644\u06d5 \u067e\u0644\u06d5\u06cc \u0633\u062a\u06c6\u0631","\u0628\u06d5\u0631\u062f\u06d5\u0648\u0627\u0645 \u0646\u0648\u06a9\u062a\u06d5\u06cc \u0646\u0648\u06ce \u062f\u06d5\u0628\u06cc\u0646\u0646"};
            FadingTextView fadingTextView = findViewById(R.id.fadingTextView);
            fadingTextView.setTexts(myTexts);
            // Each text stays for three seconds before the next one appears.
            fadingTextView.setTimeout(3L, TimeUnit.SECONDS);



        // Facebook - Banner Ad
        AudienceNetworkAds.initialize(this);

        // The placement id comes from a string resource, and AudienceNetworkAds.initialize is
        // called before the view is built and loaded.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();



            // Opens QuizActivity on top of this screen; this activity is not finished, so it stays
            // in the back stack.
            startButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent startIntent = new Intent(MainActivity.this, QuizActivity.class);
                    startActivity(startIntent);
                }
            });

        // A new PopupMenu is built on each tap, anchored to the settings button and filled from
        // the popupmenu resource.
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //creating a popup menu
                PopupMenu popup = new PopupMenu(MainActivity.this, settingsButton);
                //inflating menu from xml resource
                popup.getMenuInflater().inflate(R.menu.popupmenu, popup.getMenu());
                //adding click listener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Each handled item returns true to mark the click as consumed; unknown
                        // ids also return true, so no other handler reacts to them.
                        switch (item.getItemId()) {
                            case R.id.RateApp:
                                Toast.makeText(MainActivity.this,"\u0647\u06d5\u06b5\u0633\u06d5\u0646\u06af\u0627\u0646\u062f\u0646", Toast.LENGTH_SHORT).show();
                                Intent rateIntent = new Intent(Intent.ACTION_VIEW);
                                rateIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.nukta"));
                                // resolveActivity returns null when no installed app can open the
                                // view intent; the tap then does nothing beyond the toast.
                                if (rateIntent.resolveActivity(getPackageManager()) != null) {
                                    startActivity(rateIntent);
                                }
                                return true;
                            case R.id.Share:
                                Toast.makeText(MainActivity.this,"\u0628\u06b5\u0627\u0648\u06a9\u0631\u062f\u0646\u06d5\u0648\u06d5", Toast.LENGTH_SHORT).show();


                                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                shareIntent.setType("text/plain");
                                // The shared text is the app name, a newline, then the store link.
                                shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name)+"\nhttps://play.google.com/store/apps/details?id=com.example.nukta");

                                if (shareIntent.resolveActivity(getPackageManager()) != null) {
                                    startActivity(Intent.createChooser(shareIntent, getString(R.string.Share)));
                                }
                                return true;
                            case R.id.nav_send:
                                // A mailto URI with ACTION_SENDTO limits the choices to mail apps;
                                // the subject is preset and the body is a single space.
                                Intent emailIntent = new Intent(Intent.ACTION_SENDTO,Uri.fromParts("mailto","developer@mail.example",null));
                                emailIntent.putExtra(Intent.EXTRA_SUBJECT,"\u0646\u0648\u06a9\u062a\u06d5\u06cc \u0632\u06c6\u0631 \u062e\u06c6\u0634");
                                emailIntent.putExtra(Intent.EXTRA_TEXT," ");
                                startActivity(Intent.createChooser(emailIntent,"Send email..."));
                                return true;
                            case R.id.show:
                                AlertDialog.Builder builder;
                                // The Material alert theme exists from Lollipop (API 21) on; older
                                // versions get the default dialog theme.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    builder = new AlertDialog.Builder(MainActivity.this, android.R.style.Theme_Material_Dialog_Alert);
                                } else {
                                    builder = new AlertDialog.Builder(MainActivity.this);
                                }
                                builder.setTitle("\u0646\u0627\u0631\u062f\u0646\u06cc \u0646\u0648\u06a9\u062a\u06d5 \u0648 \u067e\u06ce\u0634\u0646\u06cc\u0627\u0631\u06d5\u06a9\u0627\u0646\u062a\u0627\u0646 \u0628\u06c6 \u0626\u06ce\u0645\u06d5 ")
                                        .setMessage("\u0626\u06d5\u06af\u06d5\u0631 \u0628\u06d5\u0695\u06ce\u0632\u062a\u0627\u0646 \u062d\u06d5\u0632 \u0626\u06d5\u06a9\u06d5\u0646 \u0646\u0648\u06a9\u062a\u06d5\u0648 \u067e\u06ce\u0634\u0646\u06cc\u0627\u0631\u06d5\u06a9\u0627\u0646\u062a\u0627\u0646 \u0628\u0646\u06ce\u0631\u0646 \u0628\u06c6 \u0626\u06ce\u0645\u06d5 \u0626\u06d5\u0648\u06d5 \u0626\u06ce\u0645\u06d5 \u0628\u06d5 \u062e\u06c6\u0634\u062d\u0627\u06b5\u06ce\u0648\u06d5 \u0628\u06b5\u0627\u0648\u06cc \u0626\u06d5\u06a9\u06d5\u06cc\u0646\u06d5\u0648\u06d5 \u0648 \u0628\u06d5\u0631\u0646\u0627\u0645\u06d5\u06a9\u06d5\u0645\u0627\u0646 \u062f\u06d5\u0648\u0644\u06d5\u0645\u06d5\u0646\u062f \u0626\u06d5\u06a9\u06d5\u0646\u0626\u06d5\u062a\u0648\u0627\u0646\u0646 \u067e\u06d5\u06cc\u0648\u06d5\u0646\u062f\u06cc\u0645\u0627\u0646 \u0644\u06d5\u06af\u06d5\u06b5 \u0628\u06a9\u06d5\u0646 \u0644\u06d5 \u0695\u06ce\u06af\u0627\u06cc \u0626\u06d5\u0645 \u0626\u06cc\u0645\u06d5\u06cc\u0644\u06d5\u0648\u06d5  ( developer@mail.example  )")
                                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        })
                                        .setIcon(android.R.drawable.ic_dialog_alert)
                                        .show();

                                return true;
                            case R.id.MoreApps:
                                Toast.makeText(MainActivity.this,"\u0628\u06d5\u0631\u0646\u0627\u0645\u06d5\u06a9\u0627\u0646\u06cc \u062a\u0631", Toast.LENGTH_SHORT).show();
                                Intent moreIntent = new Intent(Intent.ACTION_VIEW);
                                // Opens the developer's store listing, but only if some app can
                                // handle the view intent.
                                moreIntent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
                                if (moreIntent.resolveActivity(getPackageManager()) != null) {
                                    startActivity(moreIntent);
                                }
                                return true;
                            default:
                                return true;
                        }
                    }
                });
                //displaying the popup
                popup.show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where onCreate ended before the banner was created;
        // destroy releases the banner before the activity goes away.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
