package app.core.lifecycle;

import android.view.View;

/**
 * Objects that can report whether a point lies on them and expose their View.
 */
public interface HitTestable {

    /**
     * Определение события, попадает ли точка в данный объект.
     *
     * @param x                                Координата x
     * @param y                                Координата y
     * @param hitTestResultRef                 переменная, куда записать результат
     * @return результат теста
     */
    boolean hitTest(float x, float y, HitTestable hitTestResultRef);
    View getView();
}
