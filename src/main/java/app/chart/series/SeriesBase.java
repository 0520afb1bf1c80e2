/*
 * Shared base holding a series' X and Y types, their NumericOps helpers, a read/write lock and one
 * cached range object per axis. getXRange and getYRange refill those cached ranges under the read
 * lock through the subclass hooks fillXRange and fillYRange, and return the same instance on each
 * call. The lock is created here and handed out by getLock, so subclasses and callers coordinate
 * on one lock per series.
 */
package app.chart.series;

import chart.scale.numeric.NumericOps;
import chart.scale.numeric.NumericTypes;
import chart.update.LockStrategy;
import chart.update.ReadWriteLockDelegate;

import com.ixvevio.data.model.IRange;
import com.ixvevio.data.model.RangeFactory;

public abstract class SeriesBase <TX extends Comparable<TX>, TY extends Comparable<TY>> extends ObservableBase implements IRangedSeries<TX,TY> {

	private boolean sorted;
	protected final LockStrategy lock;
	protected final Class<TX> xType;
	protected final Class<TY> yType;

	protected final NumericOps<TX> xCalc;
	protected final NumericOps<TY> yCalc;

	/**
	 * Reused on every getXRange and getYRange call; a caller holding a returned range sees it
	 * change on the next call.
	 */
	private final IRange<TX> xRange;
	private final IRange<TY> yRange;

	protected SeriesBase(Class<TX> xType, Class<TY> yType){
		sorted = false;
		lock = new ReadWriteLockDelegate();
		this.xType = xType;
		this.yType = yType;

		xCalc = NumericTypes.forClass(xType);
		yCalc = NumericTypes.forClass(yType);

		xRange = RangeFactory.newRange(xType);
		yRange = RangeFactory.newRange(yType);
	}
	@Override
	public final IRange<TX> getXRange() {
		lock.acquireRead();
		try {
			fillXRange(xRange);
		} finally {
			lock.releaseRead();
		}
		return xRange;
	}
	protected abstract void fillXRange(IRange<TX> range);

	@Override
	public final IRange<TY> getYRange() {
		lock.acquireRead();
		try {
			fillYRange(yRange);
		} finally {
			lock.releaseRead();
		}
		return yRange;
	}

	protected abstract void fillYRange(IRange<TY> range);

	/**
	 * Each call refills the whole Y range, so reading both min and max this way fills the range
	 * twice.
	 */
	public TY getYMin(){
		return getYRange().getMin();
	}
	public TY getYMax(){
		return getYRange().getMax();
	}

	@Override
	public final Class<TY> getYType() {
		return yType;
	}

	@Override
	public final Class<TX> getXType() {
		return xType;
	}

	@Override
	public final LockStrategy getLock() {
		return lock;
	}

	public final boolean isSorted() {
		return sorted;
	}
}
