/*
 * Exercises the MoreApps screen reached the way a user reaches it: open() starts MainActivity,
 * taps its more-apps button and builds MoreApps from the captured intent. The tests check that the
 * pager holds four apps, each with image, title and description. Dragging half a page must blend
 * the background and button text colours halfway. The button must read Install or Open from
 * package state and choose a store link, web page or launcher. Back navigation must set the
 * expected transitions.
 */
package com.synevik.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ArgbEvaluator;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {

    /** Starts MoreApps as MainActivity's button does. */
    private MoreApps open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.more_apps).performClick();
        // Reuses the intent MainActivity started, so MoreApps gets exactly what the button sends.
        Intent intent = shadowOf(main).getNextStartedActivity();
        MoreApps moreApps = Robolectric.buildActivity(MoreApps.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return moreApps;
    }

    @Test
    public void pagesShowEachAppAndColoursBlend() {
        MoreApps moreApps = open();
        ViewPager pager = moreApps.findViewById(R.id.viewPager);
        assertEquals(4, pager.getAdapter().getCount());
        Set<String> titles = new HashSet<>();
        for (int i = 0; i < 4; i++) {
            // The move is immediate without smooth scrolling; idling lays out the new page. The
            // pager also keeps neighbouring pages attached, so a title can be seen on several
            // visits and the set drops the repeats.
            pager.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idle();
            for (int c = 0; c < pager.getChildCount(); c++) {
                View page = pager.getChildAt(c);
                titles.add(((TextView) page.findViewById(R.id.app_title)).getText().toString());
                assertNotNull(((ImageView) page.findViewById(R.id.app_image)).getDrawable());
                assertTrue(((TextView) page.findViewById(R.id.app_description)).length() > 0);
            }
        }
        // All four titles must be seen across the visits.
        assertEquals(new HashSet<>(Arrays.asList("Gallery", "Nine Grid Crop For Instagram", "Panoswipe", "Wallpaper HD")), titles);

        pager.setCurrentItem(0, false);
        pager.beginFakeDrag();
        // Drags left by half the page's inner width, that is width minus horizontal padding,
        // leaving the pager halfway from page 0 to page 1. For example, a 1080 wide pager with no
        // padding moves by -540.
        pager.fakeDragBy(-(pager.getWidth() - pager.getPaddingLeft() - pager.getPaddingRight()) / 2f);
        // Expected colour is ArgbEvaluator at fraction 0.5 between color1 and color2, blended per
        // channel. The screen must apply that same value to the pager background and to the
        // button's text.
        int half = (Integer) new ArgbEvaluator().evaluate(0.5f,
                moreApps.getColor(R.color.color1), moreApps.getColor(R.color.color2));
        assertEquals(half, ((ColorDrawable) pager.getBackground()).getColor());
        Button button = moreApps.findViewById(R.id.download_btn);
        assertEquals(half, button.getCurrentTextColor());
    }

    @Test
    public void buttonInstallsOrOpensTheApp() {
        MoreApps moreApps = open();
        Button button = moreApps.findViewById(R.id.download_btn);
        // With nothing installed, the label is Install and a click sends a market: link for the
        // package.
        assertEquals("Install", button.getText().toString());
        button.performClick();
        Intent store = shadowOf(moreApps).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.synevik.gallery", store.getDataString());

        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Without a store app the market link fails and the web page opens instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Main");
        packages.addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        packages.addIntentFilterForActivity(browser, web);
        button.performClick();
        assertEquals("http://play.google.com/store/apps/details?id=com.synevik.gallery",
                shadowOf(moreApps).getNextStartedActivity().getDataString());

        PackageInfo info = new PackageInfo();
        info.packageName = "com.synevik.gallery";
        // installPackage makes the package manager report the package as present, so the screen is
        // opened again to read the new state.
        packages.installPackage(info);
        // Installed without a launcher activity: there is nothing to open, so the web page opens.
        moreApps = open();
        button = moreApps.findViewById(R.id.download_btn);
        assertEquals("Open", button.getText().toString());
        button.performClick();
        assertEquals("http://play.google.com/store/apps/details?id=com.synevik.gallery",
                shadowOf(moreApps).getNextStartedActivity().getDataString());

        ComponentName launcher = new ComponentName("com.synevik.gallery", "com.synevik.gallery.Main");
        // Registering a MAIN/LAUNCHER activity in that package gives its launch intent a target,
        // so Open must now start that activity directly.
        packages.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(launcher, filter);

        moreApps = open();
        button = moreApps.findViewById(R.id.download_btn);
        assertEquals("Open", button.getText().toString());
        button.performClick();
        assertEquals(launcher, shadowOf(moreApps).getNextStartedActivity().getComponent());
    }

    @Test
    public void backButtonStartsMainAndBackKeyFinishes() throws Exception {
        MoreApps moreApps = open();
        // The on-screen back button starts MainActivity with back_in as the entry animation
        // instead of only finishing.
        moreApps.findViewById(R.id.back_btn).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(moreApps).getNextStartedActivity().getComponent().getClassName());
        assertEquals(R.anim.back_in, shadowOf(moreApps).getPendingTransitionEnterAnimationResourceId());

        // The back key instead finishes the screen, with back_out as the exit animation.
        moreApps.onBackPressed();
        assertTrue(moreApps.isFinishing());
        assertEquals(R.anim.back_out, shadowOf(moreApps).getPendingTransitionExitAnimationResourceId());
    }
}
