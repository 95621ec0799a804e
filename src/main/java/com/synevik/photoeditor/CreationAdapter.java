/*
 * Backs a grid of saved images from a list of file paths, where each cell shows its decoded file
 * and carries three buttons: delete after a confirmation dialog, share through a FileProvider
 * content URI, or set as wallpaper. The click handlers look up paths in Glob.IMAGEALLARY by the
 * cell's position, while the cell image comes from the list given to the constructor. Setting a
 * wallpaper then toggles a progress dialog and loads an interstitial ad that is created once and
 * reused. The ad's listener callbacks dismiss that dialog, and show the ad once it has loaded.
 */
package com.synevik.photoeditor;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.synevik.comman_utils.Helper;
import com.synevik.dmax.dialog.SpotsDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class CreationAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Progress dialog shown while an interstitial ad loads; every ad listener callback except
     * click and impression dismisses it.
     */
    private SpotsDialog spotsDialog;
    private final String TAG = "CreationAdapter";
    /**
     * Read by getCount and by getView to decode each cell's image; the click handlers do not use
     * it.
     */
    ArrayList<String> imagegallary;
    private Activity activity;
    /**
     * Stays null until the first wallpaper is set, then is reused with the same listener for every
     * later call.
     */
    private InterstitialAd interstitialAd;

    CreationAdapter(Activity activity, ArrayList<String> imagegallary) {
        this.activity = activity;
        this.imagegallary = imagegallary;
        // Each adapter builds its progress dialog on its own activity.
        if (spotsDialog == null) {
            spotsDialog = new SpotsDialog(this.activity,
                    "Showing ADS...",
                    R.style.Custom);
        }
        // Used by getView to inflate cells when no recycled view is passed in.
        inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        return imagegallary.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the path, so callers must index the path list
        // themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /* private view holder class */
    static class Viewholder {
        ImageView imageView;
        /**
         * Buttons for delete, share and wallpaper, in that order of declaration.
         */
        ImageView delet, share, sate;

    }

    /**
     * A recycled cell gets its holder back from the view tag, so findViewById runs only for new
     * cells. Either way the image is decoded again and all three listeners are replaced, so each
     * listener holds the current position i.
     */
    @Override
    public View getView(final int i, View view, ViewGroup parent) {
        Viewholder holder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.gridview_item, null);
            holder = new Viewholder();

            holder.imageView = (ImageView) view.findViewById(R.id.imageview);
            holder.delet = (ImageView) view.findViewById(R.id.delet);
            holder.share = (ImageView) view.findViewById(R.id.share);
            holder.sate = (ImageView) view.findViewById(R.id.sate);
            view.setTag(holder);

        } else
            holder = (Viewholder) view.getTag();
        // Decodes at full resolution with no sampling; a file that cannot be decoded yields null,
        // which leaves the ImageView blank.
        Bitmap myBitmap = BitmapFactory.decodeFile(imagegallary.get(i));
        holder.imageView.setImageBitmap(myBitmap);
        holder.delet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dial = new Dialog(activity, android.R.style.Theme_Translucent);
                dial.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dial.setContentView(R.layout.delete_confirmation);

                if (dial.getWindow() != null)
                    dial.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dial.setCanceledOnTouchOutside(true);
                TextView submit = (TextView) dial.findViewById(R.id.delete_yes);
                submit.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // On an empty list the dialog only shows the toast and closes, without
                        // touching any file.
                        if (Glob.IMAGEALLARY.size() > 0) {
                            File file = new File(Glob.IMAGEALLARY.get(i));
                            // Only an existing file is deleted and removed from the list; if the
                            // file is already gone, the entry stays and the dialog just closes.
                            if (file.exists()) {
                                file.delete();

                                // Removing shifts later entries down one index, so positions held
                                // by other cells' listeners point at new entries until
                                // notifyDataSetChanged makes getView rebind them.
                                Glob.IMAGEALLARY.remove(i);
                                // Asks the media scanner to rescan the deleted path so the
                                // device's media index reflects the removal.
                                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(String.valueOf(file)))));
                                notifyDataSetChanged();
                                if (Glob.IMAGEALLARY.size() == 0)
                                    Toast.makeText(activity, "No Image Found..", Toast.LENGTH_LONG).show();
                            }

                            dial.dismiss();
                        } else {
                            Toast.makeText(activity, "No Image Found..", Toast.LENGTH_LONG).show();
                            dial.dismiss();
                        }

                    }
                });
                TextView cancel = (TextView) dial.findViewById(R.id.delete_no);
                cancel.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dial.dismiss();
                    }
                });

                // The dialog is made non-focusable before show() and the flag is cleared
                // afterwards. In between, the activity's system UI visibility is copied onto the
                // dialog's decor view, so the dialog appears without changing the activity's
                // system bar state.
                if (dial.getWindow() != null)
                    dial.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

                dial.show();
                dial.getWindow().
                        getDecorView().
                        setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
                dial.getWindow().
                        clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

            }
        });
        holder.share.setOnClickListener(new OnClickListener() {

            public void onClick(View view) {

                try {
                    // A file URI is built only to recover its path; the shared stream is a
                    // FileProvider content URI using the authority from resources. The
                    // read-permission flag lets the receiving app open it.
                    Uri uri = Uri.parse("file://" + Glob.IMAGEALLARY.get(i));
                    if (uri == null || uri.getPath() == null) {
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("image/jpg");

                    File file = new File(uri.getPath());
                    intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getString(R.string.file_provider_authority), file));
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    activity.startActivity(Intent.createChooser(intent, "Share image using"));

                } catch (Exception e) {
                    // Any failure, including a file FileProvider will not map, is only logged and
                    // nothing is shared.
                    e.printStackTrace();
                }
            }
        });
        holder.sate.setOnClickListener(new OnClickListener() {

            public void onClick(View view) {
                setWallpaper(Glob.IMAGEALLARY.get(i));
            }
        });
        return view;
    }


    /**
     * Decodes the file at full size in ARGB_8888, applies it, then suggests half the screen size.
     * For example, a 1080x1920 display suggests 540x960.
     */
    private void setWallpaper(final String path) {
        WallpaperManager myWallpaperManager = WallpaperManager.getInstance(activity);
        DisplayMetrics metrics = new DisplayMetrics();

        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;

        try {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bitmap = BitmapFactory.decodeFile(path, opt);
            myWallpaperManager.setBitmap(bitmap);
            myWallpaperManager.suggestDesiredDimensions(width / 2, height / 2);
            Toast.makeText(activity, "Wallpaper Set", Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Runs whether or not the wallpaper was set, since an IOException is caught above.
        loadInterstitialAd();

    }

    /**
     * Toggles the progress dialog, showing it when hidden and dismissing it when shown. It then
     * either starts a load or shows an ad that is already loaded and valid.
     */
    private void loadInterstitialAd() {
        Log.e(TAG, "Interstitial ad call");
        if (spotsDialog != null && !spotsDialog.isShowing()) {
            spotsDialog.show();
        } else if (spotsDialog != null && spotsDialog.isShowing())
            spotsDialog.dismiss();

        // Created and given its listener only on the first call; later calls reuse both.
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(activity, Helper.InterstitialAdId);

            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    Log.e(TAG, "Interstitial ad displayed.");
                    if (spotsDialog != null && spotsDialog.isShowing()) {
                        spotsDialog.dismiss();
                    }
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    Log.e(TAG, "Interstitial ad dismissed.");
                    if (spotsDialog != null && spotsDialog.isShowing()) {
                        spotsDialog.dismiss();
                    }
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
                    if (spotsDialog != null && spotsDialog.isShowing()) {
                        spotsDialog.dismiss();
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                    Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
                    // The ad is shown only if the progress dialog is still up. Otherwise the
                    // loaded ad waits, and the next call to loadInterstitialAd takes the display
                    // branch.
                    if (spotsDialog != null && spotsDialog.isShowing()) {
                        spotsDialog.dismiss();
                        displayFBAd();
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                    Log.d(TAG, "Interstitial ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                    Log.d(TAG, "Interstitial ad impression logged!");
                }
            };

            interstitialAd.setAdListener(interstitialAdListener);
        }
        // Starts a load when nothing is loaded or the loaded ad is invalidated; a valid loaded ad is
        // shown at once.
        if (interstitialAd != null && (!interstitialAd.isAdLoaded() || interstitialAd.isAdInvalidated())) {
            interstitialAd.loadAd();
        } else {
            displayFBAd();
        }
    }

    /**
     * Shows the ad only when it is loaded and not invalidated; in every other case nothing is
     * displayed.
     */
    private void displayFBAd() {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            if (interstitialAd.isAdInvalidated()) {
                System.out.println("ama ghari gayu1");
            } else
                interstitialAd.show();
        }
    }

}
