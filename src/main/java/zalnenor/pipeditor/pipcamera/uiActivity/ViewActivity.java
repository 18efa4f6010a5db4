/*
 * Shows a saved image from the path passed in the launching intent. The user can share it through
 * send intents or delete it, and the screen shows banner and interstitial ads from two ad
 * libraries. onCreate reads the intent extras, decodes the image and wires the buttons. onResume
 * then rebuilds the banners and reloads both interstitials through loadAds each time the screen
 * returns. pathSaved is used by every share button and by delete, the isfrommain extra decides in
 * onBackPressed which screen opens next, and a confirmed delete schedules showInterstitial before
 * leaving through onBackPressed.
 */
package zalnenor.pipeditor.pipcamera.uiActivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.IOException;
import java.util.EnumSet;

import zalnenor.pipeditor.pipcamera.R;
import zalnenor.pipeditor.pipcamera.model.AdServ;

/**
 * Implements both com.facebook.ads listener interfaces so the com.facebook.ads banner and
 * interstitial can both report to this activity, whose callbacks are all empty.
 */
public class ViewActivity extends Activity implements AdListener , InterstitialAdListener {

    /**
     * Views bound once in onCreate; adSpace holds the Google banner, while the other banner goes
     * into banner_container.
     */
    ImageView back,facebook,whatsapp,instagram,more,delete,img;
    LinearLayout adSpace;

    Bundle extras;
    /**
     * Holds the isfrommain extra, which onBackPressed compares with "0" to choose the next screen.
     */
    String Get_Screen;
    /**
     * Path of the shown image, read once in onCreate and used by every share button and by the
     * delete action.
     */
    private String pathSaved;

