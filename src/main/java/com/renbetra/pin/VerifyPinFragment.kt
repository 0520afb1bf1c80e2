/*
 * Shows a PIN entry screen that checks the typed PIN against the one stored in Preferences. On a
 * match it calls the Callback's onSuccess; otherwise it sets an error on the input field. A text
 * watcher enables the verify button only once four or more characters are typed, and cancel simply
 * forwards to the callback.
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
import com.renbetra.R
import com.renbetra.auth.storage.Preferences
import com.renbetra.ui.base.BaseFragment

class VerifyPinFragment : BaseFragment(R.layout.fragment_pin_verify) {
    private var listener: Callback? = null

    /**
     * Must be assigned before the verify button is tapped, because the click handler reads the
     * saved PIN from it.
     */
    lateinit var appCache: Preferences

    interface Callback {
        fun onSuccess()
        fun onCancel()
    }

    companion object Factory {
        fun newInstance(callback: Callback): VerifyPinFragment {
            return VerifyPinFragment().apply {
                this.listener = callback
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

    private fun showWrongPin() {
        requireView().findViewById<EditText>(R.id.pin_verify_input_ed).error = getString(R.string.wrong_pin)
    }

    private fun updateButtonState(length: Int) {
        // The button needs at least four characters: "1234" enables it, while "123" does not.
        requireView().findViewById<Button>(R.id.verify_pin_btn).isEnabled = length > 3
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_pin_verify, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<EditText>(R.id.pin_verify_input_ed).addTextChangedListener(textWatcher)
        requireView().findViewById<EditText>(R.id.pin_verify_input_ed).requestFocus()
        requireView().findViewById<Button>(R.id.verify_pin_btn).setOnClickListener {
            val savedPin = appCache.getPin()
            val enteredPin = requireView().findViewById<EditText>(R.id.pin_verify_input_ed).text.toString()
            // The isNotEmpty check stops an empty entry from matching an empty saved PIN. A wrong
            // PIN leaves the typed text in place and shows the error.
            if (enteredPin.isNotEmpty() && enteredPin == savedPin) {
                listener?.onSuccess()
            } else {
                showWrongPin()
            }
        }
        requireView().findViewById<Button>(R.id.mCancelBtn).setOnClickListener {
            listener?.onCancel()
        }
    }
}
