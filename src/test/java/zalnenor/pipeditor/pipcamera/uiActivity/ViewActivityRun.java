/*
 * Opens ViewActivity under Robolectric on a copy of the picture named by -Dimage, with isfrommain
 * taken from -Disfrommain or "0". It then replays the comma-separated -Dtap list, draining the
 * main looper after each step and advancing it one second at the end. Last it prints the shown
 * bitmap's size, every started intent with any wrapped share intent, the broadcasts and toasts,
 * and whether the copy survived.
 */
package zalnenor.pipeditor.pipcamera.uiActivity;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import zalnenor.pipeditor.pipcamera.R;

/**
 * The start: Robolectric, as the Android host, opens ViewActivity on a copy of the picture given by
 * -Dimage, taps the views named by -Dtap and prints what the user would see or Android would be asked to do.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewActivityRun {

    @Test
    public void run() throws Exception {
        // Sends android.util.Log output to the console, so the lines logged by interstitial show()
        // appear in the printout.
        ShadowLog.stream = System.out;
        // -Dimage is required: without it getProperty returns null and the File constructor
        // throws.
        File image = new File(System.getProperty("image"));
        File saved = new File(Environment.getExternalStorageDirectory(), image.getName());
        // Copying without options fails if a file of that name is already in external storage.
        Files.copy(image.toPath(), saved.toPath());
        Intent intent = new Intent().putExtra("ImagePath", saved.getAbsolutePath())
                .putExtra("isfrommain", System.getProperty("isfrommain", "0"));
        ViewActivity activity = Robolectric.buildActivity(ViewActivity.class, intent).setup().get();

        // With no -Dtap the default empty string splits into one empty entry, which the isEmpty
        // check skips.
        for (String tap : System.getProperty("tap", "").split(",")) {
            if (tap.equals("YES") || tap.equals("NO")) {
                // YES or NO must follow a tap, such as delete, that opened a dialog, or there is
                // no latest dialog to press.
                ShadowAlertDialog.getLatestAlertDialog().getButton(tap.equals("YES")
                        ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
            } else if (!tap.isEmpty()) {
                // Any other word is looked up as an id resource in the app package; getIdentifier
                // returns 0 for an unknown name.
                activity.findViewById(activity.getResources().getIdentifier(tap, "id", activity.getPackageName())).performClick();
            }
            ShadowLooper.idleMainLooper();
        }
        // Advancing the clock one second runs tasks posted with a delay, such as the interstitial
        // that follows a confirmed delete.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.displayimage)).getDrawable()).getBitmap();
        System.out.println(shown == null ? "displayimage shows no picture"
                : "displayimage shows " + shown.getWidth() + "x" + shown.getHeight());
        // getNextStartedActivity removes each intent it returns, so the loop ends once the queue
        // is empty.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            System.out.println("start: " + started);
            // A share button starts a chooser whose EXTRA_INTENT holds the send intent; other
            // starts, such as back navigation, carry none.
            Intent inner = started.getParcelableExtra(Intent.EXTRA_INTENT);
            if (inner != null) {
                System.out.println("  " + inner.getAction() + " package=" + inner.getPackage() + " type=" + inner.getType()
                        + " subject=" + inner.getStringExtra(Intent.EXTRA_SUBJECT) + " text=" + inner.getStringExtra(Intent.EXTRA_TEXT)
                        + " stream=" + inner.getParcelableExtra(Intent.EXTRA_STREAM));
            }
        }
        for (Intent broadcast : shadowOf(activity.getApplication()).getBroadcastIntents()) {
            System.out.println("broadcast: " + broadcast.getAction() + " " + broadcast.getData());
        }
        if (ShadowToast.shownToastCount() > 0) {
            System.out.println("toasts: " + ShadowToast.shownToastCount() + ", the last: " + ShadowToast.getTextOfLatestToast());
        }
        System.out.println("saved copy " + saved + (saved.exists() ? " exists" : " is gone"));
    }
}
