/*
 * Plays one YouTube video, whose id is taken from the URL extra, in a custom-UI player that
 * follows the activity lifecycle. The static playbackSecond is updated on every progress tick and
 * used as the start point when the player becomes ready, so a recreated activity, for instance
 * after rotation, resumes where it was. Back, close and the end of the video reset it to zero and
 * leave. Entering or leaving full screen switches the requested orientation between landscape and
 * portrait.
 */
package com.milalio.barcelona.ui.activities;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milalio.barcelona.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerUtils;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.DefaultPlayerUiController;

public class VideoActivity extends AppCompatActivity
{
    /**
     * Static, so it outlives the activity instance; any path that leaves the video must reset it,
     * or the next video would start at the old position.
     */
    public static float playbackSecond = 0;

    private YouTubePlayerView playerView;
    private String videoId;
    private String videoTitle;
    @BindView(R.id.navigate_title)
    TextView titleView;
    @BindView(R.id.navigate_close)
    ImageView closeButton;

    @Override
    public void onBackPressed()
    {
        playbackSecond = 0;
        // Forces portrait before leaving, undoing a landscape request made by the full-screen
        // listener.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        super.onBackPressed();
    }

    @OnClick(R.id.navigate_close)
    void onCloseClick()
    {
        playbackSecond = 0;
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);

        setContentView(R.layout.activity_video);
        ButterKnife.bind(this);

        playerView = findViewById(R.id.youtube_player_view);
        titleView = findViewById(R.id.navigate_title);
        closeButton = findViewById(R.id.navigate_close);

        Bundle extras = getIntent().getExtras();
        if (extras != null)
        {
            String url = extras.getString("URL");

            // The video id is the last path segment of the URL
            try
            {
                // Trailing empty pieces are dropped by split, so both "a/b/XYZ" and "a/b/XYZ/"
                // give "XYZ", and a string without a slash is used whole; a null URL throws and
                // falls to the catch, which leaves videoId null.
                String[] list = url.split("/");
                videoId = list[list.length - 1];
            }
            catch (Exception e)
            {
                videoId = url;
            }

            videoTitle = extras.getString("TITLE");
            titleView.setText(videoTitle);
        }

        closeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });

        // Starting in landscape, such as after rotating during playback, opens the player directly
        // in full screen.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            playerView.enterFullScreen();
        }

        setupPlayer();
    }

    private void setupPlayer()
    {
        // Registers the view as a lifecycle observer so the player follows the activity's
        // lifecycle.
        getLifecycle().addObserver(playerView);

        AbstractYouTubePlayerListener youTubePlayerListener = new AbstractYouTubePlayerListener()
        {
            @Override
            public void onReady(YouTubePlayer youTubePlayer)
            {
                DefaultPlayerUiController playerUiController = new DefaultPlayerUiController(playerView, youTubePlayer);

                // The library's default controller supplies the visible controls, which is why the
                // iframe's own controls are turned off below.
                playerView.setCustomPlayerUi(playerUiController.getRootView());
                playerView.addFullScreenListener(new YouTubePlayerFullScreenListener()
                {
                    @Override
                    public void onYouTubePlayerEnterFullScreen()
                    {
                        if (playerView.isFullScreen())
                        {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        }
                        else
                        {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                    }

                    @Override
                    public void onYouTubePlayerExitFullScreen()
                    {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                });

                // Starts from the saved playbackSecond; the utility plays the video when the
                // lifecycle is resumed and only cues it otherwise.
                YouTubePlayerUtils.loadOrCueVideo(youTubePlayer, getLifecycle(), videoId, playbackSecond);
            }

            @Override
            public void onStateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlayerState state)
            {
                super.onStateChange(youTubePlayer, state);
                if (state == PlayerConstants.PlayerState.ENDED)
                {
                    // The end of the video closes the screen the same way as the back button,
                    // which resets the saved position.
                    onBackPressed();
                }
            }

            @Override
            public void onCurrentSecond(YouTubePlayer youTubePlayer, float second)
            {
                playbackSecond = second;
            }
        };

        IFramePlayerOptions options = new IFramePlayerOptions.Builder()
                .controls(0)
                .rel(0)
                .ivLoadPolicy(0)
                .ccLoadPolicy(0)
                .build();

        playerView.initialize(youTubePlayerListener, options);
    }
}
