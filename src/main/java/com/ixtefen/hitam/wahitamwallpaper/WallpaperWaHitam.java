/*
 * Lists the images in the wallpaper_hitam_tema assets folder in a vertical RecyclerView, with an
 * ad row ahead of every seven images. onCreate reads the file names, wraps each in a
 * Listing_Helper, inserts null placeholders every NUMBER_OF_ADS entries and gives the list to
 * ListAdapter. The adapter decides each row's type by position. Image rows show an asset bitmap
 * and a button that puts the chosen path into SplashLoading.imgwall and starts WallpaperDetail. Ad
 * rows build a new banner per bind and destroy the one their holder built before.
 */
package com.ixtefen.hitam.wahitamwallpaper;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class WallpaperWaHitam extends AppCompatActivity{

    /**
     * Both the placeholder loop and getItemViewType depend on this value, so it must not change
     * once the list exists; a mismatch would make onBindViewHolder cast an item or holder to the
     * wrong class and throw ClassCastException.
     */
    public static int NUMBER_OF_ADS = 8;

    private RecyclerView mRecyclerView;
    /**
     * Serves as the Context for the layout manager, bitmap loading, banners and the Intent created
     * in the click listener.
     */
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.wallpaper_wa_hitam);
        TextView t = (TextView) findViewById(R.id.txt_title);
        // Shows the value held in SplashLoading.current_title at the moment onCreate runs.
        t.setText(SplashLoading.current_title);

        mRecyclerView = (RecyclerView) findViewById(R.id.listing);
        mRecyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(layoutManager);

        List<Object> mRecyclerViewItems = new ArrayList<>();
        // An empty starting array means a failed folder listing adds no images, leaving only one
        // ad placeholder at position 0.
        String[] fileList = new String[0];
        AssetManager am = getAssets();
        try {
            fileList = am.list("wallpaper_hitam_tema");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Exceptions from building the list or setting the adapter are swallowed, and in that case
        // no adapter is set.
        try{
            for (int i = 0; i < fileList.length; i++) {
                // Key and type stay empty strings; only the file name is used later.
                mRecyclerViewItems.add(new Listing_Helper(fileList[i], "", ""));
            }

            // every NUMBER_OF_ADS-th slot holds a null placeholder for an ad
            for (int i = 0; i <= mRecyclerViewItems.size(); i += NUMBER_OF_ADS) {
                // Since the bound is checked against the growing size, 3 files give size 3, then a
                // null at 0 (size 4), and 8 > 4 stops the loop, so one ad row leads three image
                // rows.
                mRecyclerViewItems.add(i, null);
            }

            ListAdapter adapter = new ListAdapter(mRecyclerViewItems);
            mRecyclerView.setAdapter(adapter);

        }catch(Exception k){

        }



    }

    /**
     * Uses the caller's list directly, so any change to it must keep nulls at multiples of
     * NUMBER_OF_ADS.
     */
    public class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int MENU_ITEM_VIEW_TYPE = 0;
        private static final int MENU_ITEM_VIEW_TYPE_AD = 1;

        private final List<Object> mRecyclerViewItems;

        public ListAdapter(List<Object> listing_helpers) {
            this.mRecyclerViewItems = listing_helpers;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            // Type 1 inflates loading_design, whose native_ads container later holds the banner or
            // the fallback ad; every other type inflates the image row layout.
            switch (viewType) {
                case MENU_ITEM_VIEW_TYPE_AD:
                    View loadingView = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.loading_design, parent, false);
                    holder = new LinearLayoutNative(loadingView);
                    break;
                case MENU_ITEM_VIEW_TYPE:
                default:
                    View smallDesignView
                            = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.content_listing_image, parent, false);
                    holder = new MenuItemViewHolder(smallDesignView);
            }
            return holder;



        }

        @Override
        public int getItemCount() {
            return mRecyclerViewItems.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 and every multiple of 8 are ads, matching where the nulls were inserted;
            // the item itself is not checked.
            return (position % NUMBER_OF_ADS == 0) ? MENU_ITEM_VIEW_TYPE_AD
                    : MENU_ITEM_VIEW_TYPE;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            switch (getItemViewType(position)) {
                case MENU_ITEM_VIEW_TYPE:
                    MenuItemViewHolder menuHolder = (MenuItemViewHolder) holder;
                    // Never null here, because nulls occupy only the ad positions.
                    final Listing_Helper menuItem = (Listing_Helper) mRecyclerViewItems.get(position);
                    // Prefixing the folder name turns the stored file name into the asset path,
                    // and the click listener stores that same path.
                    menuHolder.img.setImageBitmap(SplashLoading.getBitmapFromAssets(activity,
                            "wallpaper_hitam_tema/" + menuItem.getListing_datacontent()));
                    menuHolder.btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The Intent carries no extras, so this static field is the only way
                            // the chosen path goes along.
                            SplashLoading.imgwall = "wallpaper_hitam_tema/"
                                    + menuItem.getListing_datacontent();
                            Intent intent = new Intent(activity, WallpaperDetail.class);
                            startActivity(intent);
                        }
                    });
                    break;
                default:
                    final LinearLayoutNative adHolder = (LinearLayoutNative) holder;
                    // A new AdView is built on every bind, and the one a recycled holder built
                    // before is destroyed, so its late callbacks cannot replace the new ad.
                    if (adHolder.adView != null) adHolder.adView.destroy();
                    final com.google.android.gms.ads.AdView adView =
                            new com.google.android.gms.ads.AdView(activity);
                    // Stored on the holder before loading, so the next bind on this holder finds
                    // this banner and destroys it.
                    adHolder.adView = adView;
                    adView.setAdSize(com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE);
                    adView.setAdUnitId(SplashLoading.appbn);
                    AdRequest adRequest = SplashLoading.AdReq();
                    adView.loadAd(adRequest);
                    adView.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            // The loading content is removed so that only the banner is left in
                            // the container.
                            adHolder.natad.removeAllViews();
                            adHolder.natad.addView(adView);


                        }

                        @Override
                        public void onAdFailedToLoad(int error) {
                            // When loading fails, SplashLoading.loadAdstartapp gets this activity
                            // and the container and decides what the row shows.
                            SplashLoading.loadAdstartapp(adHolder.natad, activity);
                        }
                    });
            }
        }




        /**
         * One image row's button and image, read directly by onBindViewHolder.
         */
        public class MenuItemViewHolder extends RecyclerView.ViewHolder {

            private Button btn;
            private ImageView img;

            MenuItemViewHolder(View view) {
                super(view);

                btn = (Button) view.findViewById(R.id.btn_listing);
                img = (ImageView) view.findViewById(R.id.img_listing);

            }
        }

        /**
         * Holder for ad rows: natad receives the banner or the fallback ad.
         */
        public class LinearLayoutNative extends RecyclerView.ViewHolder{
            private LinearLayout natad;
            /**
             * The banner most recently built for this holder; null until the first bind.
             */
            private com.google.android.gms.ads.AdView adView;
            LinearLayoutNative(View view){
                super(view);
                natad = (LinearLayout) view.findViewById(R.id.native_ads);
            }
        }

    }

    /**
     * Carries one asset file name; getListing_datacontent is the only getter this class calls,
     * while key and type are stored but unused.
     */
    public class Listing_Helper {

        private final String data_content;
        private final String data_key;
        private final String data_type;

        public Listing_Helper(String data_content, String data_key, String data_type) {
            this.data_content = data_content;
            this.data_key = data_key;
            this.data_type = data_type;

        }

        public String getListing_datacontent() {
            return data_content;
        }

        public String getListing_datakey() {
            return data_key;
        }

        public String getListing_datatype() {
            return data_type;
        }

    }


}
