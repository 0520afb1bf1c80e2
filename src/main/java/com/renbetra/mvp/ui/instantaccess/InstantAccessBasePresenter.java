/*
 * Abstract presenter for the instant-access screen: subclasses implement registering a contact by
 * email and name, and checking an email.
 */
package com.renbetra.mvp.ui.instantaccess;

import com.renbetra.mvp.base.BasePresenter;

public abstract class InstantAccessBasePresenter<V extends InstantAccessView> extends BasePresenter<V> {
    public abstract void registerContact(String email, String name);
    public abstract boolean isValidEmail(String email);
}
