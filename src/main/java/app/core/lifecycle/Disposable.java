package app.core.lifecycle;

/**
 * Помечает класс как освобождаемый ресурс
 */
public interface Disposable extends AutoCloseable {
    /**
     * Releases held resources; AutoCloseable lets instances be used in try-with-resources.
     */
    void dispose();
}
