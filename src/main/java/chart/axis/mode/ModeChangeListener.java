/*
 * Callback that receives the CoordinateModeProvider whose mode has changed.
 */
package chart.axis.mode;

public interface ModeChangeListener {
  void onModeChanged(CoordinateModeProvider provider);
}
