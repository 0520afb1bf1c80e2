// Stand-in for the custom-tabs helper library (not served by the registries here): its web view screen, whose class name the app's own web view uses for its intent keys.
package saschpe.android.customtabs;

import android.app.Activity;

public class WebViewActivity extends Activity {
}
