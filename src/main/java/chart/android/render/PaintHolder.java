/*
 * Gives each painter its own Paint, created with the object.
 */
package chart.android.render;

import android.graphics.Paint;

import app.core.lifecycle.DisposableBase;

abstract class PaintHolder extends DisposableBase {

    protected Paint paint = new Paint();
}
