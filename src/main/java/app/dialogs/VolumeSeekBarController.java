/*
 * Ties a SeekBar to the music stream's volume. bind registers this listener, sets the bar's
 * maximum to the stream's maximum and copies the current volume in, and user drags then set the
 * volume. syncWithVolume reads the seekBar field, so it needs bind to have run first.
 */
package app.dialogs;

import android.content.Context;
import android.media.AudioManager;
import android.widget.SeekBar;

public class VolumeSeekBarController implements SeekBar.OnSeekBarChangeListener {
    private AudioManager audioManager;
    private SeekBar seekBar;

    public VolumeSeekBarController(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void bind(SeekBar seekBar) {
        this.seekBar = seekBar;

        seekBar.setOnSeekBarChangeListener(this);
        seekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));

        syncWithVolume();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int volume, boolean isTouching) {
        // Only user drags write back, so setProgress from syncWithVolume does not set the volume
        // again. Flags 0 shows no system volume UI.
        if (isTouching && audioManager != null) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public void syncWithVolume() {
        seekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
