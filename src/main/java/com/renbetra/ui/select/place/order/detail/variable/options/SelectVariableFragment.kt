/*
 * Shows a list of string options with one preselected index and forwards the index the user taps
 * to a callback. newInstance stores the values and the index in the arguments. onActivityCreated
 * copies them into values and selectedIndex, and then builds an OptionsAdapter over that same
 * values list. readArguments must therefore run before setupRecyclerView.
 */
package com.renbetra.ui.select.place.order.detail.variable.options

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renbetra.R
import com.renbetra.ViewIds
import com.renbetra.ui.base.BaseFragment

class SelectVariableFragment : BaseFragment(R.layout.fragment_select_variable) {

    interface OptionSelectedCallback {
        fun onOptionSelected(index: Int)
    }

    private val values: MutableList<String> = mutableListOf()
    /**
     * Stays -1 until readArguments replaces it.
     */
    private var selectedIndex: Int = -1

    /**
     * Set only by newInstance and not saved in the arguments.
     */
    private lateinit var callback: OptionSelectedCallback

    private lateinit var adapter: OptionsAdapter

    companion object {

        /**
         * These are the keys newInstance writes and readArguments reads.
         */
        val KEY_VALUES = "extraValues"
        val KEY_SELECTED_INDEX = "selectedIndex"

        fun newInstance(
            values: List<String>,
            selectedIndex: Int,
            callback: OptionSelectedCallback
        ): SelectVariableFragment {

            val arguments = Bundle().apply {
                putStringArray(KEY_VALUES, values.toTypedArray())
                putInt(KEY_SELECTED_INDEX, selectedIndex)
            }
            return SelectVariableFragment().apply {
                this.callback = callback
                this.arguments = arguments
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        readArguments()

        setupRecyclerView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun setupRecyclerView() {
        val context = activity ?: return

        requireView().findViewById<RecyclerView>(ViewIds.variable_rcv).apply {
            layoutManager = LinearLayoutManager(context)

            this@SelectVariableFragment.adapter = OptionsAdapter(
                values,
                selectedIndex,
                object : OptionViewHolder.OnOptionSelectedListener {
                    override fun onOptionSelected(index: Int) {
                        // The adapter's index is passed through unchanged, so it refers to a
                        // position in the values list given to newInstance.
                        callback.onOptionSelected(index)
                    }
                }
            )

            adapter = this@SelectVariableFragment.adapter
        }
    }


    private fun readArguments() {
        arguments?.apply {
            val strValues= getStringArray(KEY_VALUES)
            if (strValues != null && strValues.isNotEmpty()) {
                // The values are added into the list the adapter will share rather than replacing
                // it.
                values.addAll(strValues)
            }
            // getInt gives 0 if the key is missing, but newInstance always writes it.
            selectedIndex = getInt(KEY_SELECTED_INDEX)
        }
    }

}
