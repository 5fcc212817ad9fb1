/*
 * Drives the content screen as the splash reaches it with the shipped config: before each test the
 * splash runs against the local server, and its next intent builds WallpaperContent. The tests
 * check row kinds and ad rows, btn-row navigation with the interstitial deadline stored under
 * "_pref_time", the share intent with its no-handler toast, and an img row loaded from the server.
 * Rows are built through AppHost.row rather than by scrolling, so any position can be checked.
 */
package com.ixtefen.hitam.wahitamwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.startapp.android.publish.ads.banner.Banner;
import com.sun.net.httpserver.HttpServer;

import configserver.ConfigServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperContentTest {
    private HttpServer server;
    private WallpaperContent content;
    private RecyclerView listing;

    @Before
    public void startFromSplash() throws Exception {
        server = ConfigServer.start(ConfigServer.FOLDER);
        // Built from the splash's own intent, so the screen lists what the splash stored for the
        // first key.
        content = open(AppHost.movedOn(AppHost.splash(ConfigServer.url("config.json"))));
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /**
     * Also points listing at the new screen, so later row and text calls read the most recently
     * opened one.
     */
    private WallpaperContent open(Intent intent) {
        WallpaperContent screen = Robolectric.buildActivity(WallpaperContent.class, intent).setup().get();
        listing = (RecyclerView) screen.findViewById(R.id.listing);
        return screen;
    }

    /**
     * Builds a fresh row for the position and reads one TextView; a row without that id gives null
     * and getText throws NullPointerException.
     */
    private String text(int position, int id) {
        return ((TextView) AppHost.row(listing, position).findViewById(id)).getText().toString();
    }

    @Test
    public void listsEachEntryByTypeWithAdRows() throws Exception {
        assertEquals("Wallpaper WA Hitam", ((TextView) content.findViewById(R.id.txt_title)).getText().toString());
        // Ten items in all, including the ad rows at positions 0 and 8 checked below.
        assertEquals(10, listing.getAdapter().getItemCount());
        assertEquals("Kumpulan wallpaper hitam untuk chat WhatsApp.", text(1, R.id.txt_listing));
        assertEquals("Cara memasang wallpaper", text(3, R.id.btn_listing));
        View share = AppHost.row(listing, 4);
        // Position 4 is a share row: its share block is visible and the plain btn_listing button
        // is gone.
        assertEquals(View.VISIBLE, share.findViewById(R.id.layout_listing_share).getVisibility());
        assertEquals(View.GONE, share.findViewById(R.id.btn_listing).getVisibility());
        assertEquals("Tema gelap membuat mata lebih nyaman.", text(5, R.id.txt_listing));
        for (int ad : new int[] {0, 8}) {
            final ViewGroup natad = (ViewGroup) AppHost.row(listing, ad).findViewById(R.id.native_ads);
            // The ad container fills later on the main looper, so this idles until it holds
            // exactly one child and that child is a Banner.
            assertTrue(AppHost.idleUntil(() -> natad.getChildCount() == 1 && natad.getChildAt(0) instanceof Banner));
        }
    }

    @Test
    public void btnRowOpensItsContentWithOneInterstitialPerTenSeconds() throws Exception {
        // jsn_respon is the raw config text the splash kept, parsed here to compare against
        // key_2_content.
        JSONObject config = new JSONObject(SplashLoading.jsn_respon);
        // In seconds, the unit getTiming returns; the click stores a deadline 10 s after it.
        long before = System.currentTimeMillis() / 1000;
        AppHost.row(listing, 3).findViewById(R.id.btn_listing).performClick();
        long shownUntil = SplashLoading.getTiming(content, "_pref_time");
        // The deadline must fall between 10 s after the time taken before the click and 10 s after
        // now, which allows for time spent in the click.
        assertTrue(shownUntil >= before + 10 && shownUntil <= System.currentTimeMillis() / 1000 + 10);
        // A btn row opens another WallpaperContent, whose title and listing come from the config
        // entry for that row's key_code.
        Intent next = shadowOf(content).getNextStartedActivity();
        assertEquals(WallpaperContent.class.getName(), next.getComponent().getClassName());
        WallpaperContent key2 = open(next);
        assertEquals("Cara Memasang", ((TextView) key2.findViewById(R.id.txt_title)).getText().toString());
        assertEquals(config.getString("key_2_content"), SplashLoading.current_for_listing);

        // Five seconds on, a second click opens its screen but asks for no interstitial.
        SplashLoading.setTiming(content, "_pref_time", shownUntil - 5);
        // A one-row listing whose key_9 the config lacks; open(new Intent()) builds a screen that
        // lists this string.
        SplashLoading.current_for_listing = "[{\"content_text\":\"Lain\",\"key_code\":\"key_9\",\"key_type\":\"btn\"}]";
        open(new Intent());
        AppHost.row(listing, 1).findViewById(R.id.btn_listing).performClick();
        // The deadline is unchanged, so that click neither requested an interstitial nor restarted
        // the window.
        assertEquals(shownUntil - 5, SplashLoading.getTiming(content, "_pref_time"));
        // key_9 has no title or list in the config, so the previous ones stay.
        assertEquals("Cara Memasang", SplashLoading.current_title);
        assertEquals("[{\"content_text\":\"Lain\",\"key_code\":\"key_9\",\"key_type\":\"btn\"}]", SplashLoading.current_for_listing);
    }

    @Test
    public void shareRowSendsTheStoreLink() {
        // btn_listing2 is the share button inside the share row.
        AppHost.row(listing, 4).findViewById(R.id.btn_listing2).performClick();
        Intent sent = shadowOf(content).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // The text joins the app name in quotes with the store link built from the package name.
        assertEquals("Download for free \"Wallpaper WA Hitam\" http://play.google.com/store/apps/details?id=com.ixtefen.hitam.wahitamwallpaper",
                sent.getStringExtra(Intent.EXTRA_TEXT));

        // With checkActivities(true), starting an intent that no activity resolves fails, and the
        // screen reports it with this toast.
        shadowOf(content.getApplication()).checkActivities(true);
        AppHost.row(listing, 4).findViewById(R.id.btn_listing2).performClick();
        assertEquals("Tidak ada aplikasi untuk mengirim.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void imgRowShowsTheServedImage() throws Exception {
        // Position 2 is an img row; its NetworkImageView fetches from the URL in the config.
        final NetworkImageView img = (NetworkImageView) AppHost.row(listing, 2).findViewById(R.id.img_listing);
        assertTrue(AppHost.idleUntil(() -> {
            Bitmap shown = img.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) img.getDrawable()).getBitmap() : null;
            // 64x48 is the served image's size, which tells it apart from any placeholder
            // drawable.
            return shown != null && shown.getWidth() == 64 && shown.getHeight() == 48;
        }));
    }
}
