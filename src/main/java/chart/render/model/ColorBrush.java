/*
 * A disposable drawing handle that can report one color value.
 */
package chart.render.model;

import app.core.lifecycle.Disposable;

public interface ColorBrush extends Disposable {

    int getColor();
}
