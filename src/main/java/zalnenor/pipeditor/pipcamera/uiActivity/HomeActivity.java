package zalnenor.pipeditor.pipcamera.uiActivity;

import android.app.Activity;

/**
 * Stand-in for the app's home screen, which ViewActivity returns to: a blank screen.
 */
public class HomeActivity extends Activity {
}
