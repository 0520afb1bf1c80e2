/*
 * Series contract adding the Y value list that pairs with each X value.
 */
package app.chart.series;

import com.ixvevio.data.model.SeriesValues;

/**
 * Series exposing Y values
 */
public interface IYValuesSeries <TX extends Comparable<TX>, TY extends Comparable<TY>> extends IXValuesSeries<TX, TY> {


    SeriesValues<TY> getYValues();
}
