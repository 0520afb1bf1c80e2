package com.renbetra.ui.watchlist.widget

import android.app.Dialog
import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.renbetra.R
import com.renbetra.ui.watchlist.WatchlistFragment

/**
 * Asks for the name of a new watchlist. OK hands the name to the fragment, which adds the tab (or
 * selects it when the name is taken); a blank name is ignored there. A dialog that the system
 * restores has no fragment and goes with the screen under it, which the recreated home replaces.
 */
class AddWatchlistDialog(private val watchlistFragment: WatchlistFragment? = null) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val nameInput = EditText(requireContext()).apply {
            setHint(R.string.add_watchlist_hint)
            inputType = InputType.TYPE_CLASS_TEXT
            isSingleLine = true
        }
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.add_watchlist_title)
            .setView(nameInput)
            .setPositiveButton(R.string.ok) { _, _ -> watchlistFragment?.onFinishUserDialog(nameInput.text.toString().trim()) }
            .setNegativeButton(R.string.cancel, null)
            .create()
    }
}
