/*
 * Shows one section of the downloaded config as a scrolling list. The title and the JSON array
 * text come from SplashLoading's static fields; each array entry becomes a Listing_Helper row, and
 * null slots are inserted so that an ad row sits at every position divisible by NUMBER_OF_ADS.
 * ListAdapter picks the row kind from the position alone and renders each entry by its type as a
 * button, text, share button or network image. A section button rewrites the shared section fields
 * from the raw config and starts a new instance of this screen on top of the current one.
 */
package com.ixtefen.hitam.wahitamwallpaper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WallpaperContent extends AppCompatActivity {
    private RecyclerView mRecyclerView;
    Activity activity;
    // An ad slot is placed at every position that is a multiple of this value.
    public static int NUMBER_OF_ADS = 8;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity=this;
        setContentView(R.layout.wallpaper_main);
        TextView section_text = (TextView) findViewById(R.id.txt_title);
        // Reads the title that SplashLoading or a section button stored just before this screen
        // was started.
        section_text.setText(SplashLoading.current_title);
        mRecyclerView = (RecyclerView) findViewById(R.id.listing);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(mLayoutManager);
        List<Object> mRecyclerViewItems = new ArrayList<>();
        System.out.println("SplashLoading.current_for_listing: "+SplashLoading.current_for_listing);
        try {
            // Each entry needs content_text, key_code and key_type strings; one bad entry throws
            // and skips the whole list.
            JSONArray jsnarry = new JSONArray(SplashLoading.current_for_listing);
            for (int i = 0; i < jsnarry.length(); i++) {
                JSONObject jsonobject = jsnarry.getJSONObject(i);
                mRecyclerViewItems.add(new Listing_Helper(jsonobject.getString("content_text"), jsonobject.getString("key_code"), jsonobject.getString("key_type")));
            }
            // The list grows with each insert and the bound is rechecked each time. With 10
            // entries: a null goes in at 0 (size 11), then at 8 (size 12), and 16 > 12 stops the
            // loop. With 7 entries the second null lands at 8, the new end, because the check is
            // inclusive.
            for (int i = 0; i <= mRecyclerViewItems.size(); i += NUMBER_OF_ADS) {
                mRecyclerViewItems.add(i, null);
            }
            // The adapter keeps this list, null slots included, so positions line up with
            // getItemViewType.
            ListAdapter mAdapter = new ListAdapter(mRecyclerViewItems);
            mRecyclerView.setAdapter(mAdapter);

        } catch (Exception e) {
        }
    }
    /**
     * Binds a mixed list in which null marks an ad slot and every other element is a
     * Listing_Helper.
     */
    public class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<Object> mRecyclerViewItems;
        private static final int MENU_ITEM_VIEW_TYPE = 0;
        private static final int MENU_ITEM_VIEW_TYPE_AD = 1;

        public ListAdapter(List<Object> mRecyclerViewHelpers) {
            mRecyclerViewItems = mRecyclerViewHelpers;
        }

        /**
         * One layout holds all four renderings; each bind shows the views its type needs and hides
         * the rest.
         */
        public class MenuItemViewHolder extends RecyclerView.ViewHolder {

            private Button btn,btn1;
            private TextView txt,txt1;
            private NetworkImageView img;
            private LinearLayout shr;
            /**
             * The image request last started for this row, kept so a rebind can cancel it.
             */
            private ImageLoader.ImageContainer imgContainer;

            MenuItemViewHolder(View view) {
                super(view);
                btn = (Button) view.findViewById(R.id.btn_listing);
                txt = (TextView) view.findViewById(R.id.txt_listing);
                shr = (LinearLayout) view.findViewById(R.id.layout_listing_share);
                btn1 = (Button) view.findViewById(R.id.btn_listing2);
                txt1 = (TextView) view.findViewById(R.id.txt_listing2);
                img = (NetworkImageView) view.findViewById(R.id.img_listing);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Ad slots inflate the placeholder layout that a banner fills later; any other type
            // falls through to the content row.
            switch (viewType) {
                case MENU_ITEM_VIEW_TYPE_AD:
                    View unifiedNativeLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.loading_design,
                            parent, false);
                    return new LinearLayoutNative(unifiedNativeLayoutView);
                case MENU_ITEM_VIEW_TYPE:
                default:
                    View menuItemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_listing,
                            parent, false);
                    return new MenuItemViewHolder(menuItemLayoutView);
            }
        }
        @Override
        public int getItemCount() {
            // Counts the ad slots as well as the entries.
            return mRecyclerViewItems.size();
        }

        public class LinearLayoutNative extends RecyclerView.ViewHolder {
            private LinearLayout natad;
            /**
             * The banner made by the last bind, kept so the next bind of this holder can destroy
             * it.
             */
            private AdView adView;

            LinearLayoutNative(View view) {
                super(view);
                natad = (LinearLayout) view.findViewById(R.id.native_ads);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Depends only on position, matching where the null slots were inserted: positions 0,
            // 8 and 16 are ads, and 9 is an entry.
            return (position % NUMBER_OF_ADS == 0) ? MENU_ITEM_VIEW_TYPE_AD
                    : MENU_ITEM_VIEW_TYPE;
        }
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int viewType = getItemViewType(position);
            switch (viewType) {
                // A type other than the four handled below changes no visibility, so a recycled
                // row keeps what its last bind set.
                case MENU_ITEM_VIEW_TYPE:
                    MenuItemViewHolder menuItemHolder = (MenuItemViewHolder) holder;
                    // The cast relies on content positions never holding a null slot.
                    final Listing_Helper menuItem = (Listing_Helper) mRecyclerViewItems.get(position);
                    System.out.println("menuItem.getListing_datatype(): "+menuItem.getListing_datatype());
                    if(menuItem.getListing_datatype().equals("btn")){
                        menuItemHolder.img.setVisibility(View.GONE);
                        menuItemHolder.shr.setVisibility(View.GONE);
                        menuItemHolder.txt.setVisibility(View.GONE);
                        menuItemHolder.btn.setVisibility(View.VISIBLE);
                        menuItemHolder.btn.setText(menuItem.getListing_datacontent());
                        menuItemHolder.btn.setOnClickListener(new Button.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // Looks up the entry's key in the full config: key_code key_2
                                    // reads key_2_title and key_2_content. If either is missing
                                    // the error is swallowed and the previous section opens again.
                                    JSONObject jsnObj = new JSONObject(SplashLoading.jsn_respon);
                                    SplashLoading.current_title = jsnObj.getString(menuItem.getListing_datakey() + "_title");
                                    SplashLoading.current_for_listing = jsnObj.getString(menuItem.getListing_datakey() + "_content");
                                    System.out.println("current_for_listing: "+SplashLoading.current_for_listing);
                                } catch (Exception e) {
                                }
                                // Runs with ads on, so the throttled interstitial may appear over
                                // the new screen; this screen stays underneath in the back stack.
                                SplashLoading.runActivity(activity, new Intent(activity, WallpaperContent.class), true);
                            }
                        });
                    }else if(menuItem.getListing_datatype().equals("txt")){
                        menuItemHolder.img.setVisibility(View.GONE);
                        menuItemHolder.shr.setVisibility(View.GONE);
                        menuItemHolder.btn.setVisibility(View.GONE);
                        menuItemHolder.txt.setVisibility(View.VISIBLE);
                        menuItemHolder.txt.setText(menuItem.getListing_datacontent());
                    }else  if(menuItem.getListing_datatype().equals("btn_share")){
                        // The share row has its own text view and button, separate from the plain
                        // txt and btn views.
                        menuItemHolder.shr.setVisibility(View.VISIBLE);
                        menuItemHolder.btn.setVisibility(View.GONE);
                        menuItemHolder.txt.setVisibility(View.GONE);
                        menuItemHolder.img.setVisibility(View.GONE);
                        menuItemHolder.txt1.setText(menuItem.getListing_datacontent());
                        // Shares the app name and a store link built from this package name as
                        // plain text; if no app can take it, startActivity throws and a short
                        // toast appears.
                        menuItemHolder.btn1.setOnClickListener(new Button.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent sendIntent = new Intent();
                                sendIntent.setAction(Intent.ACTION_SEND);
                                sendIntent.putExtra(Intent.EXTRA_TEXT, "Download for free \"" + getString(R.string.app_name) + "\" http://play.google.com/store/apps/details?id=" + getPackageName());
                                sendIntent.setType("text/plain");
                                try {
                                    startActivity(sendIntent);
                                } catch (Exception ex) {
                                    Toast.makeText(activity, "Tidak ada aplikasi untuk mengirim.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }else  if(menuItem.getListing_datatype().equals("img")){
                        menuItemHolder.img.setVisibility(View.VISIBLE);
                        menuItemHolder.shr.setVisibility(View.GONE);
                        menuItemHolder.btn.setVisibility(View.GONE);
                        menuItemHolder.txt.setVisibility(View.GONE);
                        // The loader comes from the shared request queue, not a per-row one. Until
                        // the image loads, the launcher icon shows, and the alert icon shows on
                        // error. The load a recycled row started for its earlier image is
                        // cancelled, so that image cannot land on this row.
                        ImageLoader imageLoader = VolleyRequestQueue.getInstance(getApplicationContext()).getImageLoader();
                        ImageLoader.ImageListener listener = ImageLoader.getImageListener(menuItemHolder.img, R.mipmap.ic_launcher, android.R.drawable.ic_dialog_alert);
                        if (menuItemHolder.imgContainer != null) menuItemHolder.imgContainer.cancelRequest();
                        menuItemHolder.imgContainer = imageLoader.get(menuItem.getListing_datacontent(), listener);
                        menuItemHolder.img.setImageUrl(menuItem.getListing_datacontent(), imageLoader);
                    }
                    break;
                case MENU_ITEM_VIEW_TYPE_AD:
                default:
                    final LinearLayoutNative adHolder = (LinearLayoutNative) holder;
                    // A new banner is made on each bind, and the one a recycled holder made before
                    // is destroyed. It is added to the row only once loaded, so the placeholder
                    // layout shows meanwhile.
                    if (adHolder.adView != null) adHolder.adView.destroy();
                    final AdView adView = new AdView(activity);
                    adHolder.adView = adView;
                    adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                    // Uses the banner unit ID that SplashLoading built from the config.
                    adView.setAdUnitId(SplashLoading.appbn);
                    adView.loadAd(SplashLoading.AdReq());
                    adView.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            adHolder.natad.removeAllViews();
                            adHolder.natad.addView(adView);
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            // On failure a StartApp banner fills the same container instead.
                            SplashLoading.loadAdstartapp(adHolder.natad, activity);
                        }
                    });
                    break;
            }
        }
    }

    /**
     * One config entry: content is the text, button label or image URL depending on type, and key
     * is the config section prefix that a button opens.
     */
    public class Listing_Helper {
        private final String data_content;
        private final String data_key;
        private final String data_type;

        public Listing_Helper(String data_content, String data_key,String data_type) {
            this.data_content = data_content;
            this.data_key = data_key;
            this.data_type = data_type;
        }
        public String getListing_datacontent(){
            return data_content;
        }
        public String getListing_datakey(){
            return data_key;
        }
        public String getListing_datatype(){
            return data_type;
        }
    }
}
