/*
 * Plays one audio track in a dialog anchored to the bottom, with play/pause, forward, rewind, a
 * duration seek bar and a volume seek bar. onCreate fills in the labels, registers a receiver for
 * volume changes and starts initPlayer. initPlayer builds the AudioPlayer and the
 * VolumeSeekBarController on an IO thread, joins them on the main thread, hides the loading view
 * and starts playback. The player reports progress, total duration and completion through
 * PlayerListener, and completion closes the dialog. On dismiss the receiver is unregistered, the
 * player is released, and the PlayerCallback hears either that playback ended at a point or that
 * the dialog was just dismissed.
 */
package com.milalio.barcelona.ui.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.milalio.barcelona.R;
import com.milalio.barcelona.domain.entities.milalio.Point;

import volume.VolumeReceiver;

import app.dialogs.AppUtils;
import app.dialogs.AudioPlayer;
import app.dialogs.VolumeSeekBarController;

import io.reactivex.observers.DisposableSingleObserver;

import java.util.Objects;
import java.util.concurrent.Callable;

public class AudioPlayerDialog extends BaseDialog implements AudioPlayer.PlayerListener, VolumeReceiver.Listener {

    @BindView(R.id.player_track)
    TextView trackView;

    @BindView(R.id.player_title)
    TextView titleView;

    @BindView(R.id.player_text_skip)
    TextView skipView;

    @BindView(R.id.player_seekbar)
    SeekBar durationSeekbar;

    @BindView(R.id.player_duration_current)
    TextView currentDurationView;

    @BindView(R.id.player_duration_total)
    TextView totalDurationView;

    @BindView(R.id.player_play)
    ImageButton playView;

    @BindView(R.id.player_volume)
    SeekBar volumeSeekbar;

    @BindView(R.id.dialog_loading)
    ConstraintLayout loadingView;

    /**
     * Null until both Singles in initPlayer succeed. Every control handler and the dismiss
     * listener check for null before using it.
     */
    private AudioPlayer player;
    private String audioUrl;
    private String track;
    private String title;
    private VolumeReceiver volumeReceiver;
    /**
     * Also null until initPlayer succeeds, so volume broadcasts that arrive earlier are ignored in
     * onVolumeChanged.
     */
    private VolumeSeekBarController volumeController;
    private PlayerCallback callback;
    private Point point;
    /**
     * Set to true by any onPlayClick call, including the automatic one after loading. On dismiss
     * it decides, together with a non-null point, whether onPlaybackEnded or onDismissed is
     * reported.
     */
    private boolean played;
    /**
     * Custom text for the skip link. NO_LABEL means onCreate picks a default string instead.
     */
    private String skipText;

    /**
     * Marker compared with Objects.equals in onCreate. create and createWithoutPoint pass it so
     * that the default label is used.
     */
    private static String NO_LABEL = "";

    /**
     * Private, so instances come only from the three factory methods below. They differ only in
     * the point and the skip label they pass.
     */
    private AudioPlayerDialog(
            String audioUrl,
            String title,
            String track,
            Activity activity,
            Point point,
            PlayerCallback listener,
            String skipText) {
        super(activity);
        this.audioUrl = audioUrl;
        this.title = title;
        this.track = track;
        this.callback = listener;
        this.point = point;
        this.skipText = skipText;
    }

