/*
 * Wraps a Context so it can show a simple alert dialog for certain trade API errors.
 * setFragmentManager must be called before showErrorDialog; otherwise the first requireNonNull
 * throws a NullPointerException with its message. The method returns true only when it showed a
 * dialog, so callers can handle every other error themselves.
 */
package com.renbetra.util;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.fragment.app.FragmentManager;

import com.renbetra.R;
import com.renbetra.ui.dialog.SimpleAlertDialog;

import it.trade.model.TradeItErrorResult;

import java.util.List;
import java.util.Objects;

public final class AlertContextWrapper extends ContextWrapper {
    private FragmentManager fragmentManager;

    public AlertContextWrapper(Context context) {
        super(context);
    }

    public final boolean showErrorDialog(TradeItErrorResult error) {
        // This check runs before the null-error test, so a missing manager fails even when error
        // is null.
        Objects.requireNonNull(this.fragmentManager, "Support manager is not initialized yet");
        boolean handled = false;
        if (error == null) {
            return false;
        }
        // Only these five error kinds get a dialog; any other error returns false untouched.
        if (error.requiresAuthentication() || error.requiresRelink() || error.isConcurrentAuthenticationError() || error.isAccountLinkDelayedError() || error.isTooManyLoginAttemptsError()) {
            List<String> messages = error.getLongMessages();
            String message;
            // A null or empty message list falls back to the generic something_wrong string;
            // otherwise only the first long message is shown.
            if (messages == null || messages.isEmpty()) {
                message = getString(R.string.something_wrong);
            } else {
                message = messages.get(0);
            }
            SimpleAlertDialog.FACTORY simpleDialogFactory = SimpleAlertDialog.FACTORY;
            SimpleAlertDialog dialog = simpleDialogFactory.create(message);
            FragmentManager manager = this.fragmentManager;
            Objects.requireNonNull(manager);
            dialog.showIfNotShown(manager);
            handled = true;
        }
        return handled;
    }

    public final void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Returns this same instance; ContextWrapperFactory hands it out through this method.
     */
    public final AlertContextWrapper asContextWrapper() {
        return this;
    }
}
