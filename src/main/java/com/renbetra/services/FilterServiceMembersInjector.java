/*
 * Sets the FilterSubscription that FilterService keeps in its filterProcessor field.
 */
package com.renbetra.services;

import com.renbetra.auth.filter.FilterSubscription;

public final class FilterServiceMembersInjector {
    public static void injectFilterRepository(FilterService filterService, FilterSubscription filterSubscription) {
        filterService.filterProcessor = filterSubscription;
    }
}
