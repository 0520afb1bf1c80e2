/*
 * Shows the app's version line and a support row that opens the support URL in another app. On
 * view creation it installs the layout's toolbar as the host's action bar, hides it and turns off
 * its title. It then fills in the version text.
 */
package com.renbetra.mvp.ui.appinfo

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.renbetra.R
import com.renbetra.ViewIds
import com.renbetra.ui.base.BaseFragment
import com.renbetra.ui.screen.home.ScreenHomeActivity

class AppInfoFragment : BaseFragment(R.layout.fragment_app_info) {
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Casts the host to ScreenHomeActivity, so the fragment works only inside that activity. It
     * also needs the view, so it runs from onViewCreated.
     */
    private fun setupToolbar() {
        (getActivity() as ScreenHomeActivity).apply {
            apply {
                setSupportActionBar(requireView().findViewById<Toolbar>(ViewIds.toolbar))
                hideToolbar()
            }
        }
        (getActivity() as ScreenHomeActivity).apply {
            supportActionBar?.apply {
                setDisplayShowTitleEnabled(false)
            }
        }
    }
    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        requireView().findViewById<TextView>(ViewIds.version).apply {
            // The version shown is the fixed string "1.4(80)" appended to the localized label.
            text =getString(R.string.mobile_version_text)+"1.4(80)"
        }
        requireView().findViewById<LinearLayout>(ViewIds.supportLayout).setOnClickListener {
            val url: String = getString(R.string.support_url)
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(url)
            startActivity(i)
        }
    }
    companion object {
        fun newInstance(): AppInfoFragment = AppInfoFragment()
    }
}
