/*
 * Checks that the two gallery screens list one row per file in their asset folder after an ad row,
 * and that tapping row i opens WallpaperDetail with SplashLoading.imgwall set to folder/file. The
 * detail screen should preview the asset and set it as the system wallpaper, or toast a failure
 * for a missing file. The how-to screen should show its string resource.
 */
package com.ixtefen.hitam.wahitamwallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.startapp.android.publish.ads.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperGalleryTest {
    @Test
    public void galleriesListTheirFolderAndOpenTheTappedWallpaper() throws Exception {
        // Pairs each gallery class with the asset folder it is expected to list.
        Object[][] galleries = {{WallpaperWaHitam.class, "wallpaper_hitam_tema"}, {WallpaperHitamDanTema.class, "wallpaper_hitam"}};
        for (Object[] gallery : galleries) {
            @SuppressWarnings("unchecked")
            Activity screen = Robolectric.buildActivity((Class<Activity>) gallery[0]).setup().get();
            String[] files = screen.getAssets().list((String) gallery[1]);
            RecyclerView listing = (RecyclerView) screen.findViewById(R.id.listing);
            // One extra item for the ad row at position 0, so file i sits at position i + 1.
            assertEquals(files.length + 1, listing.getAdapter().getItemCount());
            final ViewGroup natad = (ViewGroup) AppHost.row(listing, 0).findViewById(R.id.native_ads);
            // The ad container fills later on the main looper, so this idles until its first child
            // is a Banner.
            assertTrue(AppHost.idleUntil(() -> natad.getChildAt(0) instanceof Banner));
            for (int i = 0; i < files.length; i++) {
                AppHost.row(listing, i + 1).findViewById(R.id.btn_listing).performClick();
                assertEquals(WallpaperDetail.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
                // The click writes imgwall as the shared hand-off to the detail screen: the folder
                // plus the name as AssetManager.list returns it, in the same order as the rows.
                assertEquals(gallery[1] + "/" + files[i], SplashLoading.imgwall);
            }
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // Android's BitmapFactory: no asset gives no preview
    public void detailSetsTheAssetAsWallpaperOrSaysItFailed() {
        SplashLoading.imgwall = "wallpaper_hitam/bulan_biru.png";
        WallpaperDetail detail = Robolectric.buildActivity(WallpaperDetail.class).setup().get();
        // The preview is decoded from the asset named by imgwall; 90 is the width of that decoded
        // image.
        assertEquals(90, ((ImageView) detail.findViewById(R.id.img_wall)).getDrawable().getIntrinsicWidth());
        detail.findViewById(R.id.btn_setwall).performClick();
        assertEquals("Set as wallpaper Done.", ShadowToast.getTextOfLatestToast());
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(detail);
        // The WallpaperManager shadow recorded a bitmap of height 160 for FLAG_SYSTEM, so the
        // click set the asset as the system wallpaper.
        assertEquals(160, shadowOf(wallpaperManager).getBitmap(WallpaperManager.FLAG_SYSTEM).getHeight());

        // No asset has this name, so setting fails and the screen toasts instead.
        SplashLoading.imgwall = "wallpaper_hitam/tidak_ada.png";
        Robolectric.buildActivity(WallpaperDetail.class).setup().get().findViewById(R.id.btn_setwall).performClick();
        assertEquals("Set as wallpaper Failed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void howToShowsItsText() {
        CaraMenggantiTemaHitam howTo = Robolectric.buildActivity(CaraMenggantiTemaHitam.class).setup().get();
        // The layout's root is a group whose first child is the TextView holding the how-to text.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) howTo.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(howTo.getString(R.string.cara_mengganti), ((TextView) scroll.getChildAt(0)).getText().toString());
    }
}
