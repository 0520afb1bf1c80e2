package app.collection;

import com.ixvevio.charting.visuals.annotations.k_2;

import observable.ObservableList;

public class AnnotationSelectionCollection extends ObservableList<k_2> {

    /**
     * Deselects only items held in this collection.
     */
    public final void clearSelection() {
        for (int i = 0; i < this.size(); i++) {
            this.get(i).setSelected(false);
        }
    }

    /**
     * Returns false and changes nothing if the annotation is already selected, not editable, or
     * C1() is false.
     */
    public final boolean selectIfEditable(k_2 annotation) {
        if (annotation.getIsEditable() && !annotation.isSelected() && annotation.C1()) {
            // Other selections in this collection are cleared first.
            clearSelection();
            annotation.setSelected(true);
            return true;
        } else {
            return false;
        }
    }
}
