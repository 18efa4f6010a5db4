package zalnenor.pipeditor.pipcamera.uiActivity;

import android.app.Activity;

/**
 * Stand-in for the app's list of saved creations, which ViewActivity returns to: a blank screen.
 */
public class CreationActivity extends Activity {
}
