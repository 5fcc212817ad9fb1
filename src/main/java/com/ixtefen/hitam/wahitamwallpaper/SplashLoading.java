/*
 * Starts the app by fetching a JSON config over HTTP with Volley and storing it, and the ad unit
 * IDs built from it, in static fields that the other screens read. It then leaves for the first
 * content screen, either at once or after an interstitial ad when the config turns ads on. Every
 * exit from the splash checks and clears the static flag ishome before starting the next screen,
 * so whichever of the ad callbacks or the ten-second timer gets there first is the only one that
 * navigates. The class also holds shared ad helpers: a throttled interstitial, a StartApp banner
 * fallback and an asset bitmap loader.
 */
package com.ixtefen.hitam.wahitamwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

public class SplashLoading extends AppCompatActivity {
    /**
     * The splash instance, kept static so the static ad listener can start the next screen from it
     * and finish it.
     */
    static Activity activity;
    /**
     * Raw config JSON, which WallpaperContent parses again to look up other sections by key.
     */
    public static String jsn_respon;
    public static String urldataapp_;

    /**
     * Read from the config key appid_c; true turns on ads, the delayed ad-driven exit from the
     * splash and the interstitials in runActivity.
     */
    public static Boolean appct;
    public static String appid;
    public static String appbn;
    public static String appin;
    public static String appst;
    /**
     * True only while the splash is waiting to leave; each exit path clears it before navigating,
     * so the next screen starts once.
     */
    public static Boolean ishome=false;
    /**
     * Title and JSON array text of the section WallpaperContent shows next; set here from key_1
     * and replaced when a section button is tapped.
     */
    public static String current_title;
    public static String current_for_listing;
    /**
     * Asset path of the image WallpaperDetail previews and applies.
     */
    public static String imgwall;
    /**
     * True while the splash still wants to show its interstitial; it is cleared when the ad shows
     * or any exit runs, so the ten-second timer skips its exit once the ad is up.
     */
    public static Boolean showad=false;

    /**
     * Builds a new default AdRequest on each call; every ad load here and in WallpaperContent goes
     * through it.
     */
    public static AdRequest AdReq() {
        AdRequest adRequest = new AdRequest.Builder().build();
        return adRequest;
    }
    private static InterstitialAd mInterstitialAd;
    /**
     * Shared by the single interstitial. After a close it loads the next ad so one is ready for
     * showInterstitial; its exit branches act only while ishome is true, so ads closed later on
     * other screens do not navigate.
     */
    private static AdListener adListener = new AdListener() {
        public void onAdClosed() {
            super.onAdClosed();
            mInterstitialAd.loadAd(AdReq());
            if (ishome) {
                ishome = false;
                showad=false;
                Intent tent = new Intent(activity, WallpaperContent.class);
                if (!appct) {
                    tent = new Intent(activity, MenuApp.class);
                }
                activity.startActivity(tent);
                activity.finish();
            }
        }

        // A failed load leaves the splash at once instead of waiting for the timer.
        public void onAdFailedToLoad(int n) {
            super.onAdFailedToLoad(n);
            if (ishome) {
                ishome = false;
                showad=false;
                Intent tent = new Intent(activity, WallpaperContent.class);
                if (!appct) {
                    tent = new Intent(activity, MenuApp.class);
                }
                activity.startActivity(tent);
                activity.finish();
            }
        }

        public void onAdLeftApplication() {
            super.onAdLeftApplication();
        }

        public void onAdOpened() {
            super.onAdOpened();
        }

        // Shows the ad as soon as it loads, but only during the splash's first wait; later loads
        // just keep an ad ready.
        public void onAdLoaded() {
            super.onAdLoaded();
            if(ishome && showad){
                showad=false;
                mInterstitialAd.show();
            }

        }
    };

    /**
     * Replaces the static interstitial with a new one for the unit ID appin, so it has to run
     * after the config has been parsed.
     */
    public static void loadInterstitial(Context activity) {
        mInterstitialAd = new InterstitialAd(activity);
        mInterstitialAd.setAdUnitId(appin);
        mInterstitialAd.setAdListener(adListener);
        AdRequest adRequest = AdReq();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Uses appid, so like loadInterstitial it needs the parsed config.
     */
    public static void initAds(Context a) {
        MobileAds.initialize(a, appid);
    }

    /**
     * Allows at most one attempt every ten seconds. The stored value is the next allowed time in
     * seconds: a call at t=1000 stores 1010, a call at t=1005 does nothing, and a call at t=1010
     * passes because the check is inclusive.
     */
    public static void showInterstitial(Context a) {
        Long current_time = System.currentTimeMillis() / 1000;
        Long add_time = getTiming(a, "_pref_time");
        if (add_time <= current_time) {
            setTiming(a, "_pref_time", current_time + 10);
            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                if (!mInterstitialAd.isLoaded()) {
                    mInterstitialAd.loadAd(AdReq());
                }
                StartAppAd.showAd(a);
            }
        }
    }

    /**
     * Writes synchronously with commit; any exception is swallowed and the stored time stays as it
     * was.
     */
    public static void setTiming(Context a, String Key, long time_set) {
        try {
            SharedPreferences _session = a.getSharedPreferences("_pref_time_" + "local", MODE_PRIVATE);
            SharedPreferences.Editor editor = _session.edit();
            editor.putLong(Key, time_set);
            editor.commit();
        } catch (Exception e) {
        }
    }

