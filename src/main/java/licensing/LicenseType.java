/*
 * Enumerates licence states and maps the integer status codes used in License.getLicenseType to
 * them.
 */
package licensing;

public enum LicenseType {
    /**
     * Full license
     */
    LicenseTypeFull,

    /**
     * No license
     */
    LicenseTypeNoLicense,

    /**
     * Trial Version
     */
    LicenseTypeTrial,


    /**
     * Trial Expired Version
     */
    LicenseTypeTrialExpired,

    /**
     * Subscription Expired Version
     */
    LicenseTypeSubscriptionExpired,

    /**
     * Invalid Developer License
     */
    LicenseTypeInvalidDeveloperLicense,

    /**
     * Invalid License
     */
    LicenseTypeInvalidLicense;

    /**
     * Unknown codes fall back to LicenseTypeNoLicense, the same as code 0; e.g. 64 gives
     * LicenseTypeTrialExpired, and 7 gives LicenseTypeNoLicense.
     */
    static LicenseType fromCode(final int code) {
        switch (code) {
            case 0:
                return LicenseTypeNoLicense;
            case 2:
                return LicenseTypeTrial;
            case 15:
                return LicenseTypeInvalidDeveloperLicense;
            case 32:
                return LicenseTypeFull;
            case 64:
                return LicenseTypeTrialExpired;
            case 128:
                return LicenseTypeSubscriptionExpired;
            case 255:
                return LicenseTypeInvalidLicense;
            default:
                return LicenseTypeNoLicense;
        }
    }
}
