/*
 * Default attacher for Attachable items: attach gives each item the owner's ServiceRegistry, and
 * detach calls the item's own detach.
 */
package chart.update.series;

import app.core.ServiceRegistry;
import app.core.lifecycle.Attachable;

/**
 * Attaches and detaches {@link Attachable} items as the observed collection changes
 */
public class RenderableSeriesAttacher<E extends Attachable> extends AttachmentBase<E> {

    public RenderableSeriesAttacher(AttachmentContext owner, int seriesId) {
        super(owner, seriesId);
    }

    @Override
    protected void attach(E attachable, ServiceRegistry services) {
        attachable.attach(services);
    }

    @Override
    protected void detach(E attachable) {
        attachable.detach();
    }
}
