/*
 * A TextView that shows every piece of text it is given in lowercase, whether the text is set from
 * code or from the layout.
 */
package com.milalio.barcelona.ui.components;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class LowercaseTextView extends AppCompatTextView {
    public LowercaseTextView(Context context) {
        super(context);
    }

    public LowercaseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LowercaseTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // toString() drops any styling spans, and toLowerCase() follows the device's default
        // locale. A null text is passed through unchanged. The other setText overloads funnel into
        // this one.
        super.setText(text == null ? null : text.toString().toLowerCase(), type);
    }
}
