package app.touch;

/** Provides a base-class for all concrete motion-targets. */
public abstract class AbstractMotionTarget implements MotionTarget
{
	/** The name of this target. */
	protected final String name;

	/** Initializes a new instance. */
	protected AbstractMotionTarget()
	{
		// getClass gives the concrete subclass, so the name is the subclass's. An anonymous
		// subclass gets an empty name.
		String name = getClass().getSimpleName();
		this.name = name;
	}


	@Override
	public final String getName()
	{
		return name;
	}
}
