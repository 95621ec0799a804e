/*
 * Shows a swipeable carousel of four other apps, each entry holding an image, a title, a
 * description and a package name. While the pager scrolls, its background and the download
 * button's text colour blend between neighbouring entries of a four-colour palette. The button is
 * relabelled and rewired for the page at the scroll position: "Open" launches the app when its
 * package is installed, and "Install" opens its store listing otherwise. The back button starts
 * MainActivity with slide transitions.
 */
package com.synevik.photoeditor;

import android.animation.ArgbEvaluator;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.synevik.adapter.MoreAppViewPagerAdapter;
import com.synevik.comman_utils.BaseActivity;
import com.synevik.model.MoreAppModel;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;

public class MoreApps extends BaseActivity {
    ViewPager viewPager;
    MoreAppViewPagerAdapter adapter;
    List<MoreAppModel> moreAppModels;
    ImageView back_btn;
    Button download_btn;
    /**
     * One colour per page, filled in onCreate, with index i matching entry i of moreAppModels.
     */
    Integer[] colors = null;
    /**
     * Shared evaluator that blends two ARGB colours by a fraction between 0 and 1.
     */
    ArgbEvaluator argbEvaluator = new ArgbEvaluator();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_apps);
        // The custom event is logged only once Fabric has been initialised.
        if (Fabric.isInitialized()) {
            Answers.getInstance().logCustom(new CustomEvent("More Apps Activity"));
        }
        moreAppModels = new ArrayList<>();

        // Insertion order sets both the page order and each page's colour from the palette.
        moreAppModels.add(new MoreAppModel(R.drawable.viewpager_gallery, "Gallery", "Fast, Smooth and Best Ultra Light-Weight Gallery", "com.synevik.gallery"));
        moreAppModels.add(new MoreAppModel(R.drawable.viewpager_ninegrid, "Nine Grid Crop For Instagram", "Nine Grid an App that can cut an image into 3x1,3x2,3x3 Grids.", "com.synevik.ninegridapp"));
        moreAppModels.add(new MoreAppModel(R.drawable.viewpager_panoswipe, "Panoswipe", "Create Best Panorama Effect for Instagram Panoswipe Post", "com.synevik.panoswipe"));
        moreAppModels.add(new MoreAppModel(R.drawable.viewpager_wallpaper, "Wallpaper HD", "Wallpaper HD provides High Quality HD and 4K wallpapers.", "com.nucleuslab.wallpaper"));


        adapter = new MoreAppViewPagerAdapter(moreAppModels, this);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        download_btn = (Button) findViewById(R.id.download_btn);
        back_btn = (ImageView) findViewById(R.id.back_btn);
        viewPager.setAdapter(adapter);
        // Side padding is given in raw pixels, so its visual width varies with screen density.
        viewPager.setPadding(130, 0, 130, 0);

        colors = new Integer[]{
                getResources().getColor(R.color.color1),
                getResources().getColor(R.color.color2),
                getResources().getColor(R.color.color3),
                getResources().getColor(R.color.color4)
        };

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, float positionOffset, int positionOffsetPixels) {

                if (position < (adapter.getCount() - 1) && position < (colors.length - 1)) {
                    viewPager.setBackgroundColor(
                            (Integer) argbEvaluator.evaluate(
                                    positionOffset,
                                    colors[position],
                                    colors[position + 1]
                            )
                    );
                    download_btn.setTextColor(
                            (Integer) argbEvaluator.evaluate(
                                    positionOffset,
                                    colors[position],
                                    colors[position + 1]
                            )
                    );
                } else {
                    viewPager.setBackgroundColor(colors[colors.length - 1]);
                    download_btn.setTextColor(colors[colors.length - 1]);
                }
                // The installed check runs on every scroll callback, so the label follows the
                // current position. A page still being swiped away keeps the button until position
                // advances.
                if (appInstalledOrNot(moreAppModels.get(position).getApp_package_name())) {
                    download_btn.setText("Open");
                } else {
                    download_btn.setText("Install");
                }
                // Replaces the listener on every callback, binding the click to the current
                // position.
                download_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (appInstalledOrNot(moreAppModels.get(position).getApp_package_name())) {
                            openApp(moreAppModels.get(position).getApp_package_name());
                        } else {
                            openAppInStore(moreAppModels.get(position).getApp_package_name());
                        }
                    }
                });

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts a new MainActivity instead of finishing this one, so this activity stays
                // on the back stack.
                Intent i = new Intent(MoreApps.this, MainActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the back animation to the transition that finishes this activity.
        overridePendingTransition(R.anim.back_in, R.anim.back_out);
    }

    /**
     * Tries the store app's market: URI first. If no activity handles it, it falls back to the web
     * listing, and any failure there is only logged.
     */
    private void openAppInStore(String appPackageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
            startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Launches the installed app; if it has no launch intent, or that fails with
     * ActivityNotFoundException, it opens the web store page instead.
     */
    private void openApp(String appPackageName) {
        try {
            Intent intent = getPackageManager().getLaunchIntentForPackage(appPackageName);
            if (intent == null) throw new ActivityNotFoundException();
            startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true when getPackageInfo finds the package; NameNotFoundException means the package
     * is not found on the device.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }
}
