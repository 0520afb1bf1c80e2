// Stand-in for the saschpe Custom Tabs helper's web view screen (not served by the registries here): the app reads only its class name, for its intent extra keys.
package saschpe.android.customtabs;

import android.app.Activity;

public class WebViewActivity extends Activity {
}