    /**
     * Single.zip waits for both objects. Both sources deliver on the main thread, so the combining
     * function can safely touch the seek bars. The combining function also stores the results in
     * fields, so later handlers can see them.
     */
    private void initPlayer() {
        Single
                .zip(createPlayerSingle(), createVolumeSingle(), new BiFunction<AudioPlayer, VolumeSeekBarController, Pair<AudioPlayer, VolumeSeekBarController>>() {
                    @Override
                    public Pair<AudioPlayer, VolumeSeekBarController> apply(AudioPlayer audioPlayer, VolumeSeekBarController volumeController) {
                        player = audioPlayer;
                        player.attachSeekBar(durationSeekbar);
                        AudioPlayerDialog.this.volumeController = volumeController;
                        AudioPlayerDialog.this.volumeController.bind(volumeSeekbar);
                        return new Pair<>(player, AudioPlayerDialog.this.volumeController);
                    }
                })
                .subscribe(new DisposableSingleObserver<Pair<AudioPlayer, VolumeSeekBarController>>() {
                    @Override
                    public void onSuccess(Pair<AudioPlayer, VolumeSeekBarController> playerVolumeSeekBarControllerPair) {
                        // Closed while the player was being made: it is released and never plays.
                        if (!isShowing()) {
                            player.release();
                            return;
                        }
                        // Playback starts through the same path as a tap, which also sets played
                        // and refreshes the play icon.
                        loadingView.setVisibility(View.GONE);
                        onPlayClick();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the error is logged and a short toast is shown. player stays
                        // null, so the controls do nothing.
                        Log.e("AudioPlayer", e.getLocalizedMessage(), e);
                        Toast.makeText(activity, R.string.SIGNUP_ERROR, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * The player is built on the IO scheduler and delivered on the main thread.
     */
    private Single<AudioPlayer> createPlayerSingle() {
        return Single
                .fromCallable(new Callable<AudioPlayer>() {
                    @Override
                    public AudioPlayer call() {
                        return new AudioPlayer(audioUrl, AudioPlayerDialog.this);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Single<VolumeSeekBarController> createVolumeSingle() {
        return Single
                .fromCallable(new Callable<VolumeSeekBarController>() {
                    @Override
                    public VolumeSeekBarController call() {
                        return new VolumeSeekBarController(activity);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private void registerVolumeReceiver() {
        // volumeReceiver must already be created before this runs, as onCreate does just above the
        // call.
        IntentFilter intentFilter = new IntentFilter("android.media.VOLUME_CHANGED_ACTION");
        activity.registerReceiver(volumeReceiver, intentFilter);
    }

    /**
     * Chooses the pause icon while the player is playing and the play icon otherwise, including
     * before the player exists. The Glide load is skipped once the activity is finishing or
     * destroyed, because Glide refuses loads for a destroyed activity.
     */
    private void updatePlayButton() {
        int icon =
                (player != null && player.isPlaying()) ? R.drawable.ic_pause : R.drawable.ic_play;
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            Glide.with(playView)
                    .load(icon)
                    .apply(RequestOptions.placeholderOf(R.drawable.ic_play))
                    .into(playView);
        }
    }

    @Override
    public void onVolumeChanged() {
        if (volumeController != null) {
            volumeController.syncWithVolume();
        }
    }

    @Override
    public void onCompleted() {
        // Only while the activity is alive, the icon is reset and onBackPressed closes the
        // still-cancelable dialog. That runs the dismiss listener with its cleanup and callback.
        if (activity != null &&
                !activity.isDestroyed() &&
                !activity.isFinishing()) {
            updatePlayButton();
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_audio_player);
        ButterKnife.bind(this);
        // Set before anything else, so every way of closing (close, skip, back or completion) runs
        // the same cleanup.
        setDismissListener();

        trackView.setText(track);
        titleView.setText(title);
        String skip = skipText;
        // For example, create with a point gives R.string.close_audio, and createWithoutPoint
        // gives R.string.skip_audio. createWithLabel with any other text keeps that text.
        if (Objects.equals(skip, NO_LABEL)) {
            int id = point == null ? R.string.skip_audio : R.string.close_audio;
            skip = getContext().getString(id);
        }
        SpannableString spanString = new SpannableString(skip);
        // Underlines the whole label, from 0 to its length.
        spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
        skipView.setText(spanString);
        updatePlayButton();
        // Shows a zero position before the player reports any progress.
        onProgress(AppUtils.formatDuration(0));
        volumeReceiver = new VolumeReceiver(this);
        registerVolumeReceiver();
        // Touches outside are ignored, but back still closes the dialog because it stays
        // cancelable.
        setCanceledOnTouchOutside(false);
        initPlayer();
    }


    @OnClick(R.id.player_close)
    void onCloseClick() {
        this.dismiss();
    }

    /**
     * Behaves the same as close: both end in the dismiss listener.
     */
    @OnClick(R.id.player_text_skip)
    void onSkipClick() {
        this.dismiss();
    }

    @OnClick(R.id.player_play)
    void onPlayClick() {
        // Set before the null check, so a tap while loading still counts as played when the
        // dismiss is reported.
        played = true;
        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.play();
            }
        }
        updatePlayButton();
    }

    @OnClick(R.id.player_forward)
    void onForwardClick() {
        // Forward and rewind do nothing until the player exists.
        if (player != null){
            player.fastForward();
        }
    }

    @OnClick(R.id.player_rewind)
    void onRewindClick() {
        if (player != null){
            player.rewind();
        }
    }

    @Override
    public void show() {
        super.show();
        Window window = this.getWindow();
        if (window != null) {
            window.setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            // Pins the window to the bottom edge by reading its attributes, changing the gravity
            // and applying them again.
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            window.setAttributes(layoutParams);
        }
    }

    /**
     * Uses the default skip label, chosen by whether point is null.
     */
    public static AudioPlayerDialog create(
            String audioUrl,
            String title,
            String track,
            Activity activity,
            Point point,
            PlayerCallback listener) {
        return new AudioPlayerDialog(audioUrl, title, track, activity, point, listener, NO_LABEL);
    }

    /**
     * Uses skipText as given unless it equals NO_LABEL. Note that skipText comes before listener
     * in this parameter list.
     */
    public static AudioPlayerDialog createWithLabel(
            String audioUrl,
            String title,
            String track,
            Activity activity,
            Point point,
            String skipText,
            PlayerCallback listener) {
        return new AudioPlayerDialog(
                audioUrl, title, track, activity, point, listener, skipText);
    }

    /**
     * With no point, dismiss always reports onDismissed, and the default label is skip_audio.
     */
    public static AudioPlayerDialog createWithoutPoint(
            String audioUrl,
            String title,
            String track,
            Activity activity,
            PlayerCallback listener) {
        return new AudioPlayerDialog(
                audioUrl, title, track, activity, null, listener, NO_LABEL);
    }

    /**
     * For example, with a point, playback that started (automatically or by tap) and then a close
     * reports onPlaybackEnded(point). With a null point, or if play never ran, it reports
     * onDismissed. With a null callback, nothing is reported.
     */
    private void setDismissListener() {
        this.setOnDismissListener(
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        unregisterVolumeReceiver();
                        if (player != null) {
                            player.release();
                        }
                        if (callback != null && played && point != null) {
                            callback.onPlaybackEnded(point);
                        } else if (callback != null) {
                            callback.onDismissed();
                        }
                    }
                });
    }

    /**
     * Pairs with the registration in onCreate.
     */
    private void unregisterVolumeReceiver() {
        activity.unregisterReceiver(volumeReceiver);
    }

    @Override
    public void onProgress(String duration) {
        // The progress text arrives already formatted from the player.
        currentDurationView.setText(duration);
    }

    @Override
    public void onDurationReady(String totalDuration) {
        totalDurationView.setText(totalDuration);
    }

    public interface PlayerCallback {
        void onPlaybackEnded(Point point);

        void onDismissed();
    }
}
