package app.core.lifecycle;

import android.view.View;

/**
 * A view that hosts child views added and removed by other parts.
 */
public interface ViewContainer extends HitTestable {
    void addChildView(View view);

    void removeChildView(View view);
}
