/*
 * Wires three buttons of the menu layout to three screens. A click stores the button's current
 * label in SplashLoading.current_title, then passes an explicit intent for that screen to
 * SplashLoading.runActivity along with this activity and true. The activity field holds this
 * screen so the anonymous listeners can hand it on as the context.
 */
package com.ixtefen.hitam.wahitamwallpaper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

/**
 * Menu opened by the splash when the config turns ads off. Each button names its screen, and
 * its text becomes that screen's title.
 */
public class MenuApp extends AppCompatActivity {
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any listener is created, so every click passes a non-null activity to
        // runActivity and to the Intent.
        activity = this;
        setContentView(R.layout.menu_app);
        menuButton(R.id.btn_wa_hitam, WallpaperWaHitam.class);
        menuButton(R.id.btn_hitam_dan_tema, WallpaperHitamDanTema.class);
        menuButton(R.id.btn_cara_mengganti, CaraMenggantiTemaHitam.class);
    }

    /**
     * The screen class is final so the anonymous listener can capture it; each call gives one
     * button its own target.
     */
    private void menuButton(int id, final Class<?> screen) {
        final Button btn = (Button) findViewById(id);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, so a label changed after wiring is still used; it is written
                // before runActivity so the opened screen finds it set.
                SplashLoading.current_title = btn.getText().toString();
                SplashLoading.runActivity(activity, new Intent(activity, screen), true);
            }
        });
    }
}
