/*
 * Shows a wallpaper image from the app's assets, whose path is read from SplashLoading.imgwall,
 * and applies it as the device wallpaper when the button is tapped. The preview and the wallpaper
 * each open the asset on their own.
 */
package com.ixtefen.hitam.wahitamwallpaper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

public class WallpaperDetail extends AppCompatActivity {
    Activity activity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity=this;
        setContentView(R.layout.detail_wallpaper);
        ImageView img_wall = (ImageView) findViewById(R.id.img_wall);
        Button btn_set = (Button) findViewById(R.id.btn_setwall);
        img_wall.setImageBitmap(SplashLoading.getBitmapFromAssets(activity,SplashLoading.imgwall));
        btn_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                InputStream ins = null;
                try {
                    // The asset is opened again and its stream passed to WallpaperManager; success
                    // or an IOException is reported with a short toast, and the stream is closed
                    // in finally either way.
                    ins = getAssets().open(SplashLoading.imgwall);
                    wallpaperManager.setStream(ins);
                    Toast.makeText(activity,"Set as wallpaper Done.",Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(activity,"Set as wallpaper Failed.",Toast.LENGTH_SHORT).show();
                } finally {
                    try {
                        if (ins != null) ins.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }
}
