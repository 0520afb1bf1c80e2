package chart.zoom;

import com.ixvevio.charting.visuals.ViewportManager;

/**
 * Combines the per-axis zoom callbacks of ZoomListener with ViewportManager.
 */
public interface ZoomController extends ZoomListener, ViewportManager {

}