    /**
     * Returns 0 when nothing is stored, which is never after the current time, so the first
     * showInterstitial call always passes the throttle.
     */
    public static long getTiming(Context a, String key) {
        SharedPreferences _session = a.getSharedPreferences("_pref_time_" + "local", MODE_PRIVATE);
        return _session.getLong(key, 0L);
    }

    /**
     * Clears the container so the banner replaces whatever was there; the params ask for full
     * width, horizontal centering and bottom alignment.
     */
    public static void loadAdstartapp(ViewGroup adContainer, Context context) {
        adContainer.removeAllViews();
        Banner startAppBanner = new Banner(context);
        RelativeLayout.LayoutParams bannerParameters = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        adContainer.addView(startAppBanner, bannerParameters);
    }

    /**
     * The target screen starts first and the interstitial, if allowed, shows over it; no ad is
     * attempted when the config turned ads off or the caller passes false.
     */
    public static void runActivity(Context a, Intent tent, boolean with_add) {
        a.startActivity(tent);
        if (appct && with_add) {
            showInterstitial(a);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Both flags are raised before the request is sent so that the exit paths below are armed.
        ishome = true;
        showad=true;
        StartAppSDK.init(this, appst, true);
        StartAppAd.disableSplash();
        setContentView(R.layout.splash_loading);
        // The setting "urldataapp_" points the config URL elsewhere; the download URL is its default.
        urldataapp_ = System.getProperty("urldataapp_", "https://drive.google.com/uc?export=download&id=YOUR_FILE_ID");
        final TextView tv = (TextView) findViewById(R.id.textView2);
        RequestQueue queue = Volley.newRequestQueue(activity);
        // Volley delivers these callbacks on the main thread once the request finishes, so
        // onCreate does not block on the download.
        StringRequest stringRequest = new StringRequest(StringRequest.Method.GET, urldataapp_, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    jsn_respon = response;
                    JSONObject jsnObj = new JSONObject(jsn_respon);
                    appct = jsnObj.getBoolean("appid_c");
                    // Each ID is "ca-app-pub-" plus appid_s, then "~" for the app ID or "/" for a
                    // unit ID; with appid_s 123 and appid_v 456, appid becomes ca-app-pub-123~456.
                    appid = "ca-app-pub-" + jsnObj.getString("appid_s") + "~" + jsnObj.getString("appid_v");
                    appbn = "ca-app-pub-" + jsnObj.getString("appid_s") + "/" + jsnObj.getString("appbn_v");
                    appin = "ca-app-pub-" + jsnObj.getString("appid_s") + "/" + jsnObj.getString("appin_v");
                    appst = jsnObj.getString("appst_v");
                    System.out.println(appid);
                    System.out.println(appbn);
                    System.out.println(appin);
                    // The first content screen always shows the section stored under key_1.
                    current_title=jsnObj.getString("key_1_title");
                    current_for_listing=jsnObj.getString("key_1_content");
                    // Waits up to ten seconds for the interstitial; if it has neither shown nor
                    // failed by then, the timer leaves with a StartApp ad instead.
                    if (appct) {
                        initAds(activity);
                        loadInterstitial(activity);
                        CountDownTimer timer_ads = new CountDownTimer(10000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                            }

                            @Override
                            public void onFinish() {
                                if (ishome && showad) {
                                    ishome = false;
                                    showad=false;
                                    Intent tent = new Intent(activity, WallpaperContent.class);
                                    if (!appct) {
                                        tent = new Intent(activity, MenuApp.class);
                                    }
                                    activity.startActivity(tent);
                                    StartAppAd.showAd(activity);
                                    activity.finish();
                                }

                            }
                        };
                        timer_ads.start();

                    } else {
                        // appct is false in this branch, so the replacement below always applies
                        // and MenuApp is started.
                        Intent tent = new Intent(activity, WallpaperContent.class);
                        if (!appct) {
                            tent = new Intent(activity, MenuApp.class);
                        }
                        activity.startActivity(tent);
                        activity.finish();
                    }
                } catch (Exception e) {
                    Toast.makeText(activity, "Mohon hidupkan koneksi internet agar bisa loading data.", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(activity, "Mohon hidupkan koneksi internet agar bisa loading data.", Toast.LENGTH_LONG).show();
            }
        });
        queue.add(stringRequest);
        // Runs apart from the request and is never cancelled, so ten seconds after start the label
        // changes whatever the request did; setText errors are ignored.
        final CountDownTimer timer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                try {
                    tv.setText("Connection problem, please reopen application");
                } catch (Exception e) {
                }
            }
        };
        timer.start();
    }

    /**
     * Decodes an asset file into a bitmap; a failed open is only logged, and the stream is closed
     * after decoding with close errors ignored.
     */
    public static Bitmap getBitmapFromAssets(Context ctx, String dt) {
        AssetManager am = ctx.getAssets();
        InputStream is = null;
        try {
            is = am.open(dt);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap bitmap = BitmapFactory.decodeStream(is);
        try {
            if (is != null) is.close();
        } catch (IOException e) {
        }
        return bitmap;
    }
}
