/*
 * Message that carries a CoordinateMode. CoordinateModeController subscribes to messages of this
 * type and restyles annotations with the mode each one carries.
 */
package chart.axis.mode;

import app.events.LoggedMessage;

public class CoordinateAxisBase extends LoggedMessage {
  private CoordinateMode mode;

  public final CoordinateMode getMode() {
    return mode;
  }

  protected CoordinateAxisBase(CoordinateMode mode) {
    super(null);
    this.mode = mode;
  }
}
