/*
 * Serves a config JSON from a temporary folder on the local HTTP server, starts the splash against
 * it and checks where it goes. With ads on it goes to the content screen with the first key's
 * title and listing; with appid_c false it goes to the menu; with a missing key or a 404 it stays
 * and toasts. serve() parses the shipped config once per test, and each test edits that copy
 * before start writes it out.
 */
package com.ixtefen.hitam.wahitamwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import configserver.ConfigServer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashLoadingTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer server;
    private JSONObject config;

    @Before
    public void serve() throws Exception {
        // The server serves the temporary folder, not stubs/config, so each test controls the
        // bytes fetched as config.json.
        server = ConfigServer.start(folder.getRoot());
        // The shipped config is the base that each test mutates; only start writes it where the
        // server can see it.
        config = new JSONObject(new String(Files.readAllBytes(new File(ConfigServer.FOLDER, "config.json").toPath())));
    }

    @After
    public void stop() {
        // Stopped after each test so the next one can bind the fixed port again.
        server.stop(0);
    }

    private Intent start(JSONObject served) throws Exception {
        // Written before the splash is built, so its first fetch already sees this version.
        Files.write(new File(folder.getRoot(), "config.json").toPath(), served.toString().getBytes());
        // Returns null when the splash toasted instead of starting another screen.
        return AppHost.movedOn(AppHost.splash(ConfigServer.url("config.json")));
    }

    @Test
    public void adsOnOpensContentOnceTheInterstitialFails() throws Exception {
        // Robolectric's uptime clock, which idleUntil advances in 20 ms steps, so the 10 s bound
        // is on simulated time.
        long started = SystemClock.uptimeMillis();
        Intent next = start(config);
        // The failed interstitial moves the splash on, before its 10 s timer would.
        assertTrue(SystemClock.uptimeMillis() - started < 10000);
        assertEquals(WallpaperContent.class.getName(), next.getComponent().getClassName());
        assertEquals("Wallpaper WA Hitam", SplashLoading.current_title);
        assertEquals(config.getString("key_1_content"), SplashLoading.current_for_listing);
        assertEquals("ca-app-pub-1111111111111111/3333333333", SplashLoading.appbn);
    }

    @Test
    public void adsOffOpensMenu() throws Exception {
        // JSONObject.put returns the same object, so this edits config in place and serves it with
        // appid_c false.
        Intent next = start(config.put("appid_c", false));
        assertEquals(MenuApp.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void missingKeyOrFailedFetchToastsAndStays() throws Exception {
        // Only appst_v is dropped from an otherwise valid config, yet the splash gives the same
        // toast as for a failed fetch.
        config.remove("appst_v");
        assertNull(start(config));
        assertEquals("Mohon hidupkan koneksi internet agar bisa loading data.", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // The server has no such file, so it answers 404 with an empty body.
        SplashLoading splash = AppHost.splash(ConfigServer.url("no-such-config.json"));
        assertNull(AppHost.movedOn(splash));
        assertEquals("Mohon hidupkan koneksi internet agar bisa loading data.", ShadowToast.getTextOfLatestToast());
        // Advances the main looper by 10 s of simulated time, so the splash's delayed status text
        // has been applied.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("Connection problem, please reopen application",
                ((TextView) splash.findViewById(R.id.textView2)).getText().toString());
    }
}
