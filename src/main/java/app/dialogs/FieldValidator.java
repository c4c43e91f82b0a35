/*
 * Checks the text of an EditText and returns whether it passes. The not-empty, has-text and
 * not-null-or-empty checks share one body, and the name and email checks add their own rules on
 * top of it. When showErrors is true, each check first clears the TextInputLayout's error and, on
 * failure, shows a string resource message through showError. When showErrors is false the layout
 * is never touched, so it may then be null.
 */
package app.dialogs;

import android.content.Context;
import android.text.Editable;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.milalio.barcelona.R;

public class FieldValidator {
    public static boolean validateNotEmpty(EditText editText, TextInputLayout layout, boolean showErrors) {
        if (showErrors) {
            // Clearing first removes an error left by an earlier failed call, so a field that now
            // passes shows none.
            layout.setErrorEnabled(false);
        }

        Editable text = editText.getText();
        if (text != null && text.length() > 0) {
            return true;
        } else {
            if (showErrors) {
                showError(layout, R.string.field_cant_be_empty);
            }
            return false;
        }
    }

    public static boolean validateName(EditText editText, TextInputLayout layout, boolean showErrors) {
        if (showErrors) {
            layout.setErrorEnabled(false);
        }

        final Editable text = editText.getText();
        if (text != null && text.length() > 0) {
            final String str = text.toString();

            // Allows at most one dot and none at either end. "ab.c" splits into 2 parts and passes
            // on, while "a..b" splits into 3 and is rejected. "a." is caught only by endsWith,
            // because split drops trailing empty parts.
            if ((str.split("\\.").length > 2) || str.startsWith(String.valueOf('.')) || str.endsWith(String.valueOf('.'))) {
                if (showErrors) {
                    showError(layout, R.string.name_is_invalid_2);
                }

                return false;
            } else {
                for (char c : str.toCharArray()) {
                    // Character.isLetterOrDigit accepts non-ASCII letters and digits, so "José_1"
                    // passes, while a space or hyphen fails at its first occurrence.
                    if (!Character.isLetterOrDigit(c) && !isAllowedNameSymbol(c)) {
                        if (showErrors) {
                            showError(layout, R.string.name_is_invalid);
                        }

                        return false;
                    }
                }

                return true;
            }
        } else {
            if (showErrors) {
                showError(layout, R.string.field_cant_be_empty);
            }

            return false;
        }
    }

    public static boolean validateEmail(EditText editText, TextInputLayout layout, boolean showErrors) {
        if (showErrors) {
            layout.setErrorEnabled(false);
        }

        final Editable text = editText.getText();
        if (text != null && text.length() > 0) {
            // Text is non-null here, and AppUtils.isValidEmail requires the whole text to match
            // Patterns.EMAIL_ADDRESS.
            if (!AppUtils.isValidEmail(text)) {
                if (showErrors) {
                    showError(layout, R.string.email_is_invalid);
                }
                return false;
            } else {
                return true;
            }
        } else {
            if (showErrors) {
                showError(layout, R.string.field_cant_be_empty);
            }
            return false;
        }
    }

    public static boolean validateHasText(EditText editText, TextInputLayout layout, boolean showErrors){
        if(showErrors){
            layout.setErrorEnabled(false);
        }

        final Editable text = editText.getText();
        if(text != null && text.length() > 0){
            return true;
        } else {
            if(showErrors){
                showError(layout, R.string.field_cant_be_empty);
            }
            return false;
        }
    }

    public static boolean validateNotNullOrEmpty(EditText editText, TextInputLayout layout, boolean showErrors){
        if(showErrors){
            layout.setErrorEnabled(false);
        }

        final Editable text = editText.getText();
        if(text != null && text.length() > 0){
            return true;
        } else {
            if(showErrors){
                showError(layout, R.string.field_cant_be_empty);
            }
            return false;
        }
    }

    /**
     * Does nothing when the layout or its context is null, and enables the error state before
     * setting the message text.
     */
    private static void showError(TextInputLayout layout, int messageId) {
        if (layout != null && layout.getContext() != null) {
            Context context = layout.getContext();

            layout.setErrorEnabled(true);
            layout.setError(context.getString(messageId));
        }
    }

    /**
     * Underscore and dot are the only symbols validateName accepts besides letters and digits.
     */
    private static boolean isAllowedNameSymbol(char toCheck) {
        return (toCheck == '_') || (toCheck == '.');
    }
}
