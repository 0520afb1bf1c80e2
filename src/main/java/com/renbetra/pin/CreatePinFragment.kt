/*
 * Runs a two-step PIN setup screen. The user types a PIN and taps the main button to reach a
 * confirmation step, then types it again; it is saved to Preferences only if both entries match.
 * The inConfirmStep flag decides what the main and cancel buttons do, and pin holds the first
 * entry between the steps. A text watcher keeps the main button disabled until at least four
 * characters are typed, and outcomes go to the optional Listener.
 */
package com.renbetra.pin

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.renbetra.R
import com.renbetra.auth.storage.Preferences
import com.renbetra.ui.base.BaseFragment

class CreatePinFragment : BaseFragment(R.layout.fragment_pin_create) {
    private var listener: Listener? = null

    /**
     * Must be assigned before the confirmation step completes, because savePin writes the PIN
     * through it.
     */
    lateinit var appCache: Preferences

    private var inConfirmStep = false
    /**
     * First entry, captured by startConfirmStep, compared against the second entry in savePin and
     * emptied by resetPinEntry.
     */
    private var pin = ""

    interface Listener {
        fun onSaved()

        fun onCancel()
    }

    companion object Factory {
        /**
         * The listener may be null; then saving and cancelling only affect this screen and notify
         * nobody.
         */
        fun newInstance(listener: Listener?): CreatePinFragment {
            return CreatePinFragment().apply {
                this.listener = listener
            }
        }
    }

    private val textWatcher = object : TextWatcher {
        override fun onTextChanged(sequence: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        override fun afterTextChanged(editable: Editable?) {
            updateButtonState(editable?.length ?: 0)
        }
    }

    private fun savePin() {
        val enteredPin = requireView().findViewById<EditText>(R.id.pin_create_input_ed).text.toString()
        // On a mismatch, the first PIN and the confirm step are kept, so the user can retry the
        // second entry without starting over.
        if (enteredPin == pin) {
            Toast.makeText(requireContext(), R.string.pin_saved_successfully, Toast.LENGTH_SHORT).show()
            appCache.setPin(enteredPin)
            listener?.onSaved()
        } else {
            requireView().findViewById<EditText>(R.id.pin_create_input_ed).error = getString(R.string.non_match_pins)
        }
    }

    private fun updateButtonState(length: Int) {
        // Example: with "123" typed the button stays disabled, and the fourth digit enables it.
        // Clearing the field fires the watcher with length 0, which disables it again.
        requireView().findViewById<Button>(R.id.create_pin_btn).isEnabled = length > 3
    }

    private fun resetPinEntry() {
        pin = ""
        requireView().findViewById<TextView>(R.id.mPinTitleTextView).setText(R.string.setup_pin)
        requireView().findViewById<Button>(R.id.create_pin_btn).setText(R.string.next)
        inConfirmStep = false
        // Clearing triggers the watcher, so the button is disabled until a new PIN of four or more
        // characters is typed.
        requireView().findViewById<EditText>(R.id.pin_create_input_ed).text.clear()
        requireView().findViewById<EditText>(R.id.pin_create_input_ed).requestFocus()
    }

    private fun startConfirmStep() {
        // The first entry must be read before the field is cleared below, or it would be lost.
        pin = requireView().findViewById<EditText>(R.id.pin_create_input_ed).text.toString()
        requireView().findViewById<TextView>(R.id.mPinTitleTextView).setText(R.string.verify_pin_again)
        requireView().findViewById<Button>(R.id.create_pin_btn).setText(R.string.save)
        inConfirmStep = true
        requireView().findViewById<EditText>(R.id.pin_create_input_ed).text.clear()
        requireView().findViewById<EditText>(R.id.pin_create_input_ed).requestFocus()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_pin_create, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<EditText>(R.id.pin_create_input_ed).requestFocus()
        requireView().findViewById<EditText>(R.id.pin_create_input_ed).addTextChangedListener(textWatcher)
        requireView().findViewById<Button>(R.id.create_pin_btn).setOnClickListener {
            if (inConfirmStep) savePin() else startConfirmStep()
        }
        requireView().findViewById<Button>(R.id.mCancelBtn).setOnClickListener {
            // In the confirm step, cancel returns to the first step instead of leaving the screen.
            if (inConfirmStep) resetPinEntry() else listener?.onCancel()
        }
    }
}
