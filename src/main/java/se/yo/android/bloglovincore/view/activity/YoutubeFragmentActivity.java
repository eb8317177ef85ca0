/*
 * Plays a YouTube video, either in an embedded player fragment whose video id comes from the
 * INTENT_ID extra, or through a standalone player intent. The player initializes asynchronously
 * and reports success or failure through the listener methods. A recoverable failure is retried
 * after its dialog returns under request code 1.
 */
package se.yo.android.bloglovincore.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.google.android.youtube.player.YouTubeStandalonePlayer;

import se.yo.android.bloglovincore.R;

public class YoutubeFragmentActivity extends YouTubeBaseActivity
        implements YouTubePlayer.OnInitializedListener {

    /**
     * Builds a standalone player intent that starts at 0 ms with autoplay on and lightbox mode
     * off.
     */
    public static Intent newStandalongIntent(String id,
                                             Activity context) {
        return YouTubeStandalonePlayer.createVideoIntent(context, "YOUR_YOUTUBE_API_KEY", id, 0,
                true, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_fragment);

        YouTubePlayerFragment youTubePlayerFragment = (YouTubePlayerFragment)getFragmentManager()
                .findFragmentById(R.id.youtube);

        // Starts asynchronous setup; the result arrives at onInitializationSuccess or
        // onInitializationFailure.
        youTubePlayerFragment.initialize("YOUR_YOUTUBE_API_KEY", this);


    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {

        // A restored player keeps its current video; only a fresh player cues the requested one,
        // which loads it without starting playback.
        if(!wasRestored){
            String id = getIntent().getStringExtra("INTENT_ID");
            youTubePlayer.cueVideo(id);
        }
    }

    /**
     * A recoverable failure shows the recovery dialog, whose result onActivityResult handles; any
     * other failure shows the error.
     */
    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        if (youTubeInitializationResult.isUserRecoverableError()) {
            // Request code 1 must match the check in onActivityResult.
            youTubeInitializationResult.getErrorDialog(this, 1).show();
        } else {
            Toast.makeText(this, youTubeInitializationResult.toString(), Toast.LENGTH_LONG).show();
        }
    }

    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        return (YouTubePlayerFragment)getFragmentManager()
                .findFragmentById(R.id.youtube);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Retries initialization after the recovery dialog whatever its result code.
        if (requestCode == 1) {
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }
}
