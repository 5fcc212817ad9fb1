package com.ixtefen.hitam.wahitamwallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Runs the app's screens as Android starts them, with the config setting pointed at a URL. */
final class AppHost {
    /** Runs the main looper, its clock keeping pace, while Volley and the stand-ins work; 10 s at most. */
    static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        return done.getAsBoolean();
    }

    /** Starts the launcher screen on the config at configUrl; returns the splash. */
    static SplashLoading splash(String configUrl) {
        System.setProperty("urldataapp_", configUrl);
        return Robolectric.buildActivity(SplashLoading.class).setup().get();
    }

    /** The screen the splash moved on to, or null when it stayed and toasted. */
    static Intent movedOn(SplashLoading splash) throws InterruptedException {
        idleUntil(() -> splash.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    /** The row at position, made and bound by the list's own adapter. */
    static View row(RecyclerView listing, int position) {
        RecyclerView.Adapter adapter = listing.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(listing, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }
}
