/*
 * Caches brushes and pens by an integer key computed from the style, mode and alpha, creating each
 * one on first request through the subclass hooks. Named resources are kept in a map. dispose
 * releases every cached object, stored resource and entry in the objects table together, so
 * anything handed out stays usable only until then.
 */
package chart.render.model;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.SparseArray;

import java.util.HashMap;

import app.core.lifecycle.Disposable;
import app.core.lifecycle.DisposableBase;

public abstract class RenderFactoryBase extends DisposableBase implements RenderFactory {
    private static RectF unitRect = new RectF(0, 0, 1, 1);

    private final SparseArray<Disposable> objects = new SparseArray<>();
    private final SparseArray<FillableBrush> brushes = new SparseArray<>();
    private final SparseArray<StrokePen> pens = new SparseArray<>();
    private final HashMap<ResourceKey, Disposable> resources = new HashMap<>();

    /**
     * The key folds the hashes with 31 and adds the alpha's bits, wrapping on overflow. The alpha
     * test maps -0.0f to 0, the same as 0.0f; for alpha 1f the added bits are 0x3F800000.
     */
    private int brushKey(StrokeEffect brush, RenderMode mode, float alpha) {
        return (31 * (31 * brush.hashCode() + mode.hashCode()) +
                (alpha == 0.0f ? 0 : Float.floatToIntBits(alpha)));
    }

    private int penKey(Pen pen, float alpha) {
        return (31 * pen.hashCode() +
                (alpha == 0.0f ? 0 : Float.floatToIntBits(alpha)));
    }

    @Override
    public final StrokePen getPen(Pen pen, float alpha) {
        // Lookup uses the int alone, so any two requests whose keys match receive the same cached
        // pen.
        int key = penKey(pen, alpha);
        StrokePen strokePen = pens.get(key);
        if (strokePen == null) {
            strokePen = createPen(pen, alpha);
            pens.append(key, strokePen);
        }
        return strokePen;
    }

    @Override
    public final FillableBrush getBrush(StrokeEffect effect, RenderMode interestLevel, float alpha) {
        // As with pens, equal keys share one cached brush.
        int key = brushKey(effect, interestLevel, alpha);
        FillableBrush strokePen = brushes.get(key);
        if (strokePen == null) {
            strokePen = createBrush(effect, interestLevel, alpha);
            brushes.append(key, strokePen);
        }
        return strokePen;
    }

    @Override
    public final Disposable getResource(ResourceKey key) {
        return resources.get(key);
    }

    @Override
    public final void putResource(ResourceKey key, Disposable resource) {
        // Replacing an entry disposes the previous resource unless the same object is being put
        // again.
        Disposable old = resources.put(key, resource);
        if (old != resource) {
            disposeQuietly(old);
        }
    }

    @Override
    public void dispose() {
        // Pens and brushes handed out earlier are disposed here, so callers must not keep them
        // past the factory.
        disposeSparseArray(objects);
        disposeSparseArray(pens);
        disposeSparseArray(brushes);
        disposeMapValues(resources);
    }

    @Override
    public final ImageTarget createImage(Bitmap bitmap) {
        // The shared unit rectangle selects the whole bitmap.
        return createImage(bitmap, unitRect);
    }

    @Override
    public final FillableBrush getBrush(StrokeEffect effect, RenderMode interestLevel) {
        return getBrush(effect, interestLevel, 1f);
    }

    @Override
    public final void removeResource(ResourceKey key) {
        // Removing a resource also disposes it.
        disposeQuietly(resources.remove(key));
    }

    @Override
    public final FillableBrush getBrush(StrokeEffect effect) {
        // The defaults are per-primitive mode and full alpha.
        return getBrush(effect, RenderMode.PerPrimitive, 1f);
    }

    @Override
    public final StrokePen getPen(Pen pen) {
        return getPen(pen, 1f);
    }

    protected abstract FillableBrush createBrush(StrokeEffect effect, RenderMode interestLevel, float alpha);

    protected abstract StrokePen createPen(Pen pen, float alpha);
}
