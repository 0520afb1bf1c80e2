/*
 * Two app variants; AppConfig falls back to MOBILE when no version has been set.
 */
package com.renbetra.di;

public enum AppVersion {
    FREE,
    MOBILE
}
