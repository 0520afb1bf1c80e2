/*
 * Wraps a delegate AxisLabelProvider behind a read-write lock. update pushes the axis into the
 * delegate under the write lock and then rebuilds the labels. format and fillLabels reach the
 * delegate under the read lock, so applyAxis never overlaps a delegate call made through this
 * class.
 */
package axis.label;

import com.ixvevio.charting.visuals.axes.IAxisCore;
import com.ixvevio.core.model.DoubleValues;

import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class LockedLabelProvider<T extends IAxisCore> extends BaseLabelProvider<T> {
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private final AxisLabelProvider<T> delegate;

    protected LockedLabelProvider(Class<T> cls, AxisLabelProvider<T> delegate) {
        super(cls);
        this.delegate = delegate;
    }

    @Override
    public void update() {
        this.lock.writeLock().lock();
        try {
            this.delegate.applyAxis(this.axis);
        } finally {
            this.lock.writeLock().unlock();
        }
        // Labels are rebuilt after the write lock is released; fillLabels takes the read lock
        // itself.
        super.update();
    }

    @Override
    public CharSequence format(double value) {
        this.lock.readLock().lock();
        try {
            return this.delegate.format(value);
        } finally {
            this.lock.readLock().unlock();
        }
    }

    @Override
    protected void fillLabels(List<CharSequence> labels, DoubleValues values) {
        boolean filled;
        this.lock.readLock().lock();
        try {
            filled = this.delegate.tryFillLabels(labels, values);
        } finally {
            this.lock.readLock().unlock();
        }
        // A false result means the delegate added nothing, so the labels come one per tick from
        // format, which locks once per value.
        if (!filled) {
            super.fillLabels(labels, values);
        }
    }
}
