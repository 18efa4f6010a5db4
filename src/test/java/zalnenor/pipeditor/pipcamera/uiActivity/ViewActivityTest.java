/*
 * Checks ViewActivity under Robolectric against a 40x30 JPEG written fresh into a fixed
 * external-storage folder before each test. Each test starts the screen through launch with a path
 * and an isfrommain value. It then clicks views and dialog buttons, drains the main looper and
 * inspects what followed: started intents, broadcasts, toasts, log lines, window flags and whether
 * the file still exists.
 */
package zalnenor.pipeditor.pipcamera.uiActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.TimeUnit;

import zalnenor.pipeditor.pipcamera.R;

@RunWith(RobolectricTestRunner.class)
public class ViewActivityTest {

    /**
     * setUp rewrites this file before every test, so a test that deletes it still leaves the next
     * test a fresh picture.
     */
    private File picture;

    @Before
    public void setUp() throws Exception {
        // FileProvider caches its roots per authority for the whole sandbox, so every test shares one folder.
        File storage = Paths.get("target", "external-storage").toAbsolutePath().toFile();
        storage.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        picture = new File(Environment.getExternalStorageDirectory(), "creation.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A JPEG keeps the 40x30 size, which the first test reads back from the decoded
            // bitmap.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /**
     * setup() takes the activity through create, start and resume, so its views and banners exist
     * when it returns.
     */
    private ActivityController<ViewActivity> launch(File path, String isfrommain) {
        Intent intent = new Intent().putExtra("ImagePath", path.getAbsolutePath()).putExtra("isfrommain", isfrommain);
        return Robolectric.buildActivity(ViewActivity.class, intent).setup();
    }

    @Test
    public void showsThePictureAndKeepsTheScreenOn() {
        ViewActivity activity = launch(picture, "0").get();
        BitmapDrawable shown = (BitmapDrawable) ((ImageView) activity.findViewById(R.id.displayimage)).getDrawable();
        assertEquals(40, shown.getBitmap().getWidth());
        assertEquals(30, shown.getBitmap().getHeight());
        // The keep-screen-on bit is tested by mask because the window carries other flags too.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        // With the file gone, the view still holds a BitmapDrawable, but its bitmap is null, and
        // the screen stays open instead of finishing.
        picture.delete();
        activity = launch(picture, "0").get();
        assertNull(((BitmapDrawable) ((ImageView) activity.findViewById(R.id.displayimage)).getDrawable()).getBitmap());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void sharesThroughTheFileProvider() throws Exception {
        ViewActivity activity = launch(picture, "0").get();
        int[] buttons = {R.id.facebook, R.id.whatsapp, R.id.instagram, R.id.more};
        // Parallel to buttons: index i gives the package the send intent must target, and null for
        // the more button leaves any app in the chooser.
        String[] packages = {"com.facebook.katana", "com.whatsapp", "com.instagram.android", null};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals("image/jpg", share.getType());
            assertEquals(packages[i], share.getPackage());
            assertEquals("PIP Camera", share.getStringExtra(Intent.EXTRA_SUBJECT));
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=zalnenor.pipeditor.pipcamera"));
            Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
            // A file directly under external storage maps to the provider's external root, so
            // creation.jpg becomes the last path segment; reading the stream back byte for byte
            // shows the uri resolves to the same file.
            assertEquals("content://zalnenor.pipeditor.pipcamera.provider/external/creation.jpg", stream.toString());
            try (InputStream in = activity.getContentResolver().openInputStream(stream)) {
                assertArrayEquals(Files.readAllBytes(picture.toPath()), in.readAllBytes());
            }
        }

        // A file in the app's private files folder lies outside the provider's paths, so the
        // provider throws IllegalArgumentException out of performClick before any activity starts.
        File privateFile = new File(activity.getFilesDir(), "private.jpg");
        Files.copy(picture.toPath(), privateFile.toPath());
        activity = launch(privateFile, "0").get();
        try {
            activity.findViewById(R.id.whatsapp).performClick();
            fail("a file outside the provider's paths was shared");
        } catch (IllegalArgumentException expected) {
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void deleteYesRemovesThePictureAndShowsTheFacebookInterstitial() {
        ViewActivity activity = launch(picture, "0").get();
        activity.findViewById(R.id.delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs what the dialog button posted to the main thread before its effects are checked.
        ShadowLooper.idleMainLooper();

        assertFalse(picture.exists());
        List<Intent> broadcasts = shadowOf(activity.getApplication()).getBroadcastIntents();
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, broadcasts.get(0).getAction());
        assertEquals(Uri.fromFile(picture), broadcasts.get(0).getData());
        assertEquals("Showing Ads...", ShadowToast.getTextOfLatestToast());
        // isfrommain "0" leads to HomeActivity, as in the back test.
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The interstitial is delayed: nothing is logged right after the delete, and one second
        // later exactly one show line appears, from the com.facebook.ads interstitial, whose line
        // starts with Facebook rather than Google.
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        List<ShadowLog.LogItem> shown = ShadowLog.getLogsForTag("InterstitialAd");
        assertEquals(1, shown.size());
        assertTrue(shown.get(0).msg.startsWith("Facebook"));
    }

    @Test
    public void deleteNoKeepsThePicture() {
        ViewActivity activity = launch(picture, "0").get();
        activity.findViewById(R.id.delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling a full second lets any delayed work run, so the empty start queue shows that No
        // led to nothing at all.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertTrue(picture.exists());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backReturnsToTheScreenItCameFrom() {
        // Each row pairs an isfrommain value with the screen back must open: "0" gives
        // HomeActivity and "1" gives CreationActivity.
        String[][] cases = {{"0", HomeActivity.class.getName()}, {"1", CreationActivity.class.getName()}};
        for (String[] c : cases) {
            ViewActivity activity = launch(picture, c[0]).get();
            activity.findViewById(R.id.back).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(c[1], started.getComponent().getClassName());
            // Exact equality means no flag other than NEW_TASK and CLEAR_TOP is set.
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, started.getFlags());
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void aSecondResumeKeepsOneBannerOfEach() {
        ActivityController<ViewActivity> controller = launch(picture, "0");
        // launch has already resumed once, so pause then resume runs onResume a second time, and
        // each container must still hold one banner, not two.
        controller.pause().resume();
        LinearLayout last = controller.get().findViewById(R.id.last);
        assertEquals(1, last.getChildCount());
        // The last layout holds a Google AdView; the type of banner_container's child is not
        // checked.
        assertTrue(last.getChildAt(0) instanceof AdView);
        assertEquals(1, ((LinearLayout) controller.get().findViewById(R.id.banner_container)).getChildCount());
    }
}
