package app.core.lifecycle;

import android.util.SparseArray;

import java.util.Map;

/**
 * Base for Disposable types; close delegates to dispose so instances work in try-with-resources.
 */
public abstract class DisposableBase implements Disposable {
    /// <summary>
    /// Освобождает массив Disposable объектов
    /// </summary>
    /// <param name="disposables">массив для освобождения</param>
    public static <T extends Disposable> void disposeSparseArray(SparseArray<T> disposables) {
        int count = disposables.size();
        for (int i = 0; i < count; i++)
            disposeQuietly(disposables.valueAt(i));
        // Runs only after every value is disposed; if a dispose call throws, the array keeps its
        // entries.
        disposables.clear();
    }

    /// <summary>
    /// Вызов Disposable::dispose, если переданный аргумент не являеться null
    /// </summary>
    /// <param name="disposable">переменная освобождения</param>
    public static void disposeQuietly(Disposable disposable) {
        if (disposable != null)
            disposable.dispose();
    }

    /// <summary>
    /// Освобождает массив сопоставлений, значений - Disposable, означает, что в теории вы
    /// получите null значения, но проверки на null выполняет метод <see cref="disposeQuietly(Disposable)"/>
    /// </summary>
    /// <param name="disposables">массив</param>
    public static <T extends Disposable> void disposeMapValues(Map<?, T> disposables) {
        for (T val : disposables.values())
            disposeQuietly(val);
        // As with arrays, a throwing dispose call skips clear and leaves the map filled.
        disposables.clear();
    }

    /// <summary>
    /// Вызов <see cref="dispose()"/>
    /// </summary>
    @Override
    public final void close() throws Exception {
        dispose();
    }
}
