package app.core.lifecycle;

/**
 * A view-backed part that can report whether it works on this device and whether it is switched
 * off.
 */
public interface Lifecycle extends HitTestable {
    boolean isSupported();

    boolean isDisabled();
}
