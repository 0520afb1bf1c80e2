package app.collection;

import com.ixvevio.charting.visuals.annotations.Annotation;

import observable.ObservableList;

public class AnnotationSelectionCollection extends ObservableList<Annotation> {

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
     * isAttached() is false.
     */
    public final boolean selectIfEditable(Annotation annotation) {
        if (annotation.getIsEditable() && !annotation.isSelected() && annotation.isAttached()) {
            // Other selections in this collection are cleared first.
            clearSelection();
            annotation.setSelected(true);
            return true;
        } else {
            return false;
        }
    }
}
