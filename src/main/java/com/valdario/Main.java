/*
 * Main screen of the live wallpaper app. It holds buttons to apply the wallpaper, open settings,
 * share, rate and browse the publisher's apps, plus up to four house-ad slots. The slot data comes
 * from the shared preferences file named by Database.prefsName. onCreate loads an interstitial,
 * schedules the alarm on the first launch only, and hides the rate/share rows and the ad slots as
 * the stored values dictate. It also starts NetworkCheckTask when a network is connected.
 * onBackPressed may show a rate dialog instead of leaving. The static helpers let other classes in
 * the package refill the ad slots or finish a back press.
 */
package com.valdario;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.InterstitialAd;
import com.livewallpapergo.d3d.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;

public class Main extends Activity implements View.OnClickListener {
    String spareTextS;
    String spareTextT;
    String spareTextU;
    String spareTextV;
    String spareTextW;
    String spareTextX;
    String spareTextY;
    String spareTextZ;
    /**
     * Bound in onCreate; each one routes its clicks to onClick through this activity.
     */
    public TextView setWallpaperButton, settingsButton, shareButton, rateButton, moreButton;
    /**
     * Name, package and icon URL for four house-ad slots, read from the keys application_nameN,
     * package_nameN and iconN by onCreate and showNewHouseAds.
     */
    public String app1Name, app1Package, app1IconUrl, app2Name, app2Package, app2IconUrl, app3Name, app3Package, app3IconUrl, app4Name, app4Package, app4IconUrl;
    /**
     * Assigned in onCreate and again in onBackPressed; onClick and showNewHouseAds read it without
     * reloading it, so they depend on onCreate having run first.
     */
    SharedPreferences preferences;
    String spareTextA;
    String spareTextB;
    String spareTextC;
    String spareTextD;
    /**
     * Holds the last "house_ads_new" value that showNewHouseAds read.
     */
    Boolean houseAdsNew;
    /**
     * Replaced by each loadInterstitialAd call and released in onDestroy.
     */
    InterstitialAd fbInterstitialAd;

