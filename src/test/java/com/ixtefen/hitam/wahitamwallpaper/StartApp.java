/*
 * Uses AppHost to start the splash against the shipped config and wait for it to move on. The next
 * screen is then built by class name from the splash's own intent, so its extras reach it as if
 * Android had started it. After about two seconds of wall time for loads, its visible texts are
 * printed depth-first and its window is saved as a PNG. The server is stopped in finally, so a
 * failed run still frees the fixed port.
 */
package com.ixtefen.hitam.wahitamwallpaper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import configserver.ConfigServer;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start here, not run by the test command: the launcher screen fetches the config
 * stand-in's config, and the screen it moves on to is printed and drawn to target/start-screen.png.
 * mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        HttpServer server = ConfigServer.start(ConfigServer.FOLDER);
        try {
            Intent next = AppHost.movedOn(AppHost.splash(ConfigServer.url("config.json")));
            if (next == null) {
                // A null intent means the splash toasted instead, so the toast text is the reason
                // reported.
                throw new AssertionError("The splash stayed: " + ShadowToast.getTextOfLatestToast());
            }
            // Resolved by name because the splash may start either the content screen or the menu;
            // passing next hands over its extras.
            Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            final long loaded = System.currentTimeMillis() + 2000;
            // Waits on wall time while idleUntil keeps advancing the looper, so network responses
            // and ad callbacks are delivered meanwhile.
            AppHost.idleUntil(() -> System.currentTimeMillis() > loaded);
            System.out.println("Screen: " + screen.getClass().getName());
            print(screen.findViewById(android.R.id.content));
            View decor = screen.getWindow().getDecorView();
            // setup() has already laid out the decor view, so its width and height give a
            // non-empty bitmap for the whole window.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            try (OutputStream png = new FileOutputStream("target/start-screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            }
            System.out.println("Drawn to target/start-screen.png");
        } finally {
            server.stop(0);
        }
    }

    /** The texts the screen shows, title first, then its rows in order. */
    private static void print(View view) {
        // A hidden or gone view is skipped with its whole subtree, so none of its texts are
        // printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so placeholder views print nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        // Children are visited in index order, which gives the printed order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
