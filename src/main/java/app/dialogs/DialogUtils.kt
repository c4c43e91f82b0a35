/*
 * Shows and hides the soft keyboard for an EditText and builds three MaterialDialog prompts, each
 * reporting the user's choice through its own callback interface. The keyboard helpers do nothing
 * when the field or activity is null. On API 30 and above they use the field's
 * WindowInsetsController; below that they use the InputMethodManager. A failure while showing the
 * keyboard falls back to hiding it. Each dialog builder sets its title, body and buttons first and
 * calls show() last.
 */
package app.dialogs

import android.app.Activity
import android.content.Context
import android.os.Build
import android.text.InputType
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.core.view.WindowInsetsCompat

import com.milalio.barcelona.R
import com.milalio.barcelona.domain.entities.milalio.UserList

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.input
import com.afollestad.materialdialogs.list.listItemsSingleChoice

class DialogUtils {
    companion object Companion {
        /**
         * Asks the input method service to show the keyboard for this field with SHOW_IMPLICIT.
         */
        private fun forceShowKeyboard(activity: Activity, text: EditText) {
            (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(text, InputMethodManager.SHOW_IMPLICIT)
        }

        fun showSoftKeyboard(text: EditText?, activity: Activity?) {
            if (activity != null && text != null) {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        text.windowInsetsController?.show(WindowInsetsCompat.Type.ime())

                    } else {
                        // Below API 30 the keyboard is requested once the field has gained focus
                        text.onFocusChangeListener = View.OnFocusChangeListener { view: View?, hasFocus: Boolean ->
                            text.post { forceShowKeyboard(activity, text) }
                        }
                    }
                    // Focus is requested after the listener is installed, so below API 30 the
                    // focus change runs the listener and posts the keyboard request to the field.
                    text.requestFocus()
                } catch (ex: Exception) {
                    // Any exception while showing is handled by hiding the keyboard and clearing
                    // focus instead.
                    hideSoftKeyboard(text, activity)
                }
            }
        }

        fun hideSoftKeyboard(text: EditText?, activity: Activity?) {
            if (activity != null && text != null) {
                // The listener is removed before clearFocus() so that losing focus does not run
                // the listener set by showSoftKeyboard and reopen the keyboard.
                text.onFocusChangeListener = null
                text.clearFocus()

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    text.windowInsetsController?.hide(WindowInsetsCompat.Type.ime())

                } else {
                    (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                        text.windowToken,
                        0
                    )
                }
            }
        }

        fun showTextInputDialog(titleId: Int, messageId: Int, buttonTitleId: Int, prefill: String?, context: Context, callback: TextInputCallback) {
            val dialog = MaterialDialog(context)
            dialog.title(titleId)
            dialog.message(messageId)
            // With allowEmpty false the dialog does not accept blank input, and the callback gets
            // the typed text as a String.
            dialog.input(prefill = prefill, inputType = InputType.TYPE_CLASS_TEXT, allowEmpty = false) { d: MaterialDialog, inputString: CharSequence ->
                callback.onTextEntered(inputString.toString())
            }
            dialog.positiveButton(buttonTitleId)
            dialog.show()
        }

        fun showPlaceSharedDialog(senderName: String, suggestSave: Boolean, context: Context, callback: PlaceShareCallback) {
            val dialog = MaterialDialog(context)
            dialog.message(text = context.getString(R.string.place_shared_message, senderName))
            dialog.positiveButton(R.string.go_there) { d: MaterialDialog ->
                callback.onGoThere()
            }
            dialog.negativeButton(R.string.cancel)
            // The save option is added only when suggestSave is true.
            if (suggestSave) {
                dialog.neutralButton(R.string.save_it) { d: MaterialDialog ->
                    callback.onSave()
                }
            }
            dialog.show()
        }

        fun showListSelectDialog(titleId: Int, buttonTitleId: Int, listItems: List<UserList>, context: Context, callback: ListSelectCallback) {
            val dialogItems = arrayListOf<String>()
            // Labels come from each UserList's toString() and keep the order of listItems, so the
            // chosen index maps back to the same object.
            listItems.forEach { item: UserList -> dialogItems.add(item.toString()) }
            val dialog = MaterialDialog(context)
            dialog.title(titleId)
            // The first entry starts selected, and the callback gets the UserList at the chosen
            // index.
            dialog.listItemsSingleChoice(items = dialogItems, initialSelection = 0) { d: MaterialDialog, index: Int, text: CharSequence ->
                callback.onListItemSelected(listItems[index])
            }
            dialog.positiveButton(buttonTitleId)
            dialog.show()
        }
    }

    interface TextInputCallback {
        fun onTextEntered(text: String)
    }

    interface PlaceShareCallback {
        fun onSave()
        fun onGoThere()
    }

    interface ListSelectCallback {
        fun onListItemSelected(item: UserList)
    }
}
