/*
 * Sends contact registration and code verification requests through a RegistrationApi as RxJava
 * streams. The network call runs on the io scheduler and results arrive on the Android main
 * thread. Each outcome becomes a callback call: a consumer handles normal responses and an error
 * handler handles failures.
 */
package com.renbetra.network.client.rest;

import com.renbetra.model.request.RegisterContactRequest;
import com.renbetra.model.request.VerifyCodeRequest;
import com.renbetra.api.RegistrationApi;

import io.reactivex.android.schedulers.AndroidSchedulers;

public final class ContactRemoteSourceImpl implements ContactRemoteSource {

    private RegistrationApi apiClient;

    public ContactRemoteSourceImpl(RegistrationApi client) {
        apiClient = client;
    }

    @Override
    public void registerContact(String email, String name, String deviceId, String uniqueKey, String deepLink,
                                RegisterContactCallback callback) {
        // The request takes deepLink before deviceId and uniqueKey, unlike this method's parameter
        // order.
        RegisterContactRequest registerContactRequest =
                new RegisterContactRequest(email, name, deepLink, deviceId, uniqueKey);
        apiClient.registerContact(registerContactRequest).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RegisterContactConsumer<>(callback),
                        new RegisterContactErrorHandler(callback));
    }

    @Override
    public void verifyCode(String code, String deviceId, String uniqueKey, VerifyCodeCallback callback) {
        // The request takes deviceId first, then code, then uniqueKey, unlike this method's
        // parameter order.
        VerifyCodeRequest verifyCodeRequest = new VerifyCodeRequest(deviceId, code, uniqueKey);
        apiClient.verifyCode(verifyCodeRequest).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new VerifyCodeConsumer<>(callback)
                        , new VerifyCodeErrorHandler(callback));
    }
}
