/*
 * Owner of an attacher: it runs an action, suspends updates, and provides the ServiceRegistry.
 */
package chart.update.series;

import app.core.ServicesProvider;
import app.core.lifecycle.Action;
import app.core.lifecycle.UpdateSuspendable;

public interface AttachmentContext extends Action, UpdateSuspendable, ServicesProvider {
}
