/*
 * Clicks each menu button in turn and checks that the started intent names the matching screen and
 * that the shared title equals the button's label. It then builds the WA gallery to check that it
 * shows the title left by the last click.
 */
package com.ixtefen.hitam.wahitamwallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuAppTest {
    @Test
    public void eachButtonOpensItsScreenUnderItsName() {
        // The splash opens the menu only when the config turns ads off.
        SplashLoading.appct = false;
        MenuApp menu = Robolectric.buildActivity(MenuApp.class).setup().get();
        // Paired by index with screens, so a button id and its expected screen must sit at the
        // same position.
        int[] buttons = {R.id.btn_cara_mengganti, R.id.btn_hitam_dan_tema, R.id.btn_wa_hitam};
        Class<?>[] screens = {CaraMenggantiTemaHitam.class, WallpaperHitamDanTema.class, WallpaperWaHitam.class};
        for (int i = 0; i < buttons.length; i++) {
            Button button = (Button) menu.findViewById(buttons[i]);
            button.performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // click it just made.
            Intent next = shadowOf(menu).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(button.getText().toString(), SplashLoading.current_title);
        }
        // The loop's last click is btn_wa_hitam, so the gallery is checked against the title that
        // click left.
        WallpaperWaHitam gallery = Robolectric.buildActivity(WallpaperWaHitam.class).setup().get();
        assertEquals("Wallpaper WA Hitam", ((TextView) gallery.findViewById(R.id.txt_title)).getText().toString());
    }
}
