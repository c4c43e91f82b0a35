/*
 * Wires an AudioPlayerDialog to its layout. The constructor looks up each bound view by id, casts
 * it to the field's type and assigns it. It also attaches debouncing click listeners that call the
 * dialog's skip, play, close, rewind and forward handlers. unbind nulls those fields and detaches
 * every listener, and it may run only once per binding.
 */
package com.milalio.barcelona.ui.dialogs;

import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.milalio.barcelona.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AudioPlayerDialog_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, so a null here means the binding is already released.
     */
    private AudioPlayerDialog target;

    /**
     * Each clickable view is kept so unbind can remove its listener. Close, rewind and forward
     * have no field on the dialog, so these references are the only handle on them.
     */
    private View skipClickView;
    private View playClickView;
    private View closeClickView;
    private View rewindClickView;
    private View forwardClickView;

    public AudioPlayerDialog_ViewBinding(final AudioPlayerDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another type, so the
        // layout and these fields must stay in step.
        target.trackView = Utils.findRequiredViewAsType(source, R.id.player_track, "field 'trackView'", TextView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.player_title, "field 'titleView'", TextView.class);
        // The skip view is both a field and a click target, so it is looked up once and then cast.
        // The description names both uses for the error message.
        view = Utils.findRequiredView(source, R.id.player_text_skip, "field 'skipView' and method 'onSkipClick'");
        target.skipView = Utils.castView(view, R.id.player_text_skip, "field 'skipView'", TextView.class);
        skipClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSkipClick();
            }
        });
        target.durationSeekbar = Utils.findRequiredViewAsType(source, R.id.player_seekbar, "field 'durationSeekbar'", SeekBar.class);
        target.currentDurationView = Utils.findRequiredViewAsType(source, R.id.player_duration_current, "field 'currentDurationView'", TextView.class);
        target.totalDurationView = Utils.findRequiredViewAsType(source, R.id.player_duration_total, "field 'totalDurationView'", TextView.class);
        // Same pattern as skip: playView is cast from the same view that receives the play click.
        view = Utils.findRequiredView(source, R.id.player_play, "field 'playView' and method 'onPlayClick'");
        target.playView = Utils.castView(view, R.id.player_play, "field 'playView'", ImageButton.class);
        playClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPlayClick();
            }
        });
        target.volumeSeekbar = Utils.findRequiredViewAsType(source, R.id.player_volume, "field 'volumeSeekbar'", SeekBar.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.dialog_loading, "field 'loadingView'", ConstraintLayout.class);
        // Views that only take clicks are looked up without a cast.
        view = Utils.findRequiredView(source, R.id.player_close, "method 'onCloseClick'");
        closeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.player_rewind, "method 'onRewindClick'");
        rewindClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRewindClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.player_forward, "method 'onForwardClick'");
        forwardClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onForwardClick();
            }
        });
    }

    @Override
    public void unbind() {
        AudioPlayerDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // These steps clear the dialog's fields. The listeners are removed from the views below,
        // so the views stop pointing at the dialog.
        target.trackView = null;
        target.titleView = null;
        target.skipView = null;
        target.durationSeekbar = null;
        target.currentDurationView = null;
        target.totalDurationView = null;
        target.playView = null;
        target.volumeSeekbar = null;
        target.loadingView = null;

        skipClickView.setOnClickListener(null);
        skipClickView = null;
        playClickView.setOnClickListener(null);
        playClickView = null;
        closeClickView.setOnClickListener(null);
        closeClickView = null;
        rewindClickView.setOnClickListener(null);
        rewindClickView = null;
        forwardClickView.setOnClickListener(null);
        forwardClickView = null;
    }
}
