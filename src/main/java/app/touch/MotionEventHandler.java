/*
 * Callbacks a motion source invokes for each raw event; the boolean reports whether the event was
 * handled.
 */
package app.touch;

import android.view.MotionEvent;

public interface MotionEventHandler
{
	boolean onTouchEvent(MotionEvent event);
	boolean onGenericMotionEvent(MotionEvent event);
}
