/*
 * View container that can also be cleared, and takes Android views through addView and removeView.
 */
package app.core.lifecycle;

import android.view.View;

public interface ViewHost extends ViewContainer, Clearable {
    void addView(View view);
    void removeView(View view);
}
