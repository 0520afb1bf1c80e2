/*
 * Provides the abstract base for chart annotations: an Android view placed by two data-space
 * corners (X1,Y1 and X2,Y2) on a chosen chart surface and, when editable, dragged or resized
 * through an adorner layer. Observable properties hold each setting, and most changes end in
 * refresh2, which, once the view is in a window and the service container is attached, turns the
 * corners into pixels in renderContext and then shows, lays out or hides the view. A subclass
 * supplies a Behavior through createBehavior; it is built when the chart attaches the annotation,
 * and it draws grips, hit-tests drags and moves corners. attach must run before geometry, surfaces
 * or axes resolve, because parentSurface is null until then.
 */
package com.ixvevio.charting.visuals.annotations;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.ixvevio.charting.numerics.coordinateCalculators.CoordinateCalculator;
import com.ixvevio.charting.visuals.ChartSurface;
import com.ixvevio.charting.visuals.axes.Axis;
import com.ixvevio.charting.visuals.axes.AxisAlignment;
import com.ixvevio.charting.visuals.layout.GravityLayout.GravityLayoutParams;

import app.sdk.charting.Direction;
import app.collection.AxisCollection;
import chart.axis.mode.CoordinateModeProvider;
import app.sdk.charting.layout.AxisSurface;
import chart.axis.style.AxisStyle;
import chart.axis.style.AxisStyleRegistry;
import chart.axis.style.StyleApplier;
import app.core.ChildServiceContainer;
import app.core.ServiceRegistry;
import app.core.ServicesProvider;
import app.core.lifecycle.Action;
import app.sdk.core.framework.AdornerLayer;
import app.core.lifecycle.Attachable;
import app.core.lifecycle.Callback;
import app.core.lifecycle.CallbackObservableValue;
import app.core.lifecycle.Disposable;
import app.core.lifecycle.HitTestable;
import app.core.lifecycle.ListenableObservableBoolean;
import app.core.lifecycle.ListenableObservableInt;
import app.core.lifecycle.ListenableObservableValue;
import app.core.lifecycle.ObservableBooleanValue;
import app.core.lifecycle.ObservableIntValue;
import app.core.lifecycle.ObservableValue;
import app.core.lifecycle.Suspension;
import app.core.lifecycle.UpdateSuspender;
import app.core.lifecycle.ViewHost;
import licensing.License;
import observable.CollectionChangedArgs;
import app.chart.util.LogDispatcher;
import app.chart.util.NumberRanges;
import app.chart.util.UiThread;
import app.chart.util.ViewBounds;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Serves as the view itself, its own service provider and its own target for update suspension, so
 * chart code can reach it through any of these interfaces.
 */
public abstract class BaseAnnotation extends FrameLayout implements Annotation, Attachable, ServicesProvider, Action, StyleApplier, AdornerProvider
{
	/**
	 * Set by attach and cleared by detach; while it is null, no surface, axis or adorner layer can
	 * be found.
	 */
	private ChartSurface parentSurface;
	private Axis xAxis;
	private Axis yAxis;
	/**
	 * Tracks the Android window lifecycle on its own, apart from services.isAttached(); refresh2
	 * needs both to be true.
	 */
	private boolean attachedToWindow;
	/**
	 * Set by StateUpdater; while false, getSurfaceFor returns null, so the view is never added to
	 * a host surface.
	 */
	private boolean isInitialized;
	/**
	 * Built from the coordinate mode in applyStyle(CoordinateModeProvider) and set to null on
	 * detach; drawing, dragging and bounds checks all call through it.
	 */
	private Behavior behavior;
	private DragListener dragListener;
	private IsHiddenChangeListener isHiddenChangeListener;
	private SelectionChangeListener selectionChangeListener;
	/**
	 * Holds the handle from the last successful beginDrag; onDrag forwards to it and endDrag
	 * clears it.
	 */
	private AnnotationDragHandle activeDragHandle;
	
	/**
	 * Gates dragBy, handleTouchDown and hitTestEdit; false by default, so an annotation ignores
	 * edits until enabled.
	 */
	protected final ObservableBooleanValue isEditableProperty = new ObservableBooleanValue(false);

	/**
	 * Selecting attaches this annotation to the adorner layer before hooks and listeners run, and
	 * deselecting detaches it the same way, so listeners see the adorner state already updated.
	 */
	protected final ObservableBooleanValue isSelectedProperty = new ListenableObservableBoolean(new ListenableObservableBoolean.BooleanChangeListener()
	{
		@Override
		public void onChanged(boolean oldValue, boolean newValue)
		{
			if(newValue)
			{
				onSelected();
				notifySelected();
			}
			else
			{
				onDeselected();
				notifyDeselected();
			}
		}
	}, false);
	
	/**
	 * Changes made while not attached are stored, but the view is not touched and the listener is
	 * not notified; attach does not replay them.
	 */
	protected final ObservableBooleanValue isHiddenProperty = new ListenableObservableBoolean(new ListenableObservableBoolean.BooleanChangeListener()
	{
		@Override
		public void onChanged(boolean oldValue, boolean newValue)
		{
			final BaseAnnotation self = BaseAnnotation.this;
			if(self.isAttached())
			{
				if(newValue)
				{
					// Hiding only posts the layout runnable; geometry is left as it was.
					self.scheduleLayout();
				}
				else
				{
					// Showing recomputes the corners first, so the layout applied next uses
					// current axis ranges rather than the corners stored when it was hidden.
					Axis xAxis = self.getXAxis();
					CoordinateCalculator xCoordinateCalculator = xAxis != null ? xAxis.getCoordinateCalculator() : null;
					Axis yAxis = self.getYAxis();
					CoordinateCalculator yCoordinateCalculator = yAxis != null ? yAxis.getCoordinateCalculator() : null;
					LayoutSurface surface = self.getSurface();

					// Geometry is skipped when either axis or the surface cannot be resolved,
					// which happens before the chart provides them.
					if(xCoordinateCalculator != null && yCoordinateCalculator != null && surface != null)
					{
						calculateGeometry(renderContext, surface, xCoordinateCalculator, yCoordinateCalculator);
					}

					self.scheduleRefresh();
					self.applyLayout();
					self.refresh2();
				}

				self.notifyIsHiddenChanged();
			}
		}
	}, false);
	
