/*
 * Android View that hosts a RenderHost and draws it into the view's Canvas. A host is set through
 * setRenderer, which detaches any previous host before attaching the new one. Size changes are
 * passed on to the host, and execute schedules a redraw. On each onDraw the canvas is bound to one
 * reusable CanvasRenderContext and passed, with the PainterFactory, to a RenderCallback chosen at
 * construction, then unbound. Drawing happens only when a host is set and the flag set by the
 * licence-checking helper in every constructor is true; both shared resources are disposed when
 * the view leaves its window.
 */
package chart.android.render;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import licensing.License;
import app.core.lifecycle.HitTestable;
import app.chart.util.LogDispatcher;
import app.chart.util.ViewBounds;
import chart.render.model.DrawBuffer;
import chart.render.model.RenderCallback;
import chart.render.model.RenderContext;
import chart.render.model.RenderFactory;
import chart.render.model.RenderHost;
import chart.render.model.RenderSurface;

public class GraphicsView extends View implements RenderSurface {
    /**
     * Reused for every frame: onDraw binds the current canvas and size to it and resets it
     * afterwards.
     */
    private final CanvasRenderContext buffer = new CanvasRenderContext();
    /**
     * Creates the pens and brushes used while rendering; disposed together with buffer when the
     * view is detached.
     */
    private final PainterFactory factory = new PainterFactory();
    /**
     * Chosen in each constructor from isInEditMode and never replaced afterwards.
     */
    private final RenderCallback drawer;

    /**
     * Null until setRenderer is called; onDraw and onSizeChanged skip it while null.
     */
    private RenderHost renderer;
    /**
     * Written only by ReadyHelper during construction, so its value stays fixed for the life of
     * the view.
     */
    private boolean initialized;

    public GraphicsView(Context context) {
        super(context);
        // In the layout editor's edit mode the host draws through a ViewRenderer; otherwise a
        // DirectRenderer passes the context straight through.
        drawer = isInEditMode() ? new ViewRenderer(this) : new DirectRenderer(this);
        // Runs after drawer is assigned in each of the four constructors, so initialized is
        // decided before any frame can be drawn.
        initialize();
    }

    private void initialize() {
        new ReadyHelper().updateReady(this);
    }

    @Override
    public final boolean hitTest(float x, float y, HitTestable source) {
        // Delegates the containment test to ViewBounds, measured relative to the given source.
        return ViewBounds.containsPointRelativeTo(this, x, y, source);
    }

    @Override
    public void execute() {
        // Unlike invalidate, postInvalidate may be called off the UI thread; the redraw itself
        // happens later in onDraw.
        this.postInvalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Frees the shared render context and the factory's resources before the superclass
        // handler runs.
        buffer.dispose();
        factory.dispose();
        super.onDetachedFromWindow();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        // Needs both a host and a passed licence check; otherwise this method draws nothing.
        if (renderer != null && initialized)
            try {
                // Binds the context to this frame's canvas and the view's current pixel size.
                buffer.attach(canvas, getWidth(), getHeight());
                drawer.render(buffer, factory);
            }
            catch (Exception e) {
                // A failure while drawing is logged, not rethrown, so one bad frame does not crash
                // the UI thread.
                LogDispatcher.getInstance().logException(e);
            }
            finally {
                // Runs even after an exception, so the context never keeps a canvas beyond its
                // frame.
                buffer.reset();
            }
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight){
        super.onSizeChanged(width, height, oldWidth, oldHeight);

        // The size is passed on only when a host is set, so a host registered later gets no size
        // from this method.
        if(renderer != null)
            renderer.resize(width, height, oldWidth, oldHeight);
    }

    @Override
    public void setRenderer(RenderHost renderer) {

        // Setting the same host again does nothing, so that host is not detached and re-attached.
        if (this.renderer == renderer)
            return;

        // The old host is detached before the field changes and the new one is attached after;
        // passing null only detaches.
        if (this.renderer != null)
            this.renderer.detach(this);

        this.renderer = renderer;

        if (renderer != null)
            renderer.attach(this);
    }

    public GraphicsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        drawer = isInEditMode() ? new ViewRenderer(this) : new DirectRenderer(this);
        initialize();
    }

    public GraphicsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        drawer = isInEditMode() ? new ViewRenderer(this) : new DirectRenderer(this);
        initialize();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GraphicsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        drawer = isInEditMode() ? new ViewRenderer(this) : new DirectRenderer(this);
        initialize();
    }

    @Override
    public final View getView() {
        return this;
    }

    @Override
    public final boolean isSupported() {
        return true;
    }

    @Override
    public final boolean isInitialized() {
        return initialized;
    }

    @Override
    public final boolean isDisabled() {
        // Reports the inverse of View.isEnabled.
        return !isEnabled();
    }

    /**
     * Edit-mode callback that wraps the incoming context in a DrawBuffer spanning the view's edges
     * within its parent before the host draws.
     */
    private static class ViewRenderer implements RenderCallback {
        private final DrawBuffer buffer = new DrawBuffer();
        private final Rect bounds = new Rect();
        private final GraphicsView view;

        ViewRenderer(GraphicsView view) {
            this.view = view;
        }

        @Override
        public void render(RenderContext buffer, RenderFactory factory) {
            // The bounds are read again every frame, so a moved or resized view is picked up.
            bounds.set(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
            // this.buffer is needed because the parameter of the same name shadows the field;
            // begin and end bracket the host's drawing.
            this.buffer.begin(buffer, bounds, false);
            view.renderer.render(this.buffer, factory);
            this.buffer.end();
        }
    }

    /**
     * Normal-mode callback: the host draws directly into the canvas-backed context.
     */
    private static class DirectRenderer implements RenderCallback {
        private final GraphicsView view;

        DirectRenderer(GraphicsView view) {
            this.view = view;
        }

        @Override
        public void render(RenderContext buffer, RenderFactory factory) {
            // renderer is read at call time; onDraw has already checked that it is non-null.
            view.renderer.render(buffer, factory);
        }
    }

    // drawing is only enabled when the licence check passes
    private static final class ReadyHelper extends License {
        /**
         * Any object that is not a GraphicsView is ignored.
         */
        public void updateReady(Object obj) {
            if (obj instanceof GraphicsView)
                ((GraphicsView)obj).initialized = isLicenseValid() && isLicensed(licenseKey);
        }
    }
}
