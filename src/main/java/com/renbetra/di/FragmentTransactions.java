/*
 * Places fragments into a container view through one shared instance. Each call builds and commits
 * its own transaction.
 */
package com.renbetra.di;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public final class FragmentTransactions {
    public static final FragmentTransactions instance = new FragmentTransactions();

    private FragmentTransactions() {
    }

    public final void addFragment(FragmentManager fragmentManager, Fragment fragment, int containerId, String tag) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // No back-stack entry is recorded, so Back does not undo this add, and any fragment
        // already in the container stays.
        transaction.add(containerId, fragment, tag);
        transaction.commit();
    }

    public final void replaceFragment(FragmentManager fragmentManager, Fragment fragment, int containerId, String tag) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Recording the step under the tag lets Back bring back the fragment that replace removes.
        // commit only schedules the change; it does not run it at once.
        transaction.addToBackStack(tag);
        transaction.replace(containerId, fragment, tag);
        transaction.commit();
    }
}
