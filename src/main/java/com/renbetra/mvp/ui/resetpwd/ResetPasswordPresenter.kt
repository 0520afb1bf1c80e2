/*
 * Validates an email and, when it is non-empty, sends it through EmailApi on an IO coroutine, then
 * switches to the main thread to report the outcome to the attached view. bindView must be called
 * first, since it attaches the view and has it set up its listeners.
 */
package com.renbetra.mvp.ui.resetpwd

import android.text.TextUtils
import com.renbetra.model.request.EmailModel
import com.renbetra.network.client.rest.ApiResult
import com.renbetra.network.client.rest.repository.EmailApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ResetPasswordPresenter<V : ResetPasswordView>(private val loginRepository: EmailApi) : ResetPasswordBasePresenter<V>() {

    private val job = Job()
    private val scope = CoroutineScope(Dispatchers.IO + job)

    fun bindView(view: V) {
        super.attachView(view)
        view.setupListeners()
    }

    fun resetPassword(email: String) {
        // Only an empty string is rejected here; a blank string such as a single space still goes
        // out as a request.
        if (TextUtils.isEmpty(email)) {
            getView().showInvalidEmail()
        } else {
            scope.launch {
                // A response that arrives with success not true is treated like an error: both
                // call showInvalidAccount.
                val apiResult = loginRepository.sendEmail(EmailModel(email))
                // View methods touch widgets, so the result is delivered on the main thread.
                withContext(Dispatchers.Main) {
                    when (apiResult) {
                        is ApiResult.Success -> if (apiResult.value.success.toBoolean()) getView()?.showResetSuccess() else getView()?.showInvalidAccount()
                        is ApiResult.Error -> getView()?.showInvalidAccount()
                    }
                }
            }
        }
    }
}
