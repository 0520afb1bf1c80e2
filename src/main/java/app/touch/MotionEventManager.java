/*
 * Links sources to targets by creating one route per target and registering it as a listener on
 * that target's source. When the source raises an event, the route stores it in its context and
 * offers it first to the target. It then offers it to every other grouped target that shares the
 * target's non-empty group key, and returns the handled flag. Grouped targets are kept in a static
 * list, so groups span all manager instances.
 */
package app.touch;

import static app.chart.util.Preconditions.checkNotNullArgument;

import android.view.MotionEvent;

import app.chart.util.LogDispatcher;
import app.chart.util.Preconditions;
import app.core.function.PairConsumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Provides the behavior for connecting a {@link MotionSource} to a {@link MotionTarget}.
 * <p>
 * The system responds to low-level input events and sends messages to targets which are concerned with those inputs.
 *
 */
public class MotionEventManager implements MotionEventRouter
{
	/**
	 * Static: a target attached through one manager can be found as a group member by the routes
	 * of any other manager.
	 */
	private static final List<GroupedTarget> groupedTargets = new ArrayList<>();
	private final HashMap<MotionSource, List<MotionTarget>> targetsBySource = new HashMap<>();
	private final HashMap<MotionTarget, MotionRoute> routesByTarget = new HashMap<>();

	/** Gets the grouped targets attached through any manager; shared with all routes. */
	static List<GroupedTarget> getGroupedTargets()
	{
		return groupedTargets;
	}


	private void removeRoute(MotionTarget target)
	{
		MotionRoute route = routesByTarget.remove(target);
		if (route == null)
			return;

		route.context.source.removeListener(route);
		if (target instanceof GroupedTarget)
			groupedTargets.remove(target);
	}


	@Override
	public void attach(MotionSource source, MotionTarget target)
	{
		checkNotNullArgument(source, "source is null");
		checkNotNullArgument(target, "target is null");

		// Detaching first means a target has at most one route; reattaching it to a new source
		// unregisters it from the old one.
		detach(target);

		MotionRoute route = new MotionRoute(source, target);
		source.addListener(route);
		routesByTarget.put(target, route);

		List<MotionTarget> targets = targetsBySource.get(source);
		if (targets == null)
		{
			targets = new LinkedList<>();
			targetsBySource.put(source, targets);
		}
		targets.add(target);

		if (target instanceof GroupedTarget)
			groupedTargets.add((GroupedTarget) target);
	}

	@Override
	public void detach(MotionTarget target)
	{
		MotionRoute route = routesByTarget.get(target);
		if (route == null)
			return;

		removeRoute(target);

		MotionSource source = route.context.source;
		List<MotionTarget> targets = targetsBySource.get(source);
		if (targets == null)
			return;

		targets.remove(target);
		// Empty lists are dropped so the map holds only sources that still have attached targets.
		if (targets.isEmpty())
			targetsBySource.remove(source);
	}


	private static class MotionRoute implements MotionEventHandler
	{
		/**
		 * A reused buffer, cleared on each lookup so no list is allocated per event; its contents
		 * are only valid until the next dispatch on this route.
		 */
		private final List<GroupedTarget> groupMembers = new ArrayList<>();
		private final MotionContext context;

		private final PairConsumer<MotionTarget, List<GroupedTarget>> touchDispatch = new PairConsumer<MotionTarget, List<GroupedTarget>>()
		{
			@Override
			public void accept(MotionTarget main, List<GroupedTarget> group)
			{
				dispatchTouch(context, main);

				for (int i = 0, size = group.size(); i < size; i++)
				{
					dispatchTouch(context, group.get(i));
				}
			}
		};

		private final PairConsumer<MotionTarget, List<GroupedTarget>> genericDispatch = new PairConsumer<MotionTarget, List<GroupedTarget>>()
		{
			@Override
			public void accept(MotionTarget main, List<GroupedTarget> group)
			{
				dispatchGenericMotion(context, main);

				for (int i = 0, size = group.size(); i < size; i++)
				{
					dispatchGenericMotion(context, group.get(i));
				}
			}
		};


		public MotionRoute(MotionSource source, MotionTarget target)
		{
			context = new MotionContext(source, target);
		}


		private List<GroupedTarget> findGroupMembers(GroupedTarget target)
		{
			groupMembers.clear();

			List<GroupedTarget> buffer = groupMembers;
			String sourceGroupId = target.getGroupKey();
			// A null or empty key means the target is not in any group, so only the target itself
			// receives the event.
			if (sourceGroupId == null || sourceGroupId.isEmpty())
				return buffer;

			for (GroupedTarget groupedTarget : getGroupedTargets())
			{
				// The identity check excludes the route's own target, which is already dispatched
				// first as the main target.
				if (groupedTarget == target)
					continue;

				if (sourceGroupId.equals(groupedTarget.getGroupKey()))
					buffer.add(groupedTarget);
			}
			return buffer;
		}

		private boolean dispatch(MotionEvent event, PairConsumer<MotionTarget, List<GroupedTarget>> dispatcher)
		{
			boolean handled;
			try
			{
				context.event = event;

				MotionTarget main = context.target;
				GroupedTarget groupedTarget = Preconditions.castOrNull(main, GroupedTarget.class);
				// A non-grouped target gets an empty group, so only the main target is notified.
				List<GroupedTarget> group = groupedTarget != null ? findGroupMembers(groupedTarget) : Collections.<GroupedTarget>emptyList();

				dispatcher.accept(main, group);
			}
			finally
			{
				// Done in finally so the context is reset even if a target throws, leaving no
				// stale event or handled flag for the next dispatch.
				handled = context.handled;
				context.clear();
			}
			return handled;
		}


		private static void dispatchGenericMotion(MotionContext context, MotionTarget target)
		{
			// Example: if the main target sets handled, a group member whose isAlwaysNotified
			// returns false is skipped, while one returning true still runs; a disabled target
			// never runs.
			if (!(target.isEnabled() && (target.isAlwaysNotified() || !context.handled)))
				return;

			LogDispatcher.getInstance().logInfo("MotionEventManager", "Raising onGenericMotionEvent on %s", target.getName());
			target.onGenericMotionEvent(context);
		}

		private static void dispatchTouch(MotionContext context, MotionTarget target)
		{
			// Same gate as for generic motion: the target must be enabled, and either always
			// notified or the event not yet handled.
			if (!(target.isEnabled() && (target.isAlwaysNotified() || !context.handled)))
				return;

			LogDispatcher.getInstance().logInfo("MotionEventManager", "Raising onTouchEvent on %s", target.getName());
			target.onTouchEvent(context);
		}


		@Override
		public boolean onTouchEvent(MotionEvent event)
		{
			return dispatch(event, touchDispatch);
		}

		@Override
		public boolean onGenericMotionEvent(MotionEvent event)
		{
			return dispatch(event, genericDispatch);
		}
	}
}
