/*
 * Dialog built around a view model made from the repository and stock name, bound to an inflated
 * layout that also shows the symbol and company name. Its close button dismisses it, and every
 * dismissal runs the caller's callback, which the stock screen uses to reload its favorites.
 */
package com.renbetra.ui.stock.info.selectwatchlist

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import com.renbetra.data.repository.TabsRepository
import com.renbetra.databinding.DialogSelectWatchlistBinding

class SelectWatchlistDialog(
    private val activity: Activity? = null, private val tabsRepository: TabsRepository? = null,
    private val stockName: String = "", private val companyName: String = "",
    private val onCloseCallback: () -> Unit = {}
) : DialogFragment() {

    private lateinit var viewModel: SelectWatchlistViewModel

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A dialog that the system restores has none of its inputs. It stays blank until the
        // recreated home screen removes it with the stock screen under it.
        if (tabsRepository == null) return super.onCreateDialog(savedInstanceState)
        // The factory supplies the repository and stock name; ViewModelProviders keeps one view
        // model per dialog across configuration changes.
        viewModel = ViewModelProviders.of(this, SelectWatchlistViewModelFactory(tabsRepository, stockName))
            .get(SelectWatchlistViewModel::class.java)

        val inflater = LayoutInflater.from(activity)
        val binding =
            DialogSelectWatchlistBinding.inflate(inflater)

        binding.setViewModel(viewModel)

        val builder = AlertDialog.Builder(requireContext())
        builder.setView(binding.root)

        val dialog = builder.create()

        binding.tvSymbolSelectWatchlist.text = stockName
        binding.tvCompanySelectWatchlist.text = companyName

        binding.ivCloseWatchlistDialog.setOnClickListener {
            dismiss()
        }

        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // The callback runs before the super call on every dismissal, including one from the close
    // button.
    override fun onDismiss(dialog: DialogInterface) {
        onCloseCallback()
        super.onDismiss(dialog)
    }
}
