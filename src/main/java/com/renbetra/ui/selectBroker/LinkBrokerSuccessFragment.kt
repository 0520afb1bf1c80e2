/*
 * Shows a confirmation screen for a linked broker and hands control back to its host through
 * Callback.onFinished. The broker name travels in the arguments bundle under "brokerName" and is
 * formatted into a success message once the activity is created. The callback is set directly by
 * newInstance, or, after recreation without it, taken from the parent fragment first and the host
 * context second. An empty name skips the message and finishes at once.
 */
package com.renbetra.ui.selectBroker

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.renbetra.R
import com.renbetra.ViewIds
import com.renbetra.ui.base.BaseFragment

class LinkBrokerSuccessFragment : BaseFragment(R.layout.fragment_linked_broker_success) {

    private lateinit var mCallback: Callback

    /**
     * Read from the arguments on every access; a missing bundle or key yields an empty string.
     */
    private val brokerName: String
        get() = arguments?.getString("brokerName", "") ?: ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A callback already supplied by newInstance is kept; otherwise the parent fragment wins
        // over the context when both implement Callback.
        if (!::mCallback.isInitialized) {
            (parentFragment as? Callback ?: context as? Callback)?.let { mCallback = it }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Button>(ViewIds.login_broker_success_btn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view : View) {
                mCallback.onFinished()
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val name = brokerName
        // With no name to show, control returns to the host immediately instead of displaying the
        // message.
        if (name.isNotEmpty()) {
            val button = requireView().findViewById<TextView>(ViewIds.login_broker_success_tv)
            button.text = getString(R.string.login_success_broker, name)
        } else {
            mCallback.onFinished()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface Callback {
        fun onFinished()
    }


    companion object Factory {

        fun newInstance(callback: Callback, brokerName: String): LinkBrokerSuccessFragment {
            val args = Bundle()
            args.putString("brokerName", brokerName)
            val fragment = LinkBrokerSuccessFragment()
            // The callback lives only in this field, not in the bundle, so a system-recreated
            // fragment relies on onAttach to find it again.
            fragment.mCallback = callback
            fragment.arguments = args
            return fragment
        }
    }
}