	/**
	 * A new X axis id is resolved at once; when the annotation lives on the X axis surface, the
	 * view is also moved from the old axis's host to the new one.
	 */
	protected final ObservableValue<String> xAxisIdProperty = new ListenableObservableValue<String>(new ListenableObservableValue.ChangeListener()
	{
		@Override
		public void onChanged(Object oldValue, Object newValue)
		{
			final BaseAnnotation self = BaseAnnotation.this;

			Axis newXAxis = self.findXAxis((String) newValue);
			AnnotationSurface annotationSurface = self.getAnnotationSurface();

			if (self.isAttached() && annotationSurface == AnnotationSurface.XAxis)
			{
				// The old axis is looked up by the old id, because the cached xAxis may already be
				// stale or null.
				Axis oldXAxis = self.findXAxis((String) oldValue);
				ViewHost oldHost = oldXAxis != null ? oldXAxis.getSurface() : null;

				if (oldHost != null)
					oldHost.removeView(self);

				ViewHost newHost = newXAxis != null ? newXAxis.getSurface() : null;

				if (newHost != null)
					newHost.addView(self);
			}

			// The cached axis is replaced even when not attached; findXAxis then returns null, and
			// getXAxis will search again on its next call.
			self.xAxis = newXAxis;
			self.onXAxisIdChanged();
			self.refresh2();
		}
	}, "DefaultAxisId");
	
	/**
	 * Mirrors the X axis id listener for the Y axis and the YAxis surface.
	 */
	protected final ObservableValue<String> yAxisIdProperty = new ListenableObservableValue<String>(new ListenableObservableValue.ChangeListener()
	{
		@Override
		public void onChanged(Object oldValue, Object newValue)
		{
			final BaseAnnotation self = BaseAnnotation.this;

			Axis newYAxis = self.findYAxis((String) newValue);
			AnnotationSurface annotationSurface = self.getAnnotationSurface();

			if(self.isAttached() && annotationSurface == AnnotationSurface.YAxis)
			{
				Axis oldYAxis = self.findYAxis((String) oldValue);
				ViewHost oldHost = oldYAxis != null ? oldYAxis.getSurface() : null;

				if (oldHost != null)
					oldHost.removeView(self);

				ViewHost newHost = newYAxis != null ? newYAxis.getSurface() : null;

				if(newHost != null)
					newHost.addView(self);
			}

			self.yAxis = newYAxis;
			self.onYAxisIdChanged();
			self.refresh2();
		}
	}, "DefaultAxisId");

	/**
	 * Each of the four corner values calls refresh2 as its callback, so a setter outside a
	 * suspension recomputes geometry straight away.
	 */
	protected final ObservableValue<Comparable> x1Property = new CallbackObservableValue<Comparable>(new Callback()
	{
		@Override
		public void invoke()
		{
			refresh2();
		}
	}, null);

	protected final ObservableValue<Comparable> y1Property = new CallbackObservableValue<Comparable>(new Callback()
	{
		@Override
		public void invoke()
		{
			refresh2();
		}
	}, null);

	protected final ObservableValue<Comparable> x2Property = new CallbackObservableValue<Comparable>(new Callback()
	{
		@Override
		public void invoke()
		{
			refresh2();
		}
	}, null);

	protected final ObservableValue<Comparable> y2Property = new CallbackObservableValue<Comparable>(new Callback()
	{
		@Override
		public void invoke()
		{
			refresh2();
		}
	}, null);

	/**
	 * When attached, a change of surface moves this view from the old host to the new one; either
	 * host may be null, in which case that step is skipped.
	 */
	protected final ObservableValue<AnnotationSurface> annotationSurfaceProperty = new ListenableObservableValue<AnnotationSurface>(new ListenableObservableValue.ChangeListener()
	{
		@Override
		public void onChanged(Object oldValue, Object newValue)
		{
			if(isAttached())
			{
				ViewHost oldHost = getSurfaceFor((AnnotationSurface) oldValue);
				if (oldHost != null)
				{
					oldHost.removeView(BaseAnnotation.this);
				}

				ViewHost newHost = getSurfaceFor((AnnotationSurface) newValue);
				if (newHost != null)
				{
					newHost.addView(BaseAnnotation.this);
				}

				refresh2();
			}
		}
	}, AnnotationSurface.AboveChart);
	
	/**
	 * Decides for each axis whether corner values are data values or fractions of the surface
	 * size; see convertToPixels.
	 */
	protected final ObservableValue<CoordinateMode> coordinateModeProperty = new CallbackObservableValue<CoordinateMode>(new Callback()
	{
		@Override
		public void invoke()
		{
			refresh2();
		}
	}, CoordinateMode.Absolute);

	protected final ObservableValue<Direction> dragDirectionsProperty = new ObservableValue<Direction>(Direction.XyDirection);
	
	protected final ObservableValue<Direction> resizeDirectionsProperty = new ObservableValue<Direction>(Direction.XyDirection);
	
	/**
	 * A new grip changes how the selection adorner is drawn, so the adorner layer is asked to
	 * redraw, but only while this annotation is selected.
	 */
	protected final ObservableValue<ResizingGrip> resizingGripProperty = new CallbackObservableValue<ResizingGrip>(new Callback()
	{
		@Override
		public void invoke()
		{
			final BaseAnnotation t = BaseAnnotation.this;

			if(t.isSelected())
			{
				AdornerLayer layer = t.getAdornerLayer();
				if (layer != null)
					layer.postInvalidate();
			}
		}
	});
	
	/**
	 * Default selection look: a red drawable built with 0.4f and 20f.
	 */
	protected final ObservableValue<SelectionDrawable> selectionDrawableProperty = new ObservableValue<SelectionDrawable>(new DefaultSelectionDrawable(Color.RED, 0.4f, 20f));
	
	/**
	 * The z-index is stored as the group of the shared GravityLayoutParams, followed by
	 * requestLayout so the parent can reorder its children.
	 */
	protected final ObservableIntValue zIndexProperty = new ListenableObservableInt(new ListenableObservableInt.IntChangeListener()
	{
		@Override
		public void onChanged(int oldValue, int newValue)
		{
			layoutParams.group = newValue;
			requestLayout();
		}
	}, 0);

