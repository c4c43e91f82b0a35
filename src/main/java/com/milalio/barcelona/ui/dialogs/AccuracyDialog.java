/*
 * Shows a dialog that cannot be cancelled and that displays a fixed drawable image. A tap on its
 * close control is passed to a CloseListener. onCreate inflates the layout, binds the views and
 * then loads the image, so the image view is bound before loadImage runs. show makes the window as
 * wide as its parent after the base show.
 */
package com.milalio.barcelona.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.milalio.barcelona.R;

public class AccuracyDialog extends BaseDialog {
    @BindView(R.id.dialog_image)
    ImageView imageView;

    /**
     * May be null. In that case onCloseClick does nothing, and the dialog stays open unless the
     * listener itself closes it.
     */
    private CloseListener closeListener;

    public AccuracyDialog(CloseListener closeListener, Activity activity) {
        super(activity);
        this.closeListener = closeListener;
    }

    /**
     * Glide loads the drawable with no transition animation. imageView must already be bound when
     * this runs.
     */
    private void loadImage() {
        Glide.with(getContext())
                .load(R.drawable.img_eight_movment)
                .apply(RequestOptions.noAnimation())
                .into(imageView);
    }

    @OnClick(R.id.player_close)
    void onCloseClick() {
        if (null != closeListener) {
            closeListener.onClose();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_accuracy);
        ButterKnife.bind(this);
        // Back presses and touches outside cannot close the dialog, so it can only be closed
        // through the close listener.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        loadImage();
    }

    @Override
    public void show() {
        // The sizing runs after super.show(), so it is applied again each time the dialog is
        // shown.
        super.show();
        Window window = this.getWindow();
        if (window != null) {
            window.setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public interface CloseListener {
        void onClose();
    }
}
