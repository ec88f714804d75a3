/*
 * Each box is wired in the init block with a one-character numeric filter, a text watcher, a
 * delete-key handler and a focus handler, all of which use the box's index in inputs. Boxes and
 * underlines are paired by index. The single listener field is shared by every box and stays empty
 * until setOnEditInputAllListener is called, so edits made before that are not reported.
 * Construction ends by focusing the first box and painting the underlines.
 */
package account.verification

import android.app.Activity
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.galrenex.panwen.portal.prd.R

/**
 * Drives a row of one-digit code boxes: typing a digit moves to the next box, delete on an empty
 * box goes back to the previous one, and the line under the current box is highlighted. After each
 * change the listener gets the joined content and whether every box is filled.
 */
class CodeInputController(
    private val inputs: List<EditText>,
    private val lines: List<TextView>,
    private val activity: Activity
) {
    /**
     * Null until a listener is set; notifyListener then does nothing.
     */
    private var listener: ((content: String, status: Boolean) -> Unit)? = null

    init {
        inputs.forEachIndexed { index, input ->
            input.filters = arrayOf(InputFilter.LengthFilter(1))
            input.inputType = InputType.TYPE_CLASS_NUMBER
            input.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // The last box keeps focus when it is filled. A box that was just cleared
                    // stays where it is.
                    if (!s.isNullOrEmpty() && index < inputs.size - 1) {
                        inputs[index + 1].requestFocus()
                    }
                    // Also runs on clears, so the status can drop back to false.
                    notifyListener()
                }
            })
            input.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN
                    && input.text.isEmpty() && index > 0
                ) {
                    // Clearing the previous box fires that box's watcher. This reports the shorter
                    // content, and the box does not advance because it is now empty.
                    inputs[index - 1].setText("")
                    inputs[index - 1].requestFocus()
                    // Consumes the key so the delete is not handled again.
                    true
                } else {
                    false
                }
            }
            // Any gain or loss of focus repaints every underline, not only this box's.
            input.onFocusChangeListener = View.OnFocusChangeListener { _, _ -> highlightFocused() }
        }
        if (inputs.isNotEmpty()) {
            inputs[0].requestFocus()
        }
        highlightFocused()
    }

    fun setOnEditInputAllListener(listener: (content: String, status: Boolean) -> Unit) {
        this.listener = listener
    }

    private fun notifyListener() {
        // Joins the boxes in order, skipping empty ones. For example, boxes "1", "2", "", "4" give
        // "124" with status false.
        val content = inputs.joinToString("") { it.text.toString() }
        listener?.invoke(content, inputs.all { it.text.isNotEmpty() })
    }

    private fun highlightFocused() {
        lines.forEachIndexed { index, line ->
            val focused = index < inputs.size && inputs[index].hasFocus()
            line.setBackgroundColor(
                ContextCompat.getColor(activity, if (focused) R.color.blue_3e7 else R.color.gray_color_9b)
            )
        }
    }
}