    /**
     * One banner and one interstitial from each library; loadAds replaces all four on every
     * resume, and showInterstitial reads the two interstitials.
     */
    AdView adView;
    private com.facebook.ads.AdView fbadView;
    private com.google.android.gms.ads.InterstitialAd interstitialAd;
    private InterstitialAd fbinterstitialAd;

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the containers and destroying the old banners before loadAds keeps repeated
        // resumes from stacking banners in adSpace and banner_container.
        adSpace.removeAllViews();
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        if (fbadView != null) {
            ((LinearLayout) findViewById(R.id.banner_container)).removeView(fbadView);
            fbadView.destroy();
            fbadView = null;
        }
        // onResume runs after onCreate, so the first ad load happens here rather than in onCreate.
        loadAds();
    }

    @Override
    protected void onDestroy() {
        // Only the banners are destroyed: a delete shows the interstitial a second after finishing.
        if (adView != null) {
            adView.destroy();
        }
        if (fbadView != null) {
            fbadView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view);
        // The flag only applies while this window is shown, so the screen stays on just while the
        // image is being viewed.
        getWindow().addFlags(WindowManager.LayoutParams.
                FLAG_KEEP_SCREEN_ON);
        back = findViewById(R.id.back);
        facebook = findViewById(R.id.facebook);
        whatsapp = findViewById(R.id.whatsapp);
        instagram = findViewById(R.id.instagram);
        more = findViewById(R.id.more);
        delete = findViewById(R.id.delete);
        img = findViewById(R.id.displayimage);
        adSpace=findViewById(R.id.last);
        adSpace.setOrientation(LinearLayout.VERTICAL);

        // getExtras returns null for an intent with no extras, so this screen must be started with
        // both the isfrommain and ImagePath extras.
        extras = getIntent().getExtras();
        Get_Screen = extras.getString("isfrommain");

        pathSaved = getIntent().getExtras().getString("ImagePath");
        try {

            BitmapFactory.Options options = new BitmapFactory.Options();
            // Default options decode at full resolution, so a large photo can run out of memory.
            // decodeFile returns null rather than throwing on an unreadable file, so that case
            // leaves the view empty without the toast.
            Bitmap bitmap = BitmapFactory.decodeFile(pathSaved, options);
            img.setImageBitmap(bitmap);
        } catch (Exception | OutOfMemoryError e) {
            Toast.makeText(getApplicationContext(), "Unable to Load Image", Toast.LENGTH_SHORT).show();
        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routing through onBackPressed makes this button and the system back key open the
                // same screen.
                onBackPressed();
            }
        });


        facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String applicationName = ViewActivity.this.getResources().getString(R.string.app_name);
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, applicationName);
                // The authority must match a FileProvider declared in the manifest, and
                // getUriForFile throws IllegalArgumentException if the path lies outside that
                // provider's configured roots.
                Uri imageuri = FileProvider.getUriForFile(ViewActivity.this,
                        ViewActivity.this.getApplicationContext().getPackageName() + ".provider", new File(ViewActivity.this.pathSaved));
                shareIntent.setType("image/jpg");
                // setPackage limits the send to that one app, so the chooser lists only targets
                // inside it.
                shareIntent.setPackage("com.facebook.katana");
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Download PIP Camera App From " +
                        "  - https://play.google.com/store/apps/details?id=" + getPackageName());
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageuri);

                startActivity(Intent.createChooser(shareIntent, "Share Image"));
            }
        });


        // Builds the same intent as the first share button; only the package passed to setPackage
        // differs.
        whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String applicationName = ViewActivity.this.getResources().getString(R.string.app_name);
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, applicationName);

                Uri imageuri = FileProvider.getUriForFile(ViewActivity.this,
                        ViewActivity.this.getApplicationContext().getPackageName() + ".provider", new File(ViewActivity.this.pathSaved));
                shareIntent.setType("image/jpg");
                shareIntent.setPackage("com.whatsapp");
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Download PIP Camera App From " +
                        "  - https://play.google.com/store/apps/details?id=" + getPackageName());
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageuri);

                startActivity(Intent.createChooser(shareIntent, "Share Image"));


            }
        });

        // Builds the same intent as the other targeted share buttons, aimed at a third package.
        instagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String applicationName = ViewActivity.this.getResources().getString(R.string.app_name);
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, applicationName);

                Uri imageuri = FileProvider.getUriForFile(ViewActivity.this,
                        ViewActivity.this.getApplicationContext().getPackageName() + ".provider", new File(ViewActivity.this.pathSaved));
                shareIntent.setType("image/jpg");
                shareIntent.setPackage("com.instagram.android");
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Download PIP Camera App From " +
                        "  - https://play.google.com/store/apps/details?id=" + getPackageName());
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageuri);

                startActivity(Intent.createChooser(shareIntent, "Share Image"));

            }
        });

        // Has no setPackage call, so the chooser offers every installed app that accepts an
        // image/jpg send.
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String applicationName = ViewActivity.this.getResources().getString(R.string.app_name);
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, applicationName);

                Uri imageuri = FileProvider.getUriForFile(ViewActivity.this,
                        ViewActivity.this.getApplicationContext().getPackageName() + ".provider", new File(ViewActivity.this.pathSaved));
                shareIntent.setType("image/jpg");
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Download PIP Camera App From " +
                        "  - https://play.google.com/store/apps/details?id=" + getPackageName());
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageuri);

                startActivity(Intent.createChooser(shareIntent, "Share Image"));
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The delete only runs from the YES button, so a tap alone never removes the file.
                AlertDialog.Builder alertbox = new AlertDialog.Builder(ViewActivity.this);
                alertbox.setMessage("Sure to Delete ?");

                alertbox.setPositiveButton("YES",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                try {
                                    File file = new File(pathSaved);
                                    // File.delete reports failure by returning false rather than
                                    // throwing, so the failure is turned into an exception to
                                    // reach the toast in the catch block.
                                    if (!file.delete()) {
                                        throw new IOException("Unable to delete " + pathSaved);
                                    }

                                    // let the media store drop the deleted image
                                    MediaScannerConnection
                                            .scanFile(
                                                    getApplicationContext(),
                                                    new String[]{
                                                            file.getAbsolutePath()},
                                                    null, null);
                                    getApplicationContext()
                                            .sendBroadcast(
                                                    new Intent(
                                                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                                            Uri.fromFile(file)));

                                } catch (Exception e) {

                                    e.printStackTrace();
                                    Toast.makeText(getApplicationContext(),"Unable To delete Image",Toast.LENGTH_SHORT).show();
                                }
                                // These steps run whether or not the delete succeeded, so a failed
                                // delete still leads to the ad and leaves the screen.
                                Toast.makeText(getApplicationContext(),"Showing Ads...",Toast.LENGTH_SHORT).show();
                                // Dialog clicks arrive on the main thread, so this Handler uses
                                // the main looper. The runnable fires about one second later,
                                // after the finish below has run, and the interstitial fields are
                                // still set then because onDestroy does not clear them.
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        showInterstitial();
                                    }
                                }, 1000);

                                // Leaving here finishes this screen, so it is never left showing a
                                // path whose file was just removed.
                                onBackPressed();
                            }
                        });

                alertbox.setNegativeButton("NO",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancelling only closes the dialog; the file and the screen stay
                                // as they were.
                                dialog.cancel();
                            }
                        });
                alertbox.show();

            }
        });



    }

    @Override
    public void onBackPressed() {
        // For example, isfrommain "0" leads to HomeActivity, while "1" or any other value leads to
        // CreationActivity.
        if(Get_Screen.equals("0")) {
            Intent intent = new Intent(ViewActivity.this, HomeActivity.class);
            // CLEAR_TOP reuses an instance of the target already in the task and finishes
            // everything above it; the finish call then drops this screen in case it was not among
            // those cleared.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
        else {
            Intent i = new Intent(ViewActivity.this, CreationActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        }
    }

    private void loadAds() {

        // SMART_BANNER sizes the banner to the screen width, and it is added to adSpace before
        // loading so it appears as soon as it fills.
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(AdServ.aBanner);
        AdRequest adRequest = new AdRequest.Builder().build();
        adSpace.addView(adView);
        adView.loadAd(adRequest);
        // A new interstitial object is built on every call, so the isLoading/isLoaded check sees a
        // fresh object and a request is sent on each resume.
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId(AdServ.aInt);
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }

        // The previous interstitial is destroyed before it is replaced, so each resume keeps only
        // one live instance.
        if (fbinterstitialAd != null) {
            fbinterstitialAd.destroy();
            fbinterstitialAd = null;
        }

        fbinterstitialAd = new InterstitialAd(this, AdServ.fInt);
        fbinterstitialAd.setAdListener(this);
        // CacheFlag.VIDEO asks the library to prefetch video assets so a video interstitial can
        // play as soon as it is shown.
        fbinterstitialAd.loadAd(EnumSet.of(CacheFlag.VIDEO));
        // A fixed 50-unit-high banner goes into banner_container, the same container onResume
        // removes it from before the next load.
        fbadView = new com.facebook.ads.AdView(this, AdServ.fBanner, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(fbadView);
        fbadView.setAdListener(this);
        fbadView.loadAd();

    }


    /**
     * Prefers the com.facebook.ads interstitial and falls back to the Google one; when neither has
     * finished loading, nothing is shown and no retry follows.
     */
    private void showInterstitial() {

        if (fbinterstitialAd != null && fbinterstitialAd.isAdLoaded()) {
            fbinterstitialAd.show();
        } else if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Callbacks from both fbadView and fbinterstitialAd arrive here and do nothing, so a failed
     * load only means showInterstitial later finds no ad ready.
     */
    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }
}
