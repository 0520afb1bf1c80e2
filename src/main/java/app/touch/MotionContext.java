package app.touch;

import android.view.MotionEvent;

import app.core.lifecycle.Clearable;
import app.core.lifecycle.HitTestable;

/**
 * One context per route, reused for every event. clear resets the per-event fields, while source
 * and target stay fixed.
 */
public class MotionContext implements Clearable
{
	/**
	 * The motion-event currently being dispatched.
	 */
	public MotionEvent event;

	/**
	 * A value indicating whether the current motion-event has been handled.
	 */
	public boolean handled;

	/**
	 * The source of the motion-event being dispatched.
	 */
	public final MotionSource source;

	/**
	 * The target of the motion-event being dispatched.
	 */
	public final MotionTarget target;


	/**
	 * Initializes a new instance.
	 *
	 * @param source The motion source.
	 * @param target The motion target.
	 */
	public MotionContext(MotionSource source, MotionTarget target)
	{
		this.source = source;
		this.target = target;
	}


	/**
	 * A flag indicating whether or not the <see cref="event"/> is associated to the specified <paramref name="region"/> of the <see cref="source"/>.
	 *
	 * @param region The region.
	 *
	 * @return True, if the current motion-event is associated to the specified <paramref name="region"/> of the <see cref="source"/>; else false.
	 */
	public final boolean hitTest(HitTestable region)
	{
		// Outside a dispatch the event is null, so every hit test fails.
		if (event == null)
			return false;

		MotionEvent e = event;
		// The source is passed along so the region can interpret the event position relative to
		// it.
		return region.hitTest(e.getX(), e.getY(), source);
	}


	/**
	 * Clears this instance of any cached state.
	 */
	@Override
	public void clear()
	{
		// handled must start false for each event. Otherwise targets that are not always notified
		// would be skipped.
		event = null;
		handled = false;
	}
}