	/**
	 * scheduleLayout posts this runnable and scheduleRefresh posts the next one; both act on this
	 * view on the main thread.
	 */
	private final Runnable layoutRunnable = new UiThread.HideViewRunnable(this);
	private final Runnable refreshRunnable = new UiThread.ShowViewRunnable(this);
	protected final Runnable updateRunnable = new UiThread.InvalidateRunnable(this);
	/**
	 * Child container through which chart services are resolved; its attach state is what
	 * isAttached and findXAxis/findYAxis check.
	 */
	private final ChildServiceContainer services = new ChildServiceContainer();
	/**
	 * Returned by getUpdateSuspenderCount for the UpdateSuspender machinery to keep count of
	 * nested suspensions of this annotation.
	 */
	private final AtomicInteger updateSuspenderCount = new AtomicInteger();
	/**
	 * Scratch geometry shared by the annotation and its behavior: the layout rect, both corners in
	 * surface pixels and the axis scale; updateGeometry clears it and calculateGeometry refills
	 * it.
	 */
	protected final RenderContext renderContext = new RenderContext();
	/**
	 * One instance is kept for the view's whole life, so zIndex changes and behavior.applyLayout
	 * mutate the params the view really uses.
	 */
	private final GravityLayoutParams layoutParams = new GravityLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

	protected BaseAnnotation(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		registerServices();
	}

	protected BaseAnnotation(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		registerServices();
	}

	protected BaseAnnotation(Context context)
	{
		super(context);
		registerServices();
	}

	@TargetApi(21)
	protected BaseAnnotation(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
		registerServices();
	}

	/**
	 * Called by every constructor so the container can resolve this object as Annotation and as
	 * AdornerProvider before the chart attaches it.
	 */
	private void registerServices()
	{
		services.register(Annotation.class, this);
		services.register(AdornerProvider.class, this);
		setLayoutParams(layoutParams);
		(new StateUpdater()).updateState(this);
	}

	/**
	 * Posts refreshRunnable to the main thread; updateGeometry calls it when the corners fall in
	 * bounds and the annotation is not hidden, and the isHidden listener calls it when showing.
	 */
	public void scheduleRefresh()
	{
		UiThread.runOnMain(refreshRunnable);
	}

	/**
	 * Moves the whole annotation by a pixel offset; behavior.moveBy clamps the offset and writes
	 * new corner values back through the setters.
	 */
	public final void dragBy(float dx, float dy)
	{
		if(!isEditableProperty.getValue())
		{
			return;
		}

		// An UpdateSuspender on this annotation lets refresh2 skip work while the corner setters
		// fire, and disposing it in finally releases it even if the move throws.
		Disposable suspension = acquireSuspension();
		try
		{
			CoordinateCalculator xCoordinateCalculator = getXAxis().getCoordinateCalculator();
			CoordinateCalculator yCoordinateCalculator = getYAxis().getCoordinateCalculator();
			LayoutSurface layoutSurface = getSurface();
			// Corners are recomputed first so moveBy offsets the pixel positions of the current
			// values, not those of an earlier layout.
			calculateGeometry(renderContext, layoutSurface, xCoordinateCalculator, yCoordinateCalculator);
			behavior.moveBy(renderContext, dx, dy, layoutSurface);
		}
		finally
		{
			suspension.dispose();
		}
	}

	@Override
	public final boolean isAttached()
	{
		return services.isAttached();
	}

	/**
	 * Resizes from a grip: the behavior turns the touch point into data values for the corner that
	 * grip index names.
	 */
	public final void handleTouchDown(float x, float y, int hitGripIndex)
	{
		if(!getIsEditable())
		{
			return;
		}

		Disposable suspension = acquireSuspension();
		try
		{
			behavior.dragResize(x, y, hitGripIndex);
		}
		finally
		{
			suspension.dispose();
		}
	}

	/**
	 * Replaces the behavior to suit the provider's coordinate mode; a null provider clears it, as
	 * detach does.
	 */
	@Override
	public void applyStyle(CoordinateModeProvider styleProvider)
	{
		if(styleProvider != null)
		{
			behavior = createBehavior(styleProvider.getMode());
		}
		else
		{
			behavior = null;
		}
	}

	/**
	 * The order of steps matters: services first, because axis lookup and resolve need an attached
	 * container; then parentSurface, which the theme lookup and surface resolution need; then the
	 * behavior, before the view is added or selection is replayed.
	 */
	@Override
	public void attach(ServiceRegistry ev)
	{
		(new StateUpdater()).updateState(this);

		services.attach(ev);

		parentSurface = ev.resolve(ChartSurface.class);

		applyStyle(services.resolve(CoordinateModeProvider.class));

		// The cached axis style for the chart theme only fills in the resizing grip if none has
		// been set.
		AxisStyle style = AxisStyleRegistry.getCachedStyle(parentSurface.getTheme());
		if(style != null)
		{
			applyStyle(style);
		}

		// getSurface returns null when not licensed-initialized or when the chosen axis is
		// missing; the view is then not added anywhere.
		ViewHost surface = getSurface();
		if(surface != null)
		{
			scheduleLayout();
			surface.addView(this);
		}

		// Selection set before attach could not reach the adorner layer because parentSurface was
		// null, so it is replayed here.
		if(isSelected())
		{
			onSelected();
		}
	}

	/**
	 * Starts a drag when the behavior hits a grip or the body; returns false and leaves no active
	 * handle on a miss.
	 */
	@Override
	public boolean beginDrag(float offsetX, float offsetY, AnnotationAdornerLayer adornerLayer)
	{
		activeDragHandle = behavior.hitTestLayer(offsetX, offsetY, adornerLayer);

		boolean started = activeDragHandle != null;
		if(started)
		{
			activeDragHandle.begin(offsetX, offsetY);
			notifyDragStarted();
		}
		return started;
	}

	/**
	 * Undoes attach in reverse: adorner and view are removed while parentSurface is still set,
	 * since both lookups go through it, and only then is the chart link cleared.
	 */
	@Override
	public void detach()
	{
		if(isSelected())
		{
			onDeselected();
		}

		ViewHost surface = getSurface();
		if(surface != null)
		{
			surface.removeView(this);
		}

		// The cast picks the CoordinateModeProvider overload, which sets behavior to null.
		applyStyle((CoordinateModeProvider) null);
		parentSurface = null;
		services.detach();
	}

	@Override
	public void onDrawAdorner(Canvas canvas)
	{
		behavior.draw(canvas);
	}

	/**
	 * The finally block clears the handle even if end() throws, so a later onDrag cannot drive a
	 * finished drag.
	 */
	@Override
	public final void endDrag()
	{
		try
		{
			AnnotationDragHandle dragLayer = activeDragHandle;
			if(dragLayer != null)
			{
				dragLayer.end();
				notifyDragEnded();
			}
		}
		finally
		{
			activeDragHandle = null;
		}
	}

	/**
	 * Posts updateRunnable to the main thread.
	 */
	@Override
	public void execute()
	{
		UiThread.runOnMain(updateRunnable);
	}

