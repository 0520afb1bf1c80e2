/*
 * Butter Knife binding that fills the fragment's toolbar title and toolbar fields from the given
 * root view, and sets them back to null on unbind.
 */
package com.renbetra.ui.selectBroker;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbetra.R;

public final class SelectAvailableBrokerFragment_ViewBinding implements Unbinder {
    private SelectAvailableBrokerFragment target;

    public SelectAvailableBrokerFragment_ViewBinding(SelectAvailableBrokerFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the view is missing or has another type, and names
        // the field in its message.
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_toolbar_trade, "field 'toolbarTitle'", TextView.class);
        target.toolbarSelectBroker = Utils.findRequiredViewAsType(source, R.id.toolbar_select_broker, "field 'toolbarSelectBroker'", Toolbar.class);
    }

    @Override
    public void unbind() {
        SelectAvailableBrokerFragment target = this.target;
        // A second call to unbind fails here, because the first call set the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;
        target.toolbarSelectBroker = null;
    }
}