    /**
     * Pings the primary public DNS server to check the internet connection.
     * Returns true on a successful ping. The system properties "ping" and "dns.primary" name the
     * ping program and the address, defaulting to Android's ping and 8.8.8.8.
     */
    public static boolean pingPrimaryDns() {
        boolean success = false;

        String ip = System.getProperty("dns.primary", "8.8.8.8");
        Runtime runtime = Runtime.getRuntime();

        try {
            // The single command string is split on spaces; "-c 1" sends one echo request, so the
            // exit status reflects that one reply.
            Process process = runtime.exec(System.getProperty("ping", "/system/bin/ping") + " -c 1 " + ip);
            // waitFor blocks the calling thread until ping exits, so each call lasts as long as
            // that one request takes.
            int exitValue = process.waitFor();
            if (exitValue == 0)
                success = true;
        } catch (IOException e) {
            // On a failed launch or an interruption, success stays false and the method reports no
            // connection.
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return success;
    }

    /**
     * Same check as pingPrimaryDns against a second address, the system property "dns.secondary"
     * (default 8.8.4.4). It returns true only on exit status 0.
     */
    public static boolean pingSecondaryDns() {
        boolean success = false;

        String ip = System.getProperty("dns.secondary", "8.8.4.4");
        Runtime runtime = Runtime.getRuntime();

        try {
            // The same ping program property as the primary check applies, so overriding "ping"
            // changes both methods.
            Process process = runtime.exec(System.getProperty("ping", "/system/bin/ping") + " -c 1 " + ip);
            int exitValue = process.waitFor();
            if (exitValue == 0)
                success = true;
        } catch (IOException e) {
            // Any failure leaves success false.
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return success;
    }

    private void loadInterstitialAd() {
        // Each call builds a new interstitial into this field, so the earlier one is destroyed
        // first and onDestroy reaches the one created last.
        if (fbInterstitialAd != null) {
            fbInterstitialAd.destroy();
        }
        // The placement ID comes from a string resource, and the listener receives this activity.
        fbInterstitialAd = new InterstitialAd(this, getString(R.string.facebook_placement_id));
        fbInterstitialAd.setAdListener(new InterstitialListener(this));
        // loadAd only starts the request; nothing in this class displays the ad.
        fbInterstitialAd.loadAd();
    }

    /**
     * Shows freshly received house ads once, then clears the "house_ads_new" flag.
     */
    static void showNewHouseAds(Main main) {
        // The flag is read from the named preferences file, but the slot data below comes from
        // main.preferences, which onCreate must have assigned first.
        SharedPreferences sharedPreferences = main.getSharedPreferences(Database.prefsName, MODE_PRIVATE);
        main.houseAdsNew = sharedPreferences.getBoolean("house_ads_new", false);
        if (main.houseAdsNew) {
            // The flag is cleared before the views are filled, so a repeat call does nothing until
            // something sets "house_ads_new" to true again.
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("house_ads_new", false);
            editor.commit();
            editor.apply();
            main.app1Name = main.preferences.getString("application_name1", null);
            main.app1Package = main.preferences.getString("package_name1", null);
            main.app1IconUrl = main.preferences.getString("icon1", null);
            main.app2Name = main.preferences.getString("application_name2", null);
            main.app2Package = main.preferences.getString("package_name2", null);
            main.app2IconUrl = main.preferences.getString("icon2", null);
            main.app3Name = main.preferences.getString("application_name3", null);
            main.app3Package = main.preferences.getString("package_name3", null);
            main.app3IconUrl = main.preferences.getString("icon3", null);
            main.app4Name = main.preferences.getString("application_name4", null);
            main.app4Package = main.preferences.getString("package_name4", null);
            main.app4IconUrl = main.preferences.getString("icon4", null);
            // Unlike onCreate, this path sets the featured row and each kept slot VISIBLE, because
            // onCreate hides them all when "house_ads" was false at launch.
            LinearLayout ads_featured = (LinearLayout) main.findViewById(R.id.main_Featured);
            ads_featured.setOnClickListener(main);
            ads_featured.setVisibility(View.VISIBLE);
            String current_app_package = main.getPackageName();
            // A slot whose package equals this app's own package is hidden, so the app never
            // advertises itself; the other three slots follow the same rule.
            if (!main.app1Package.equals(current_app_package)) {
                LinearLayout ads_More1 = (LinearLayout) main.findViewById(R.id.main_Ads1);
                ads_More1.setOnClickListener(main);
                ImageView ads_img1 = (ImageView) main.findViewById(R.id.main_ads_img1);
                // ImageLoader loads the icon URL into the slot's image view.
                ImageLoader.getInstance().displayImage(main.app1IconUrl, ads_img1);
                TextView ads_text1 = (TextView) main.findViewById(R.id.main_ads_text1);
                ads_text1.setText(main.app1Name);
                ads_More1.setVisibility(View.VISIBLE);
            } else {
                LinearLayout ads_More1 = (LinearLayout) main.findViewById(R.id.main_Ads1);
                ads_More1.setVisibility(View.GONE);
            }
            if (!main.app2Package.equals(current_app_package)) {
                LinearLayout ads_More2 = (LinearLayout) main.findViewById(R.id.main_Ads2);
                ads_More2.setOnClickListener(main);
                ImageView ads_img2 = (ImageView) main.findViewById(R.id.main_ads_img2);
                ImageLoader.getInstance().displayImage(main.app2IconUrl, ads_img2);
                TextView ads_text2 = (TextView) main.findViewById(R.id.main_ads_text2);
                ads_text2.setText(main.app2Name);
                ads_More2.setVisibility(View.VISIBLE);
            } else {
                LinearLayout ads_More2 = (LinearLayout) main.findViewById(R.id.main_Ads2);
                ads_More2.setVisibility(View.GONE);
            }
            if (!main.app3Package.equals(current_app_package)) {
                LinearLayout ads_More3 = (LinearLayout) main.findViewById(R.id.main_Ads3);
                ads_More3.setOnClickListener(main);
                ImageView ads_img3 = (ImageView) main.findViewById(R.id.main_ads_img3);
                ImageLoader.getInstance().displayImage(main.app3IconUrl, ads_img3);
                TextView ads_text3 = (TextView) main.findViewById(R.id.main_ads_text3);
                ads_text3.setText(main.app3Name);
                ads_More3.setVisibility(View.VISIBLE);
            } else {
                LinearLayout ads_More3 = (LinearLayout) main.findViewById(R.id.main_Ads3);
                ads_More3.setVisibility(View.GONE);
            }
            if (!main.app4Package.equals(current_app_package)) {
                LinearLayout ads_More4 = (LinearLayout) main.findViewById(R.id.main_Ads4);
                ads_More4.setOnClickListener(main);
                ImageView ads_img4 = (ImageView) main.findViewById(R.id.main_ads_img4);
                ImageLoader.getInstance().displayImage(main.app4IconUrl, ads_img4);
                TextView ads_text4 = (TextView) main.findViewById(R.id.main_ads_text4);
                ads_text4.setText(main.app4Name);
                ads_More4.setVisibility(View.VISIBLE);
            } else {
                LinearLayout ads_More4 = (LinearLayout) main.findViewById(R.id.main_Ads4);
                ads_More4.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Static bridge to the private superOnBackPressed, so code outside this activity can complete
     * a normal back press without running the rate check again.
     */
    static void callSuperBackPressed(Main main) {
        main.superOnBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Reloads the preferences so the counters below are current values.
        preferences = getSharedPreferences(Database.prefsName, MODE_PRIVATE);
        int rateShareCounter = preferences.getInt("RateCounter", 0);
        int activeDays = preferences.getInt("ActiveDays", 0);// total number of day active on the application.
        // The dialog shows while ActiveDays is ahead of RateCounter. For example, ActiveDays 5 and
        // RateCounter 3 gives 2 and the dialog appears; when they are equal, back behaves
        // normally.
        if ((activeDays - rateShareCounter) > 0) {
            // The editor is handed to both button listeners, which can record the user's choice.
            SharedPreferences.Editor editor = getSharedPreferences(Database.prefsName, MODE_PRIVATE).edit();
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // The dialog is not cancelable, so the user must choose Yes or No to dismiss it.
            builder.setMessage(R.string.rate_dialog_message)
                    .setTitle(R.string.rate_title)
                    .setCancelable(false)
                    .setPositiveButton(R.string.rate_dialog_yes, new RateYesListener(this, editor))
                    .setNegativeButton(R.string.rate_dialog_no, new RateNoListener(this, editor));
            AlertDialog alert = builder.create();
            alert.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // The developer ID is read on every click; only the More, Featured and store-search paths
        // use it.
        String more_apps = getString(R.string.developerID);// this is used for MoreApps.
        Intent intent;
        switch (v.getId()) {
            case R.id.main_SetWallpaper:
                intent = new Intent();
                // From Jelly Bean on, the preview intent names this app's wallpaper service
                // directly and an interstitial is loaded afterwards; older systems get only the
                // generic chooser.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                    intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                            new ComponentName(this, LiveWallpaperStart.class));
                    startActivity(intent);
                    loadInterstitialAd();
                } else {
                    // On the chooser path, the toast tells the user which entry to pick, since
                    // nothing is preselected.
                    Toast.makeText(this.getApplicationContext(), "Set '" + getString(R.string.application_name) + "'.",
                            Toast.LENGTH_LONG).show();
                    intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
                    startActivity(intent);
                }
                break;
            case R.id.main_Settings:
                intent = new Intent();
                intent.setClass(getApplicationContext(), LiveWallpaperSettings.class);
                // NEW_TASK is set because the intent is started with the application context
                // rather than this activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.main_Share:
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.application_name));
                // The shared text is the store web link for this package.
                intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + this.getPackageName());
                // createChooser makes the system ask which app to share with every time.
                startActivity(Intent.createChooser(intent, getResources().getString(R.string.share)));
                break;
            case R.id.main_Rate:
                // A market: link opens the store app on this package's page.
                String url = "market://details?id=" + this.getPackageName();
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException exception) {
                    // No app handles market:, so the web store page opens instead.
                    url = "http://play.google.com/store/apps/details?id=" + getPackageName();
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                }
                break;
            case R.id.main_More:
                // Searches the store for apps by this publisher.
                String Moreurl = "market://search?q=pub:" + more_apps;
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Moreurl));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException exception) {
                    // No app handles market:, so the web store page opens instead.
                    Moreurl = "http://play.google.com/store/search?q=pub:" + more_apps;
                    intent.setData(Uri.parse(Moreurl));
                    startActivity(intent);
                }
                break;
            case R.id.main_Featured:
                // The featured row opens the same publisher search as the More button.
                String featurl = "market://search?q=pub:" + more_apps;
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(featurl));
                // CLEAR_WHEN_TASK_RESET lets the store activity be cleared when the task is reset
                // from the launcher.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException exception) {
                    featurl = "http://play.google.com/store/search?q=pub:" + more_apps;
                    intent.setData(Uri.parse(featurl));
                    startActivity(intent);
                }
                break;
            case R.id.main_Ads1:
                // The package is read again from preferences at click time, so the link uses the
                // stored value even if the field was set earlier; slots 2 to 4 do the same.
                app1Package = preferences.getString("package_name1", null);
                String appurl1 = "market://details?id=" + app1Package;
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appurl1));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException exception) {
                    appurl1 = "http://play.google.com/store/apps/details?id=" + app1Package;
                    intent.setData(Uri.parse(appurl1));
                    startActivity(intent);
                }
                break;
            case R.id.main_Ads2:
                app2Package = preferences.getString("package_name2", null);
                String appurl2 = "market://details?id=" + app2Package;
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appurl2));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException exception) {
                    appurl2 = "http://play.google.com/store/apps/details?id=" + app2Package;
                    intent.setData(Uri.parse(appurl2));
                    startActivity(intent);
                }
                break;
            case R.id.main_Ads3:
                app3Package = preferences.getString("package_name3", null);
                String appurl3 = "market://details?id=" + app3Package;
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appurl3));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException exception) {
                    appurl3 = "http://play.google.com/store/apps/details?id=" + app3Package;
                    intent.setData(Uri.parse(appurl3));
                    startActivity(intent);
                }
                break;
            case R.id.main_Ads4:
                app4Package = preferences.getString("package_name4", null);
                String appurl4 = "market://details?id=" + app4Package;
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appurl4));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException exception) {
                    appurl4 = "http://play.google.com/store/apps/details?id=" + app4Package;
                    intent.setData(Uri.parse(appurl4));
                    startActivity(intent);
                }
                break;

        }
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below.
        setContentView(R.layout.main);
        loadInterstitialAd();
        preferences = getSharedPreferences(Database.prefsName, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // StartAlarm defaults to true, so the alarm is scheduled on the first launch only; after
        // that the stored false skips this block.
        Boolean startAlarm = preferences.getBoolean("StartAlarm", true);
        if (startAlarm == true) {
            AlarmScheduler scheduler = new AlarmScheduler(this);
            scheduler.schedule();
            editor.putBoolean("StartAlarm", false);
            editor.commit();
            editor.apply();
        }
        // The house_ads switch decides below whether the ad slots are filled or all hidden.
        boolean houseAds = preferences.getBoolean("house_ads", false);
        setWallpaperButton = (TextView) findViewById(R.id.main_SetWallpaper);
        setWallpaperButton.setOnClickListener(this);
        settingsButton = (TextView) findViewById(R.id.main_Settings);
        settingsButton.setOnClickListener(this);
        shareButton = (TextView) findViewById(R.id.main_Share);
        shareButton.setOnClickListener(this);
        rateButton = (TextView) findViewById(R.id.main_Rate);
        rateButton.setOnClickListener(this);
        moreButton = (TextView) findViewById(R.id.main_More);
        moreButton.setOnClickListener(this);
        // The resource must hold a plain integer string.
        int rateShareAfter = Integer.parseInt(getString(R.string.rateAndShareAfterDays));//# of days after which to Rate/Share your application
        int activeDays = preferences.getInt("ActiveDays", 0);// total number of day active on the application.
        // Rows main4 and main5 stay hidden until enough days have passed. For example, with a
        // threshold of 3 and ActiveDays 2 they are gone; at 3 they keep their layout visibility.
        if (activeDays < rateShareAfter) {
            findViewById(R.id.main4).setVisibility(View.GONE);
            findViewById(R.id.main5).setVisibility(View.GONE);
        }
        ConnectivityManager conman = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Captured now but only used at the end, to decide whether to start the network task.
        NetworkInfo networkInfo = conman.getActiveNetworkInfo();
        // Here slots are filled or hidden but never set VISIBLE, so kept slots rely on the
        // layout's default visibility.
        if (houseAds) {
            app1Name = preferences.getString("application_name1", null);
            app1Package = preferences.getString("package_name1", null);
            app1IconUrl = preferences.getString("icon1", null);
            app2Name = preferences.getString("application_name2", null);
            app2Package = preferences.getString("package_name2", null);
            app2IconUrl = preferences.getString("icon2", null);
            app3Name = preferences.getString("application_name3", null);
            app3Package = preferences.getString("package_name3", null);
            app3IconUrl = preferences.getString("icon3", null);
            app4Name = preferences.getString("application_name4", null);
            app4Package = preferences.getString("package_name4", null);
            app4IconUrl = preferences.getString("icon4", null);
            LinearLayout ads_featured = (LinearLayout) findViewById(R.id.main_Featured);
            ads_featured.setOnClickListener(this);
            String current_app_package = getPackageName();
            // This skips the slot for this app's own package, as in showNewHouseAds.
            if (!app1Package.equals(current_app_package)) {
                LinearLayout ads_More1 = (LinearLayout) findViewById(R.id.main_Ads1);
                ads_More1.setOnClickListener(this);
                ImageView ads_img1 = (ImageView) findViewById(R.id.main_ads_img1);
                ImageLoader.getInstance().displayImage(app1IconUrl, ads_img1);
                TextView ads_text1 = (TextView) findViewById(R.id.main_ads_text1);
                ads_text1.setText(app1Name);
            } else {
                LinearLayout ads_More1 = (LinearLayout) findViewById(R.id.main_Ads1);
                ads_More1.setVisibility(View.GONE);
            }
            if (!app2Package.equals(current_app_package)) {
                LinearLayout ads_More2 = (LinearLayout) findViewById(R.id.main_Ads2);
                ads_More2.setOnClickListener(this);
                ImageView ads_img2 = (ImageView) findViewById(R.id.main_ads_img2);
                ImageLoader.getInstance().displayImage(app2IconUrl, ads_img2);
                TextView ads_text2 = (TextView) findViewById(R.id.main_ads_text2);
                ads_text2.setText(app2Name);
            } else {
                LinearLayout ads_More2 = (LinearLayout) findViewById(R.id.main_Ads2);
                ads_More2.setVisibility(View.GONE);
            }
            if (!app3Package.equals(current_app_package)) {
                LinearLayout ads_More3 = (LinearLayout) findViewById(R.id.main_Ads3);
                ads_More3.setOnClickListener(this);
                ImageView ads_img3 = (ImageView) findViewById(R.id.main_ads_img3);
                ImageLoader.getInstance().displayImage(app3IconUrl, ads_img3);
                TextView ads_text3 = (TextView) findViewById(R.id.main_ads_text3);
                ads_text3.setText(app3Name);
            } else {
                LinearLayout ads_More3 = (LinearLayout) findViewById(R.id.main_Ads3);
                ads_More3.setVisibility(View.GONE);
            }
            if (!app4Package.equals(current_app_package)) {
                LinearLayout ads_More4 = (LinearLayout) findViewById(R.id.main_Ads4);
                ads_More4.setOnClickListener(this);
                ImageView ads_img4 = (ImageView) findViewById(R.id.main_ads_img4);
                ImageLoader.getInstance().displayImage(app4IconUrl, ads_img4);
                TextView ads_text4 = (TextView) findViewById(R.id.main_ads_text4);
                ads_text4.setText(app4Name);
            } else {
                LinearLayout ads_More4 = (LinearLayout) findViewById(R.id.main_Ads4);
                ads_More4.setVisibility(View.GONE);
            }
        } else {
            // With house ads off, the featured row and all four slots are removed from the layout.
            LinearLayout ads_featured = (LinearLayout) findViewById(R.id.main_Featured);
            ads_featured.setVisibility(View.GONE);
            LinearLayout ads_More1 = (LinearLayout) findViewById(R.id.main_Ads1);
            LinearLayout ads_More2 = (LinearLayout) findViewById(R.id.main_Ads2);
            LinearLayout ads_More3 = (LinearLayout) findViewById(R.id.main_Ads3);
            LinearLayout ads_More4 = (LinearLayout) findViewById(R.id.main_Ads4);
            ads_More1.setVisibility(View.GONE);
            ads_More2.setVisibility(View.GONE);
            ads_More3.setVisibility(View.GONE);
            ads_More4.setVisibility(View.GONE);
        }
        // The network task starts only when an active network reports itself connected; with no
        // network, getActiveNetworkInfo returns null and the task is skipped.
        if (networkInfo != null && networkInfo.isConnected()) {
            new NetworkCheckTask(this).execute();
        }
    }


    @Override
    protected void onDestroy() {
        // Releases the last interstitial that loadInterstitialAd created, before the activity is
        // torn down.
        if (fbInterstitialAd != null) {
            fbInterstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Private wrapper so callSuperBackPressed can reach Activity.onBackPressed, skipping this
     * class's override and its dialog.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }

}
