/*
 * Holds one Volley request queue and one ImageLoader per process, built lazily by the first
 * getInstance call. Every caller gets the same loader, whose in-memory cache keys bitmaps by URL.
 */
package com.ixtefen.hitam.wahitamwallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * One request queue and one image loader for the whole app, so image rows share a bitmap cache.
 */
public class VolleyRequestQueue {
    private static VolleyRequestQueue instance;
    private final ImageLoader imageLoader;

    private VolleyRequestQueue(Context context) {
        imageLoader = new ImageLoader(Volley.newRequestQueue(context), new ImageLoader.ImageCache() {
            // With the default sizeOf each entry counts as one, so at most 20 bitmaps are kept and
            // a 21st put evicts the least recently used.
            private final LruCache<String, Bitmap> cache = new LruCache<>(20);

            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    /**
     * Synchronized so two first calls at once build only one instance; the context is used on the
     * first call only and ignored afterwards.
     */
    public static synchronized VolleyRequestQueue getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, not the caller's, so the singleton never holds on
            // to an activity.
            instance = new VolleyRequestQueue(context.getApplicationContext());
        }
        return instance;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
