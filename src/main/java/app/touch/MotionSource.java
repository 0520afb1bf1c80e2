/*
 * A hit-testable event origin; routes register here as listeners to receive its raw events.
 */
package app.touch;

import app.core.lifecycle.HitTestable;

public interface MotionSource extends HitTestable
{
	void addListener(MotionEventHandler handler);
	void removeListener(MotionEventHandler handler);
}
