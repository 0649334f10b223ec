/*
 * Watches a TextView and calls setRequired(true) whenever its text differs from the text captured
 * at construction. It calls setRequired(false) once the text matches again.
 */
package com.obvador.app.platform.bridge

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

class TextChangeTracker(val textView: TextView) : FormBuilderRuleWrapper() {

    init {
        // The text is captured only once. Typing "ab" to "abc" and back to "ab" therefore ends
        // with false.
        val initialText = textView.text?.toString()
        textView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Do nothing
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val text = s?.toString()
                setRequired(initialText != text)
            }

            override fun afterTextChanged(s: Editable?) {
                // Do nothing
            }
        })
    }
}
