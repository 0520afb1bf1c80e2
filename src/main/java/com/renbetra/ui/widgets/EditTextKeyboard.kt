/*
 * EditText that gives up focus when Back reaches it before the input method, then passes the key
 * on to the default handling so the usual Back behaviour still runs.
 */
package com.renbetra.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.widget.EditText

class EditTextKeyboard : EditText {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back pressed while editing: give up focus
            clearFocus()
        }
        return super.onKeyPreIme(keyCode, event)
    }
}
