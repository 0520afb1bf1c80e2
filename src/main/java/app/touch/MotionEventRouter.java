package app.touch;

/**
 * Provides the behavior for connecting a {@link MotionSource} to a {@link MotionTarget}.
 *
 */
public interface MotionEventRouter
{
	/**
	 * MotionEventManager routes a target from one source at a time; attaching again replaces the
	 * earlier route.
	 */
	void attach(MotionSource source, MotionTarget target);
	void detach(MotionTarget target);
}
