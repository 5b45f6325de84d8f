/*
 * Shows the start screen: it applies a saved light or dark theme and keeps a radio group in step
 * with it, hosts a banner ad, opens the quote screen, and offers a settings popup menu. Before any
 * view is inflated, onCreate reads the theme name from the "Theme" preferences. Picking a radio
 * button writes a new name through saveTheme, which recreates the activity so that onCreate runs
 * again with the stored value. The banner is made and loaded in onCreate and released in
 * onDestroy. The popup menu items open store pages, a share chooser, an email chooser, or an
 * information dialog.
 */
package com.quarelio.goran.nukta.categories;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.AlertDialog;

import base.BaseActivity;

import com.facebook.ads.AudienceNetworkAds;
import com.quarelio.goran.nukta.R;

public class MainActivity extends BaseActivity {
    /**
     * Held in a field so onDestroy can release the banner that onCreate created.
     */
    private com.facebook.ads.AdView adView;
    RadioButton darkThemeButton,defaultThemeButton;
    RadioGroup themeGroup;
    Button startButton,settingsButton;
    /**
     * Set in onCreate; any value other than "DarkTheme" (ignoring case) counts as the default
     * theme.
     */
    String themeName;
    /**
     * Writes the name under "ThemeName" and then recreates the activity. apply updates the
     * in-memory preferences at once, so the new onCreate already reads the new value.
     */
    public void saveTheme(String name) {
        SharedPreferences mSharePref = getSharedPreferences("Theme", MODE_PRIVATE);
        SharedPreferences.Editor myEditor = mSharePref.edit();
        myEditor.putString("ThemeName",name);
        myEditor.apply();
        recreate();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and night mode are chosen before super.onCreate and setContentView, because a
        // style only affects views inflated after it is set.
        SharedPreferences mSharePref = getSharedPreferences("Theme", MODE_PRIVATE);
        // A missing key yields "Default", so a first launch gets the light theme.
        themeName =mSharePref.getString("ThemeName", "Default");
        if(themeName.equalsIgnoreCase("DarkTheme"))
        {
            // Night mode is set for the whole app, in addition to this activity's style.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            setTheme(R.style.DarkTheme);
        }else{
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            setTheme(R.style.AppTheme);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        startButton=findViewById(R.id.start_btn);
        themeGroup=findViewById(R.id.group);
        defaultThemeButton=findViewById(R.id.defaultTheme);
        darkThemeButton=findViewById(R.id.darkTheme);
        settingsButton=findViewById(R.id.btn_setting);
        FrameLayout adContainerBannerView = findViewById(R.id.ad_view_container);
        // The radio button is checked before the listener is attached below, so this initial state
        // does not call saveTheme and start a recreate loop.
        if(themeName.equalsIgnoreCase("DarkTheme"))
        {
            darkThemeButton.setChecked(true);
        }else{
            defaultThemeButton.setChecked(true);
        }
        themeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Each selection saves and recreates; checked ids other than the two theme buttons
                // are ignored.
                switch (checkedId){
                    case R.id.defaultTheme:
                        saveTheme("Default");
                        break;
                    case R.id.darkTheme:
                        saveTheme("DarkTheme");
                        break;
                }
            }
        });
        //ad facebook
        AudienceNetworkAds.initialize(this);
        // The banner is destroyed in onDestroy.
        adView = new com.facebook.ads.AdView(this,getString(R.string.facebook_banner), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        // The banner is placed in its container before loading so it fills that slot when the ad
        // arrives.
        adContainerBannerView.addView(adView);
        adView.loadAd();

        startButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                // MainActivity stays on the back stack, so leaving the quote screen returns here.
                startActivity(new Intent(MainActivity.this,QuizActivity.class));
            }
        });

        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup, anchored to the settings button, is built and inflated on every
                // click.
                PopupMenu popupmenu = new PopupMenu(MainActivity.this, settingsButton);
                MenuInflater inflater = popupmenu.getMenuInflater();
                inflater.inflate(R.menu.popupmenu, popupmenu.getMenu());
                popupmenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem ) {
                        Intent intent;
                        AlertDialog.Builder alertDialog;
                        // Most items show a short toast and then fire an intent. Where
                        // resolveActivity returns null, no app can handle the intent and the
                        // launch is skipped rather than throwing ActivityNotFoundException.
                        switch (menuItem.getItemId()) {
                            case R.id.MoreApps:
                                Toast.makeText(MainActivity.this,"\u0628\u06d5\u0631\u0646\u0627\u0645\u06d5\u06a9\u0627\u0646\u06cc \u062a\u0631",Toast.LENGTH_SHORT).show();
                                intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
                                if (intent.resolveActivity(getPackageManager()) != null) {
                                    startActivity(intent);
                                }
                                // Falls through to the final return true, giving the same result
                                // as the cases that return directly.
                                break;
                            case R.id.RateApp:

                                Toast.makeText(MainActivity.this,"\u0647\u06d5\u06b5\u0633\u06d5\u0646\u06af\u0627\u0646\u062f\u0646",Toast.LENGTH_SHORT).show();
                                intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id="+"com.example.nukta"));
                                if (intent.resolveActivity(getPackageManager()) != null) {
                                    startActivity(intent);
                                }
                                return true;
                            case R.id.Share:

                                Toast.makeText(MainActivity.this,"\u0628\u06b5\u0627\u0648\u06a9\u0631\u062f\u0646\u06d5\u0648\u06d5",Toast.LENGTH_SHORT).show();
                                intent = new Intent(Intent.ACTION_SEND);
                                intent.setType("text/plain");
                                // The shared text is the app name, then a new line and the store
                                // page address.
                                String shareBody = getString(R.string.app_name) + "\nhttps://play.google.com/store/apps/details?id="+"com.example.nukta";
                                intent.putExtra(Intent.EXTRA_TEXT, shareBody);
                                if (intent.resolveActivity(getPackageManager()) != null) {
                                    startActivity(Intent.createChooser(intent, getString(R.string.Share)));
                                }
                                return true;

                            case R.id.nav_send:
                                String emailId = "feedback@mail.example";
                                // fromParts puts the address in the mailto URI itself. This launch
                                // goes through a chooser with no resolveActivity check.
                                intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                                        "mailto",emailId, null));
                                intent.putExtra(Intent.EXTRA_SUBJECT,"\u0646\u0648\u06a9\u062a\u06d5\u06cc \u0632\u06c6\u0631 \u062e\u06c6\u0634");
                                intent.putExtra(Intent.EXTRA_TEXT, " ");
                                startActivity(Intent.createChooser(intent, "Send email..."));
                                return true;

                            case R.id.show:
                                // API 21 and up use the material alert dialog theme; older
                                // versions use the activity's own theme.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    alertDialog = new AlertDialog.Builder(MainActivity.this, android.R.style.Theme_Material_Dialog_Alert);
                                } else {
                                    alertDialog = new AlertDialog.Builder(MainActivity.this);
                                }

                                alertDialog.setTitle("\u0646\u0627\u0631\u062f\u0646\u06cc \u0646\u0648\u06a9\u062a\u06d5 \u0648 \u067e\u06ce\u0634\u0646\u06cc\u0627\u0631\u06d5\u06a9\u0627\u0646\u062a\u0627\u0646 \u0628\u06c6 \u0626\u06ce\u0645\u06d5 ").
                                        setMessage("\u0626\u06d5\u06af\u06d5\u0631 \u0628\u06d5\u0695\u06ce\u0632\u062a\u0627\u0646 \u062d\u06d5\u0632 \u0626\u06d5\u06a9\u06d5\u0646 \u0646\u0648\u06a9\u062a\u06d5\u0648 \u067e\u06ce\u0634\u0646\u06cc\u0627\u0631\u06d5\u06a9\u0627\u0646\u062a\u0627\u0646 \u0628\u0646\u06ce\u0631\u0646 \u0628\u06c6 \u0626\u06ce\u0645\u06d5 \u0626\u06d5\u0648\u06d5 \u0626\u06ce\u0645\u06d5 \u0628\u06d5 \u062e\u06c6\u0634\u062d\u0627\u06b5\u06ce\u0648\u06d5 \u0628\u06b5\u0627\u0648\u06cc \u0626\u06d5\u06a9\u06d5\u06cc\u0646\u06d5\u0648\u06d5 \u0648 \u0628\u06d5\u0631\u0646\u0627\u0645\u06d5\u06a9\u06d5\u0645\u0627\u0646 \u062f\u06d5\u0648\u0644\u06d5\u0645\u06d5\u0646\u062f \u0626\u06d5\u06a9\u06d5\u0646 \u0626\u06d5\u062a\u0648\u0627\u0646\u0646 \u067e\u06d5\u06cc\u0648\u06d5\u0646\u062f\u06cc\u0645\u0627\u0646 \u0644\u06d5\u06af\u06d5\u06b5 \u0628\u06a9\u06d5\u0646 \u0644\u06d5 \u0695\u06ce\u06af\u0627\u06cc \u0626\u06d5\u0645 \u0626\u06cc\u0645\u06d5\u06cc\u06b5\u06d5\u0648\u06d5  ( feedback@mail.example  )")
                                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                                            // An empty handler still closes the dialog, because
                                            // AlertDialog buttons dismiss it by default.
                                            public void onClick(DialogInterface dialog, int which) {

                                            }

                                        }).setIcon(android.R.drawable.ic_dialog_alert).show();
                                break;
                        }
                        // Every item id, including unknown ones, is reported as handled.
                        return true;

                    }
                });
                popupmenu.show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // adView is null only if onCreate never got as far as creating the banner.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
