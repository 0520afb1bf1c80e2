package com.renbetra.ui.accountManagement

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.renbetra.R
import com.renbetra.di.HtmlUtils
import com.renbetra.ui.base.BaseFragment

class WelcomeFragment : BaseFragment(R.layout.fragment_welcome) {

    //region region: Properties

    private lateinit var mCallback: WelcomeCallback

    //endregion

    //region region: Initialize

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (parentFragment as? WelcomeCallback ?: context as? WelcomeCallback)?.let { mCallback = it }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.welcome_description).text =
            HtmlUtils.Companion.fromHtmlResource(requireContext(), R.string.welcome_contain)

        // mCallback comes from the host in onAttach; a host that is no WelcomeCallback makes the
        // tap throw.
        requireView().findViewById<Button>(R.id.welcome_button)
            .setOnClickListener { mCallback.onContinue() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    //endregion

    //region region: Subtypes

    interface WelcomeCallback {
        /**
         * Called when the welcome button is tapped.
         */
        fun onContinue()
    }

    //endregion
}
