package licensing;

import app.chart.util.NativeLoader;
import app.chart.util.StringUtils;

public abstract class License {
    protected static final String licenseKey;
    private static boolean invalidLicense = false;

    static {
        // The native core has to be loaded before any native call below, so this comes first in
        // the static initializer. Without it there is no key and the licence counts as invalid.
        String key = null;
        try {
            NativeLoader.loadCore();
            key = com.ixvevio.core.cpp.a.c();
            com.ixvevio.core.cpp.a.d();
        } catch (UnsatisfiedLinkError e) {
            invalidLicense = true;
        }
        licenseKey = key;
    }

    /**
     * An empty key is ignored without error. A failure in the native call is rethrown with a fixed
     * message and the original as its cause.
     */
    public static void loadLicense(final String licenseKey) throws Exception {
        if (!StringUtils.isEmpty(licenseKey)) {
            try {
                com.ixvevio.core.cpp.a.g(licenseKey);
            } catch (final Exception e) {
                throw new Exception("Error occurred deserializing a license", e);
            }
        }
    }

    protected final int getLicenseCode() {
        return com.ixvevio.core.cpp.a.b();
    }

    protected final LicenseType getLicenseType() {
        if (invalidLicense) {
            return LicenseType.LicenseTypeInvalidLicense;
        }
        else {
            return LicenseType.fromCode(com.ixvevio.core.cpp.a.e());
        }
    }

    protected final boolean isLicensed(final String licensedArea) {
        // Any other status, expired ones included, gives false.
        int status = com.ixvevio.core.cpp.a.f(licensedArea);
        // 32 is a full license, 2 a trial
        return status == 32 || status == 2;
    }

    protected final boolean isLicenseValid() {
        return com.ixvevio.core.cpp.a.a();
    }
}
