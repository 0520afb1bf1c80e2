package chart.zoom;

import com.ixvevio.charting.visuals.ViewportManager;

/**
 * Combines the per-axis zoom callbacks of ZoomListener with g_2.
 */
public interface ZoomController extends ZoomListener, ViewportManager {

}
