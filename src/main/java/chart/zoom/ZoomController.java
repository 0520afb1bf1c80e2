package chart.zoom;

import com.ixvevio.charting.visuals.g_2;

/**
 * Combines the per-axis zoom callbacks of ZoomListener with g_2.
 */
public interface ZoomController extends ZoomListener, g_2 {

}