	/**
	 * True only when editable, attached to a chart and listed in that chart's annotations;
	 * onTouchEvent uses this to consume touches.
	 */
	public final boolean hitTestEdit()
	{
		ChartSurface parent;
		return getIsEditable() && (parent = parentSurface) != null && parent.getAnnotations().contains(this);
	}

	@Override
	public final boolean isSelected()
	{
		return isSelectedProperty.getValue();
	}

	/**
	 * Returns false when no drag is active, so the caller can leave the move to others.
	 */
	@Override
	public final boolean onDrag(float offsetX, float offsetY)
	{
		AnnotationDragHandle left = activeDragHandle;
		if(left != null)
		{
			left.drag(offsetX, offsetY);
			notifyDrag(offsetX, offsetY);
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Takes the axes given by the chart and relayouts against their coordinate calculators at
	 * once.
	 */
	@Override
	public void onAxesChanged(Axis xAxis, Axis yAxis)
	{
		this.xAxis = xAxis;
		this.yAxis = yAxis;

		updateGeometry(xAxis.getCoordinateCalculator(), yAxis.getCoordinateCalculator());
	}

	@Override
	public void onAxisPropertyChanged(Axis axis, AxisAlignment oldValue, AxisAlignment newValue)
	{
	}

	/**
	 * When the suspension reports itself active as it ends, refresh2 catches up on the changes
	 * that were skipped while it was held.
	 */
	@Override
	public void onSuspendEnd(Suspension suspension)
	{
		if(suspension.isActive())
		{
			refresh2();
		}
	}

	/**
	 * updateXAxis, updateYAxis and the two collection-change callbacks re-resolve the cached axis
	 * from the current id, so a replaced or removed axis is picked up or dropped.
	 */
	@Override
	public void updateXAxis()
	{
		xAxis = findXAxis(getXAxisId());
	}

	@Override
	public void updateYAxis()
	{
		yAxis = findYAxis(getYAxisId());
	}

	@Override
	public void onXAxisChanged(CollectionChangedArgs<Axis> e)
	{
		xAxis = findXAxis(getXAxisId());
	}

	@Override
	public void onYAxisChanged(CollectionChangedArgs<Axis> e)
	{
		yAxis = findYAxis(getYAxisId());
	}

	/**
	 * Recomputes geometry from the current corner values; it does nothing while suspended, and
	 * does nothing unless the view is in a window and the container is attached.
	 */
	public final void refresh2()
	{
		if(getIsSuspended())
		{
			LogDispatcher.getInstance().logDebug("Annotation", "IsSuspended=true. Ignoring refresh() call");
			return;
		}

		if(attachedToWindow && services.isAttached())
		{
			Axis xAxis = getXAxis();
			Axis yAxis = getYAxis();
			// A missing axis passes a null calculator, which updateCoordinates treats as nothing
			// to do.
			updateCoordinates(xAxis != null ? xAxis.getCoordinateCalculator() : null, yAxis != null ? yAxis.getCoordinateCalculator() : null);
		}
	}

	public final boolean isHidden()
	{
		return isHiddenProperty.getValue();
	}

	public final void setY2(Comparable y2)
	{
		y2Property.setValue(y2);
	}

	public final Comparable getY2()
	{
		return y2Property.getValue();
	}

	@Override
	public final void setX2(Comparable x2)
	{
		x2Property.setValue(x2);
	}

	public final Comparable getX2()
	{
		return x2Property.getValue();
	}

	public final void setY1(Comparable y1)
	{
		y1Property.setValue(y1);
	}

	public final Comparable getY1()
	{
		return y1Property.getValue();
	}

	public final void setX1(Comparable x1)
	{
		x1Property.setValue(x1);
	}

	public final Comparable getX1()
	{
		return x1Property.getValue();
	}

	public final void setZIndex(int zIndex)
	{
		zIndexProperty.setValue(zIndex);
	}

	public final int getZIndex()
	{
		return zIndexProperty.getValue();
	}

	public final void setIsHidden(boolean isHidden)
	{
		isHiddenProperty.setValue(isHidden);
	}

	public final void setIsEditable(boolean isEditable)
	{
		isEditableProperty.setValue(isEditable);
	}

	@Override
	public final boolean getIsEditable()
	{
		return isEditableProperty.getValue();
	}

	/**
	 * Asks UpdateSuspender whether this annotation is currently suspended; refresh2 bails out on
	 * true.
	 */
	public final boolean getIsSuspended()
	{
		return UpdateSuspender.isSuspended(this);
	}

	public final void setCoordinateMode(CoordinateMode coordinateMode)
	{
		coordinateModeProperty.setValue(coordinateMode);
	}

	public final CoordinateMode getCoordinateMode()
	{
		return coordinateModeProperty.getValue();
	}

	public final void setDragDirections(Direction directions)
	{
		dragDirectionsProperty.setValue(directions);
	}

	public final Direction getDragDirections()
	{
		return dragDirectionsProperty.getValue();
	}

	public final void setResizeDirections(Direction resizeDirections)
	{
		resizeDirectionsProperty.setValue(resizeDirections);
	}

	public final Direction getResizeDirections()
	{
		return resizeDirectionsProperty.getValue();
	}

	public final void setAnnotationSelectionDrawable(SelectionDrawable selectionDrawable)
	{
		selectionDrawableProperty.setValue(selectionDrawable);
	}

	public final SelectionDrawable getAnnotationSelectionDrawable()
	{
		return selectionDrawableProperty.getValue();
	}

	public final void setResizingGrip(ResizingGrip resizingGrip)
	{
		resizingGripProperty.setValue(resizingGrip);
	}

	public final ResizingGrip getResizingGrip()
	{
		return resizingGripProperty.getValue();
	}

	public final void setXAxisId(String xAxisId)
	{
		xAxisIdProperty.setValue(xAxisId);
	}

	@Override
	public final String getXAxisId()
	{
		return xAxisIdProperty.getValue();
	}

	public final void setYAxisId(String yAxisId)
	{
		yAxisIdProperty.setValue(yAxisId);
	}

	@Override
	public final String getYAxisId()
	{
		return yAxisIdProperty.getValue();
	}

	@Override
	public final void setSelected(boolean isSelected)
	{
		isSelectedProperty.setValue(isSelected);
	}

	public final void setAnnotationSurface(AnnotationSurface surfaceType)
	{
		annotationSurfaceProperty.setValue(surfaceType);
	}

	@Override
	public final AnnotationSurface getAnnotationSurface()
	{
		return annotationSurfaceProperty.getValue();
	}

	/**
	 * Only fills the resizing grip if it is unset, so a grip set in code wins over the theme.
	 */
	@Override
	public void applyStyle(AxisStyle axisStyle)
	{
		resizingGripProperty.setIfUnset(axisStyle.getAnnotationStyle());
	}

	/**
	 * The event is fired after annotation selection state is changed to SELECTED. This is very convenient to override this method to perform some useful logic.
	 */
	public void onSelectedHook()
	{

	}

	/**
	 * The event is fired after annotation selection state is changed to UNSELECTED. This is very convenient to override this method to perform some useful logic.
	 */
	public void onDeselectedHook()
	{

	}

	private void notifyIsHiddenChanged()
	{
		IsHiddenChangeListener listener = isHiddenChangeListener;
		if(listener != null)
		{
			listener.onIsHiddenChanged(this);
		}
	}
	
	public void setOnAnnotationSelectionChangeListener(SelectionChangeListener listener)
	{
		selectionChangeListener = listener;
	}
	
	public void setOnAnnotationDragListener(DragListener listener)
	{
		dragListener = listener;
	}

	public void setOnAnnotationIsHiddenChangeListener(IsHiddenChangeListener listener)
	{
		isHiddenChangeListener = listener;
	}

	@Override
	public final ServiceRegistry getServices()
	{
		return services;
	}

	@Override
	public final AtomicInteger getUpdateSuspenderCount()
	{
		return updateSuspenderCount;
	}

	/**
	 * Each call returns a new suspender on this annotation; callers must dispose it, as dragBy and
	 * handleTouchDown do in finally blocks.
	 */
	@Override
	public final Suspension acquireSuspension()
	{
		return new UpdateSuspender(this);
	}

	public final ChartSurface getParentSurface()
	{
		return parentSurface;
	}

	/**
	 * Clears renderContext, recomputes the corners, then shows the annotation if at least part of
	 * it can be on screen, or posts the layout runnable when it lies wholly outside.
	 */
	protected void updateGeometry(CoordinateCalculator xCoordinateCalculator, CoordinateCalculator yCoordinateCalculator)
	{
		LayoutSurface layoutSurface = getSurface();
		if(layoutSurface == null)
			return;

		RenderContext rc = renderContext;

		// Clearing first keeps values from an earlier layout from leaking into fields
		// calculateGeometry does not write.
		rc.clear();
		calculateGeometry(rc, layoutSurface, xCoordinateCalculator, yCoordinateCalculator);

		// An in-bounds but hidden annotation gets neither branch, so it stays as the isHidden
		// listener left it.
		if(isWithin(rc, layoutSurface))
		{
			if(!isHidden())
			{
				applyLayout();
				scheduleRefresh();
			}
		}
		else
		{
			scheduleLayout();
		}
	}

	/**
	 * Subclasses return the behavior that draws and edits this annotation for the given coordinate
	 * mode.
	 */
	protected abstract Behavior createBehavior(chart.axis.mode.CoordinateMode mode);

	protected void onXAxisIdChanged()
	{
	}

	protected void onYAxisIdChanged()
	{
	}

	/**
	 * Lets the behavior write position and size into the shared layout params, then redraws the
	 * adorner so grips follow.
	 */
	protected void applyLayout()
	{
		behavior.applyLayout(renderContext, layoutParams);
		invalidateAdorner();
	}

	/**
	 * Geometry needs both calculators; when either axis is missing the call is a no-op.
	 */
	protected void updateCoordinates(CoordinateCalculator xCoordinateCalculator, CoordinateCalculator yCoordinateCalculator)
	{
		if (xCoordinateCalculator == null || yCoordinateCalculator == null)
			return;

		updateGeometry(xCoordinateCalculator, yCoordinateCalculator);
	}

	private boolean isWithin(RenderContext rc, LayoutSurface surface)
	{
		return behavior.isInBounds(rc, surface);
	}

	/**
	 * Chooses width or height of the surface and the direction from the calculator's own axis; a
	 * null calculator yields 0f.
	 */
	private float toSurfacePixels(Comparable value, LayoutSurface surface, CoordinateCalculator calc)
	{
		float result = 0f;
		if(calc != null)
		{
			Direction direction = calc.isXAxis() ? Direction.XDirection : Direction.YDirection;
			int length = calc.isXAxis() ? surface.getLayoutWidth() : surface.getLayoutHeight();
			result = convertToPixels(value, length, calc, direction);
		}
		return result;
	}

	/**
	 * In a relative mode the value is a fraction of the axis length, for example 0.25 on an 800 px
	 * axis gives 200 px; otherwise the calculator maps the data value to a pixel.
	 */
	protected float convertToPixels(Comparable coord, int axisLength, CoordinateCalculator coordinateCalculator, Direction direction)
	{
		// A null corner value gives NaN, which clampMove later treats specially.
		if(coord == null)
			return Float.NaN;

		CoordinateMode coordinateMode = getCoordinateMode();
		// RelativeX and RelativeY make only one axis relative; Relative makes both.
		if(coordinateMode == CoordinateMode.Relative ||
				(coordinateMode == CoordinateMode.RelativeX && direction == Direction.XDirection) ||
				(coordinateMode == CoordinateMode.RelativeY && direction == Direction.YDirection))
		{
			return (float) (NumberRanges.toDouble(coord) * axisLength);
		}
		else
		{
			return coordinateCalculator.toPixel(NumberRanges.toDouble(coord));
		}
	}

	/**
	 * Fills renderContext from the surface rect and the four corner values, and stores both
	 * calculator lengths as the axis scale; both calculators must be non-null here.
	 */
	protected void calculateGeometry(RenderContext rc, LayoutSurface surface, CoordinateCalculator xCoordinateCalculator, CoordinateCalculator yCoordinateCalculator)
	{
		Rect layoutRect = surface.getLayoutRect();
		rc.layoutRect.set(layoutRect);

		Comparable x1 = x1Property.getValue();
		Comparable y1 = y1Property.getValue();
		Comparable x2 = x2Property.getValue();
		Comparable y2 = y2Property.getValue();

		PointF c1 = rc.corner1;
		PointF c2 = rc.corner2;

		calculatePoint(c1, x1, y1, surface, xCoordinateCalculator, yCoordinateCalculator);
		calculatePoint(c2, x2, y2, surface, xCoordinateCalculator, yCoordinateCalculator);

		rc.axisScale.set(xCoordinateCalculator.getLength(), yCoordinateCalculator.getLength());
	}

	/**
	 * When the X calculator is not for an X axis the chart is rotated, so the two pixel values are
	 * swapped to keep outCorner in screen x,y order.
	 */
	protected void calculatePoint(PointF outCorner, Comparable cx, Comparable cy, LayoutSurface layoutSurface, CoordinateCalculator xCoordinateCalculator, CoordinateCalculator yCoordinateCalculator)
	{
		float x = toSurfacePixels(cx, layoutSurface, xCoordinateCalculator);
		float y = toSurfacePixels(cy, layoutSurface, yCoordinateCalculator);

		if(xCoordinateCalculator == null || xCoordinateCalculator.isXAxis())
		{
			outCorner.set(x, y);
		}
		else
		{
			outCorner.set(y, x);
		}
	}

	/**
	 * Index mapping follows the grip layout: 0 writes X1,Y1; 1 writes X1,Y2; 2 writes X2,Y1; 3
	 * writes X2,Y2; any other index changes nothing.
	 */
	protected void setCoordinates(Comparable x1, Comparable y1, int resizeHandleIndex)
	{
		switch(resizeHandleIndex)
		{
			case 0:
				setX1(x1);
				setY1(y1);
				break;
			case 1:
				setX1(x1);
				setY2(y1);
				break;
			case 2:
				setX2(x1);
				setY1(y1);
				break;
			case 3:
				setX2(x1);
				setY2(y1);
				break;
		}
	}

	// Bit 1 of the grip index selects the x of corner2, bit 0 selects the y of corner2
	public void getGripPoint(int gripIndex, PointF outPoint)
	{
		PointF xSource = (gripIndex & 2) == 0 ? renderContext.corner1 : renderContext.corner2;
		PointF ySource = (gripIndex & 1) == 0 ? renderContext.corner1 : renderContext.corner2;
		outPoint.set(xSource.x, ySource.y);
	}

	/**
	 * Safe to call before attach; with no chart there is no adorner layer and nothing happens.
	 */
	public void invalidateAdorner()
	{
		AdornerLayer layer = getAdornerLayer();
		if(layer != null)
		{
			layer.postInvalidate();
		}
	}

	protected final LayoutSurface getSurface()
	{
		return getSurfaceFor(getAnnotationSurface());
	}

	/**
	 * Maps the surface choice to a host view on the chart; returns null before attach or while
	 * isInitialized is false.
	 */
	private LayoutSurface getSurfaceFor(AnnotationSurface surfaceType)
	{
		ChartSurface parent = parentSurface;
		if(parent == null || !isInitialized)
			return null;

		switch(surfaceType)
		{
			case AboveChart:
				return parentSurface.getAnnotationOverlaySurface();
			case BelowChart:
				return parentSurface.getAnnotationUnderlaySurface();
			case XAxis:
				Axis xAxis = getXAxis();
				return xAxis != null ? xAxis.getSurface() : null;
			case YAxis:
				Axis yAxis = getYAxis();
				return yAxis != null ? yAxis.getSurface() : null;
			// Only an AnnotationSurface value outside the four handled cases reaches here, and it
			// is rejected with an exception.
			default:
				throw new IllegalArgumentException(String.format("Cannot get an annotation surface for %s", surfaceType.name()));
		}
	}

	/**
	 * Prefers the cached axis; otherwise searches by the current id, which yields null before
	 * attach.
	 */
	public Axis getXAxis()
	{
		return xAxis != null ? xAxis : findXAxis(xAxisIdProperty.getValue());
	}

	public Axis getYAxis()
	{
		return yAxis != null ? yAxis : findYAxis(yAxisIdProperty.getValue());
	}

	/**
	 * Searches the parent chart's X axis collection by id; returns null when the container is not
	 * attached or the chart has no collection.
	 */
	protected final Axis findXAxis(String axisId)
	{
		if(!services.isAttached())
			return null;

		AxisCollection xAxes = parentSurface.getXAxes();
		return xAxes != null ? xAxes.getAxisById(axisId) : null;
	}

	protected final Axis findYAxis(String axisId)
	{
		if(!services.isAttached())
			return null;

		AxisCollection yAxes = parentSurface.getYAxes();
		return yAxes != null ? yAxes.getAxisById(axisId) : null;
	}

	/**
	 * Half-open range: with a length of 100, 0 and 99 are in, 100 is out, and NaN is out because
	 * every comparison with it is false.
	 */
	public boolean isInRange(float value, int axisLength)
	{
		return value >= 0 && value < axisLength;
	}

	protected final AnnotationAdornerLayer getAdornerLayer()
	{
		ChartSurface surface = parentSurface;
		return surface != null ? surface.getAdornerLayer() : null;
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		onAttach();
	}

	@Override
	protected void onDetachedFromWindow()
	{
		markDetached();
		super.onDetachedFromWindow();
	}

	/**
	 * Editable annotations on a chart consume the touch, which otherwise goes to the normal view
	 * handling.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		return hitTestEdit() || super.onTouchEvent(event);
	}

	@Override
	protected boolean dispatchGenericPointerEvent(MotionEvent event)
	{
		final float x = event.getX(), y = event.getY();

		if (!hitTest(x, y))
			return false;

		return super.dispatchGenericPointerEvent(event);
	}

	/**
	 * Touches outside this view's bounds are refused before children see them;
	 * dispatchGenericPointerEvent does the same for generic pointer events.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		final float x = event.getX(), y = event.getY();

		if (!hitTest(x, y))
			return false;

		return super.dispatchTouchEvent(event);
	}

	protected boolean hitTest(float x, float y)
	{
		return ViewBounds.containsPoint(this, x, y);
	}

	protected boolean hitTestWithSurface(float x, float y, HitTestable hitTestable)
	{
		return ViewBounds.containsPointRelativeTo(this, x, y, hitTestable);
	}

	/**
	 * Inverse of convertToPixels: a relative axis gives a fraction of the surface, any other goes
	 * through the axis's own fromPixel.
	 */
	protected Comparable toCoordinate(float pixel, Axis axis)
	{
		final Direction dir;
		if (axis.isXAxis())
			dir = Direction.XDirection;
		else
			dir = Direction.YDirection;

		final CoordinateMode coordinateMode = getCoordinateMode();
		if (coordinateMode == CoordinateMode.Relative ||
				(coordinateMode == CoordinateMode.RelativeX && dir == Direction.XDirection) ||
				(coordinateMode == CoordinateMode.RelativeY && dir == Direction.YDirection))
		{
			return toRelativeCoordinate(pixel, axis);
		}
		else
		{
			return axis.fromPixel(pixel);
		}
	}

	/**
	 * Turns a pixel point into data values and stores them in the corner pair chosen by the handle
	 * index.
	 */
	protected void applyDragDelta(float originX, float originY, int handleIndex, Axis xAxis, Axis yAxis)
	{
		Comparable x, y;

		// On a rotated chart the X axis runs vertically, so the pixel x and y are swapped before
		// conversion, matching calculatePoint.
		if (xAxis.isXAxis())
		{
			x = toCoordinate(originX, xAxis);
			y = toCoordinate(originY, yAxis);
		}
		else
		{
			x = toCoordinate(originY, xAxis);
			y = toCoordinate(originX, yAxis);
		}

		setCoordinates(x, y, handleIndex);
	}

	/**
	 * For example 200 px on an 800 px wide surface gives 0.25; a zero length yields Infinity or
	 * NaN under float division.
	 */
	protected Comparable toRelativeCoordinate(float pixel, Axis axis)
	{
		final boolean isX = axis.isXAxis();
		AxisSurface surface = getSurface();
		int totalLength = isX
				? surface.getLayoutWidth()
				: surface.getLayoutHeight();

		return (double) (pixel / totalLength);
	}

	protected void attachAdornerLayer(AnnotationAdornerLayer adornerLayer)
	{
		adornerLayer.attach(this);
	}

	protected void detachAdornerLayer(AnnotationAdornerLayer adornerLayer)
	{
		adornerLayer.detach(this);
	}

	/**
	 * Called from onAttachedToWindow; refresh2 runs here because any refresh made before the view
	 * was in a window was skipped.
	 */
	private void onAttach()
	{
		attachedToWindow = true;
		refresh2();
	}

	private void markDetached()
	{
		attachedToWindow = false;
	}

	/**
	 * The subclass hook runs before the external listener.
	 */
	private void notifySelected()
	{
		onSelectedHook();

		SelectionChangeListener listener = selectionChangeListener;
		if(listener != null)
		{
			listener.onSelected(this);
		}
	}

	private void notifyDeselected()
	{
		onDeselectedHook();

		SelectionChangeListener listener = selectionChangeListener;
		if(listener != null)
		{
			listener.onDeselected(this);
		}
	}

	private void onSelected()
	{
		AnnotationAdornerLayer layer = getAdornerLayer();
		if(layer != null)
		{
			attachAdornerLayer(layer);
		}
	}

	protected final void notifyDrag(float offsetX, float offsetY)
	{
		DragListener listener = dragListener;
		if(listener != null)
		{
			listener.onDrag(this, offsetX, offsetY);
		}
	}

	protected final void notifyDragStarted()
	{
		DragListener listener = dragListener;
		if(listener != null)
		{
			listener.onDragStarted(this);
		}
	}

	protected final void notifyDragEnded()
	{
		DragListener listener = dragListener;
		if(listener != null)
		{
			listener.onDragEnded(this);
		}
	}

	private void onDeselected()
	{
		AnnotationAdornerLayer layer = getAdornerLayer();
		if(layer != null)
		{
			detachAdornerLayer(layer);
		}
	}

	/**
	 * Posts layoutRunnable to the main thread; updateGeometry calls it when the annotation lies
	 * wholly off the surface, and the isHidden listener calls it when hiding.
	 */
	public void scheduleLayout()
	{
		UiThread.runOnMain(layoutRunnable);
	}

	/**
	 * Default behavior for rectangular annotations: draws a selection outline and four corner
	 * grips, hit-tests grips before the body, and moves or resizes by writing corner values back
	 * through the annotation.
	 */
	protected abstract static class AnnotationBehavior<T extends BaseAnnotation> extends BehaviorBase<T>
	{
		private final boolean clipEnabled;
		protected final Path selectionPath = new Path();

		protected AnnotationBehavior(T annotation, boolean clipEnabled)
		{
			super(annotation);
			this.clipEnabled = clipEnabled;
		}

		@Override
		public final void draw(Canvas canvas)
		{
			RenderContext rc = annotation.renderContext;

			// With clipping on, adorner drawing is cut to the layout rect, and save/restore keeps
			// the clip from reaching later drawing on the shared canvas.
			if(clipEnabled)
			{
				canvas.save();
				canvas.clipRect(rc.layoutRect);
				drawContent(canvas, rc);
				canvas.restore();
			}
			else
			{
				drawContent(canvas, rc);
			}
		}

		/**
		 * The touch point goes straight through applyDragDelta, so the grip's corner lands on the
		 * touch position.
		 */
		@Override
		public void dragResize(float x, float y, int hitGripIndex)
		{
			T target = annotation;
			target.applyDragDelta(x, y, hitGripIndex, target.getXAxis(), annotation.getYAxis());
		}

		@Override
		public void moveBy(RenderContext rc, float dx, float dy, LayoutSurface surface)
		{
			clampMove(rc, dx, dy, surface);
		}

		protected void drawContent(Canvas canvas, RenderContext rc)
		{
			drawSelectionPath(canvas, rc);
			drawGrips(canvas, rc);
		}

		/**
		 * Returns a resize handle when a grip is hit, a move handle when the body is hit, or null
		 * on a miss.
		 */
		@Override
		public AnnotationDragHandle hitTestLayer(float x, float y, AnnotationAdornerLayer adornerLayer)
		{
			RenderContext rc = annotation.renderContext;

			Rect layoutRect = rc.layoutRect;
			// Corners are stored in surface-local pixels, so the layout rect's offset is
			// subtracted from the adorner point before grip testing; drawGrips adds it back.
			int originX = -layoutRect.left;
			int originY = -layoutRect.top;

			// Try to hit a resize grip
			int hitGripIndex = findGripIndex(x + originX, y + originY, rc);
			if(hitGripIndex != -1)
			{
				return createResizeLayer(hitGripIndex, originX, originY);
			}

			// Try to hit the annotation body
			if(annotation.hitTestWithSurface(x, y, adornerLayer))
			{
				return createMoveLayer();
			}

			//Failed to hit either
			return null;
		}

		protected AnnotationDragHandle createMoveLayer()
		{
			return new MoveDragHandle(annotation);
		}

		protected AnnotationDragHandle createResizeLayer(int hitGripIndex, int originX, int originY)
		{
			return new ResizeDragHandle(annotation, hitGripIndex);
		}

		/**
		 * Draws a grip at each of the four combinations of the corner x and y values, shifted by
		 * the layout rect's offset into adorner coordinates.
		 */
		protected void drawGrips(Canvas canvas, RenderContext rc)
		{
			Rect layoutRect = rc.layoutRect;
			int originX = layoutRect.left;
			int originY = layoutRect.top;

			PointF c1 = rc.corner1;
			PointF c2 = rc.corner2;

			float p1x = c1.x + originX;
			float p2x = c2.x + originX;
			float p1y = c1.y + originY;
			float p2y = c2.y + originY;

			ResizingGrip annotationResizingGrip = annotation.getResizingGrip();

			annotationResizingGrip.draw(canvas, p1x, p1y);
			annotationResizingGrip.draw(canvas, p2x, p1y);
			annotationResizingGrip.draw(canvas, p2x, p2y);
			annotationResizingGrip.draw(canvas, p1x, p2y);
		}

		/**
		 * The outline is drawn and the reusable path rewound even if building it throws, so the
		 * next frame starts from an empty path.
		 */
		protected final void drawSelectionPath(Canvas canvas, RenderContext rc)
		{
			try
			{
				buildSelectionPath(selectionPath, rc);
			}
			finally
			{
				annotation.getAnnotationSelectionDrawable().draw(canvas, selectionPath);
				selectionPath.rewind();
			}
		}

		/**
		 * Out of bounds only when both corners are past the same edge; for example with a width of
		 * 100, x values of -10 and 50 still count as in bounds.
		 */
		@Override
		public boolean isInBounds(RenderContext rc, LayoutSurface surface)
		{
			PointF c1 = rc.corner1;
			float p1x = c1.x;
			float p1y = c1.y;

			PointF c2 = rc.corner2;
			float p2x = c2.x;
			float p2y = c2.y;

			int width = surface.getLayoutWidth();
			int height = surface.getLayoutHeight();
			return !(p1x < 0 && p2x < 0 || p1x > width && p2x > width || p1y < 0 && p2y < 0 || p1y > height && p2y > height);
		}

		/**
		 * Grips are tested in a fixed order, and the first hit wins when grips overlap; the
		 * indices match setCoordinates and getGripPoint.
		 */
		protected int findGripIndex(float x, float y, RenderContext rc)
		{
			PointF c1 = rc.corner1;
			float x1 = c1.x;

			PointF c2 = rc.corner2;
			float x2 = c2.x;

			float y1 = c1.y;
			float y2 = c2.y;

			ResizingGrip grip = annotation.getResizingGrip();
			if(grip.isInside(x, y, x1, y1))
			{
				return 0;
			}
			else if(grip.isInside(x, y, x2, y1))
			{
				return 2;
			}
			else if(grip.isInside(x, y, x2, y2))
			{
				return 3;
			}
			else if(grip.isInside(x, y, x1, y2))
			{
				return 1;
			}
			else
			{
				return -1;
			}
		}

		/**
		 * Applies a pixel offset to both corners, shrinking it when needed so the annotation keeps
		 * at least an edge on the surface, then writes both corners back.
		 */
		protected void clampMove(RenderContext rc, float dx, float dy, LayoutSurface surface)
		{
			PointF c1 = rc.corner1;
			float x1 = c1.x;

			PointF c2 = rc.corner2;
			float x2 = c2.x;

			float y1 = c1.y;
			float y2 = c2.y;

			float px1 = x1 + dx;
			float px2 = x2 + dx;
			float py1 = y1 + dy;
			float py2 = y2 + dy;

			int height = surface.getLayoutHeight();
			int width = surface.getLayoutWidth();

			// Correction is only considered when some corner coordinate would leave [0, size);
			// even then dx or dy changes only when both corners pass the same edge.
			if(!isGripInRange(px1, width) || !isGripInRange(py1, height) || !isGripInRange(px2, width) || !isGripInRange(py2, height))
			{
				// NaN positions from unset values are replaced so the min and max below stay
				// comparable: a missing first corner counts as 0 and a missing second takes the
				// first.
				px1 = Float.isNaN(px1) ? 0f : px1;
				px2 = Float.isNaN(px2) ? px1 : px2;
				py1 = Float.isNaN(py1) ? 0f : py1;
				py2 = Float.isNaN(py2) ? py1 : py2;

				float pxMax = Math.max(px1, px2);
				float pxMin = Math.min(px1, px2);
				// Example with width 100: corners at x 10 and 40 moved by -60 give -50 and -20; dx
				// becomes -40, which leaves the right corner at 0.
				if(pxMax < 0)
				{
					dx = dx - pxMax;
				}
				// Example with width 100: corners at x 70 and 90 moved by +50 give 120 and 140; dx
				// becomes 29, which leaves the left corner at 99.
				if(pxMin > width)
				{
					dx = dx - (pxMin - (width - 1));
				}

				float pyMax = Math.max(py1, py2);
				float pyMin = Math.min(py1, py2);
				if(pyMax < 0)
				{
					dy = dy - pyMax;
				}
				if(pyMin > height)
				{
					dy = dy - (pyMin - (height - 1));
				}
			}

			px1 = x1 + dx;
			px2 = x2 + dx;
			py1 = y1 + dy;
			py2 = y2 + dy;

			BaseAnnotation annotation = this.annotation;

			Axis xAxis = annotation.getXAxis();
			Axis yAxis = annotation.getYAxis();

			// Handle 0 writes X1,Y1 and handle 3 writes X2,Y2, so both corners move by the same
			// clamped offset.
			annotation.applyDragDelta(px1, py1, 0, xAxis, yAxis);
			annotation.applyDragDelta(px2, py2, 3, xAxis, yAxis);
		}

		protected final boolean isGripInRange(float value, int size)
		{
			return annotation.isInRange(value, size);
		}

		/**
		 * Outlines the annotation view's bounds, computed relative to the adorner layer, as a
		 * clockwise rectangle.
		 */
		protected void buildSelectionPath(Path selectionPath, RenderContext rc)
		{
			RectF selectionRect = new RectF();
			ViewBounds.computeRelativeBounds(annotation, annotation.getAdornerLayer(), selectionRect);
			selectionPath.addRect(selectionRect, Path.Direction.CW);
		}
	}

	/**
	 * Sets the annotation's isInitialized flag from the License checks; it runs in
	 * registerServices and again at the start of attach.
	 */
	private static final class StateUpdater extends License
	{
		/**
		 * Objects other than BaseAnnotation are ignored; for an annotation, isInitialized is true
		 * only when both isLicenseValid() and isLicensed(License.licenseKey) return true.
		 */
		public void updateState(Object entity)
		{
			if (entity instanceof BaseAnnotation)
			{
				((BaseAnnotation)entity).isInitialized = isLicenseValid() && isLicensed(License.licenseKey);
			}
		}
	}
}
