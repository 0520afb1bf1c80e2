package app.touch;

/**
 * Describes an object that listens to atomic #MotionEvent events and processes and routes these events accordingly.
 *
 * @see MotionEventRouter
 *
 */
public interface MotionTarget
{
	/**
	 * A friendly, debug-based name for this target.
	 *
	 * @return The name to use.
	 */
	String getName();


	/**
	 * Called for all #MotionEvent messages of any type.
	 * @param context The current motion event context.
	 */
	void onGenericMotionEvent(MotionContext context);

	/**
	 * Indicates whether this target should *always* receive notifications, regardless of whether or not the current motion-event has already been handled.
	 *
	 * @return True, if always subject to the above; else false.
	 */
	boolean isAlwaysNotified();

	/**
	 * Gets the enabled state of this target; only enabled targets receive notifications.
	 *
	 * @return True, if enabled; else false.
	 */
	boolean isEnabled();

	/**
	 * Called for all #MotionEvent messages of any type that represent <i>touch</i> interactions.
	 *
	 * @param context The current motion event context.
	 */
	void onTouchEvent(MotionContext context);
}
