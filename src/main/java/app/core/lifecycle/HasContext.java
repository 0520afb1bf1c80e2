/*
 * Exposes the Android Context that an object works with.
 */
package app.core.lifecycle;

import android.content.Context;

public interface HasContext {
    Context getContext();
}
