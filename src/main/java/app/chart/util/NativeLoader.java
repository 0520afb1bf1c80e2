package app.chart.util;

import java.util.ArrayList;

/**
 * Loading native libraries (when necessary)
 */
public final class NativeLoader {
  /**
   * Holds the names passed to System.loadLibrary that loaded without throwing.
   */
  private static final ArrayList<String> loadedLibraries = new ArrayList<String>();

  public static void loadCharting() {
    loadLibrary("charting");
  }

  public static void loadCore() {
    loadLibrary("core");
  }

  public static void loadData() {
    loadLibrary("data");
  }

  public static void loadDrawing() {
    loadLibrary("drawing");
  }

  /**
   * Loads given library if it hasn't been loaded yet.
   * It will be also memorized in order to not attempt to load again.
   * @param name The name of the library to load.
   * @throws java.lang.UnsatisfiedLinkError
   */
  public static void loadLibrary(String name) throws UnsatisfiedLinkError {
    // A name that is already recorded returns without calling System.loadLibrary again.
    if (loadedLibraries.contains(name)) {
      return;
    }

    // If this throws, the name is not recorded, so a later call tries again.
    System.loadLibrary(name);
    loadedLibraries.add(name);
  }
}
