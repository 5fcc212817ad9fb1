/*
 * Shows a static screen inflated from the cara_mengganti_tema_hitam layout; the activity only
 * keeps a reference to itself.
 */
package com.ixtefen.hitam.wahitamwallpaper;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class CaraMenggantiTemaHitam extends AppCompatActivity{
    Activity activity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity=this;
        setContentView(R.layout.cara_mengganti_tema_hitam);
    }
}
