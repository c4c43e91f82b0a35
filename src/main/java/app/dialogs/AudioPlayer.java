/*
 * Plays one audio file through a MediaPlayer. The constructor sets up the player and prepares the
 * source synchronously. attachSeekBar sizes a SeekBar to the track and builds a progress loop that
 * runs every 50 ms, and the play, pause and seek methods drive the player. Duration, progress and
 * completion go to an optional PlayerListener as text from AppUtils.formatDuration. The handler
 * exists only after attachSeekBar, so that call must come before play or release. release stops
 * the loop and frees the player.
 */
package app.dialogs;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.widget.SeekBar;

public class AudioPlayer implements MediaPlayer.OnPreparedListener, SeekBar.OnSeekBarChangeListener, MediaPlayer.OnCompletionListener{
    private PlayerListener listener;
    private MediaPlayer player;
    private Handler handler;
    private Runnable progressUpdater;
    private String path;
    private SeekBar seekBar;

    public AudioPlayer(String path, PlayerListener listener) {
        this.path = path;
        this.listener  = listener;
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build();

        player = new MediaPlayer();
        // The listeners are registered before prepare() runs, so any callback raised during
        // preparation reaches this object.
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setAudioAttributes(attributes);

        // The path and listener are assigned above this call because prepare() and onPrepared read
        // them.
        prepare();
    }

    private void setupProgressUpdater(){
        handler = new Handler();
        progressUpdater = new Runnable() {
            @Override
            public void run() {
                // The position and the bar's max are both in milliseconds, so the raw position
                // maps straight onto the bar.
                seekBar.setProgress(player.getCurrentPosition());
                if(listener != null){
                    notifyProgress();
                }
                // Reposting itself keeps the loop alive until release removes it. pause leaves the
                // loop running, so the bar just stays at the paused position.
                handler.postDelayed(this, 50);
            }
        };
    }

    private void prepare(){
        // A null or empty path skips setDataSource and leaves the player unprepared. Errors from
        // setDataSource or prepare are only logged, and the constructor still returns.
        if(path != null && !path.isEmpty()){
            try {
                player.setDataSource(path);
                player.prepare();
            }catch(Exception e){
                Log.e("MediaPlayerManager", e.getLocalizedMessage(), e);
            }
        }
    }

    public void fastForward(){
        int currentPos = player.getCurrentPosition();
        int newPos = currentPos + 10000;
        // A seek happens only when the target is before the end. For example, at 55000 ms in a
        // 60000 ms track, 65000 is not below 60000, so the position stays put.
        if(newPos < player.getDuration()){
            player.seekTo(newPos);
        }
    }

    public void play(){
        player.start();
        handler.postDelayed(progressUpdater, 0);
    }

    public void release(){
        handler.removeCallbacks(progressUpdater);
        // The progress callbacks are removed first, so the loop cannot touch the player once it is
        // released.
        try {
            // Throws when preparing failed, as the player never got to a state that can stop.
            player.stop();
        } catch (IllegalStateException e) {
            Log.e("MediaPlayerManager", "stop before release", e);
        }
        player.release();
    }

    public void rewind(){
        int currentPos = player.getCurrentPosition();
        int newPos = currentPos - 10000;
        // The target is not clamped, so near the start it can be below zero.
        player.seekTo(newPos);
    }

    public void attachSeekBar(SeekBar seekBar){
        this.seekBar = seekBar;
        // The max is set to the duration in milliseconds, which matches what the progress loop
        // writes.
        seekBar.setMax(player.getDuration());
        seekBar.setOnSeekBarChangeListener(this);
        setupProgressUpdater();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if(listener != null){
            listener.onCompleted();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        if(listener != null){
            listener.onDurationReady(
                    AppUtils.formatDuration(mediaPlayer.getDuration())
            );
        }
    }

    private void notifyProgress(){
        listener.onProgress(
                AppUtils.formatDuration(player.getCurrentPosition())
        );
    }

    public boolean isPlaying(){
        return player.isPlaying();
    }

    public void pause() {
        player.pause();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags trigger a seek. The loop's own setProgress calls arrive with fromUser
        // false, so they don't feed back into seekTo.
        if(fromUser){
            player.seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Both string callbacks get text that is already formatted, not milliseconds.
     */
    public interface PlayerListener{
        void onDurationReady(String duration);
        void onProgress(String duration);
        void onCompleted();
    }


}
