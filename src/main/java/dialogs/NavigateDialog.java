/*
 * A cancelable info dialog whose single text is chosen by a flag passed at construction. Tapping
 * outside, back, OK and the close icon all just dismiss it.
 */
package dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.milalio.barcelona.R;
import com.milalio.barcelona.ui.dialogs.BaseDialog;

/**
 * Intro shown when the walk to a stop starts: how the navigation screen guides the user, worded
 * for the tour's first stop or for the next one. OK and close only dismiss it.
 */
public class NavigateDialog extends BaseDialog {

    /**
     * This is read in onCreate, so it must be set before the dialog is first shown.
     */
    private boolean isFirstStop;

    public NavigateDialog(Activity activity, boolean isFirstStop) {
        super(activity);
        this.isFirstStop = isFirstStop;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_navigate);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        TextView info = findViewById(R.id.dialog_info);
        // true picks the first-stop wording, and false picks the next-stop wording.
        info.setText(isFirstStop ? R.string.navigate_intro_first : R.string.navigate_intro_next);
        findViewById(R.id.dialog_ok).setOnClickListener(view -> dismiss());
        findViewById(R.id.close).setOnClickListener(view -> dismiss());
    }
}
