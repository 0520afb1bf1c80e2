package app.chart.series;

import com.ixvevio.data.model.i_2;

public interface IMultiValueSeries<TX extends Comparable<TX>, TY extends Comparable<TY>> extends IXValuesSeries<TX,TY> {
	i_2<TY> getSecondValues();
	i_2<TY> getThirdValues();
	/**
	 * In QuadValueSeries these hold appendRow's open, max, min and close arguments.
	 */
	i_2<TY> getFirstValues();
	i_2<TY> getFourthValues();
}
