package app.touch;

/**
 * {@link MotionTarget} targets may optionally implement this interface.
 * <p>
 * A {@link GroupedTarget} is eligible to belong to a group of other {@link GroupedTarget} instances.
 * When motion events are the subject of {@link MotionTarget} notifications, groups members are included in the
 * notifications at the same time.
 *
 */
public interface GroupedTarget extends MotionTarget
{
	/**
	 * Targets with equal non-empty keys are notified together. A null or empty key puts the target
	 * in no group.
	 */
	String getGroupKey();
}
