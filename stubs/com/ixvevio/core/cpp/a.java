// Stand-in for the chart library's native licence core (JNI bridge): it always refuses, with no key and no licence.
package com.ixvevio.core.cpp;

public final class a {
    private a() {
    }

    /** Whether the loaded licence is valid: never. */
    public static boolean a() {
        return false;
    }

    /** Licence code: none. */
    public static int b() {
        return 0;
    }

    /** The embedded licence key: there is none. */
    public static String c() {
        return "";
    }

    /** Initializes the core; nothing to set up. */
    public static void d() {
    }

    /** Licence type code: 0, no licence. */
    public static int e() {
        return 0;
    }

    /** Status for a licensed area: 0, not licensed. */
    public static int f(String licensedArea) {
        return 0;
    }

    /** Loading a licence key is refused. */
    public static void g(String licenseKey) {
        throw new UnsupportedOperationException("Licence refused");
    }
}
