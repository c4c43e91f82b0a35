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

import la.d_2;
import la.f_2;

import qa.g_2;

/**
 * Full-screen player for the video named by the "URL" extra, titled by the "TITLE" extra.
 */
public class VideoActivity extends AppCompatActivity
{
    /**
     * Static so the position outlives this activity instance, e.g. across rotation. It is reset to
     * 0 when leaving, so the next video starts at the beginning.
     */
    public static float playbackSecond = 0;

    private YouTubePlayerView playerView;
    private String videoId;
    private String videoTitle;
    @BindView(R.id.navigate_title)
    TextView titleView;
    @BindView(R.id.navigate_close)
    ImageView image_close;

    @Override
    public void onBackPressed()
    {
        // Forcing portrait before leaving keeps the previous screen from being left in landscape.
        playbackSecond = 0;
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
        // These views were already assigned by ButterKnife.bind; the lookups return the same
        // views.
        titleView = (TextView) findViewById(R.id.navigate_title);
        image_close = (ImageView) findViewById(R.id.navigate_close);

        Bundle extras = getIntent().getExtras();
        if (extras != null)
        {
            String url = extras.getString("URL");

            // The video id is the last path segment of the URL
            try
            {
                // The id is the text after the last "/", e.g. "a/b/XYZ" gives "XYZ". With a
                // trailing slash, "a/b/" gives "b", since split drops trailing empty strings. A
                // null URL throws here, so the catch leaves videoId null.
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

        // This replaces the click listener ButterKnife bound to onCloseClick. Closing still resets
        // playbackSecond through onBackPressed.
        image_close.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            playerView.j();
        }

        setupPlayer();
    }

    private void setupPlayer()
    {
        // The player view follows this activity's lifecycle.
        getLifecycle().addObserver(playerView);

        ma.a_2 youTubePlayerListener = new ma.a_2()
        {
            @Override
            public void i(f_2 youTubePlayer)
            {
                g_2 playerUiController = new g_2(playerView, youTubePlayer);

                playerView.setCustomPlayerUi(playerUiController.v());
                playerView.i(new ma.c_2()
                {
                    @Override
                    public void b()
                    {
                        if (playerView.l())
                        {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        }
                        else
                        {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                    }

                    @Override
                    public void a()
                    {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                });

                oa.e_2.a(youTubePlayer, getLifecycle(), videoId, playbackSecond);
            }

            @Override
            public void c(f_2 youTubePlayer, d_2 state)
            {
                super.c(youTubePlayer, state);
                // Reaching the end closes the screen, which also resets playbackSecond.
                if (state == d_2.ENDED)
                {
                    onBackPressed();
                }
            }

            @Override
            public void h(f_2 youTubePlayer, float second)
            {
                // Kept current so the next setup of the player receives the last reported second.
                playbackSecond = second;
            }
        };

        na.a_2 options = new na.a_2.a_3()
                .e(0)
                .d(0)
                .f(0)
                .g(0)
                .c();

        playerView.k(youTubePlayerListener, options);
    }
}
