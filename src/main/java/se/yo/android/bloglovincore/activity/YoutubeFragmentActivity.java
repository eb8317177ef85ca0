/*
 * Plays a single YouTube video whose id comes from the intent extra INTENT_ID. newIntent opens
 * this activity, where the layout's YouTubePlayerFragment is initialized with this activity as
 * listener; newStandalongIntent instead builds an intent for YouTube's own standalone player. On
 * success the video is cued unless the player restored its own state; a recoverable failure shows
 * YouTube's error dialog, and when that dialog returns with RECOVERY_DIALOG_REQUEST the fragment
 * is initialized again.
 */
package se.yo.android.bloglovincore.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.google.android.youtube.player.YouTubeStandalonePlayer;

import se.yo.android.bloglovin.R;

public class YoutubeFragmentActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    private static final int RECOVERY_DIALOG_REQUEST = 1;

    public static Intent newStandalongIntent(String vid, Activity context) {
        // Starts at time 0 with autoplay on and lightbox mode off.
        return YouTubeStandalonePlayer.createVideoIntent(context, "YOUR_YOUTUBE_API_KEY", vid, 0, true, false);
    }

    public static Intent newIntent(String vid, Context context) {
        Intent intent = new Intent(context, YoutubeFragmentActivity.class);
        // Read back in onInitializationSuccess as the id of the video to cue.
        intent.putExtra("INTENT_ID", vid);
        return intent;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_youtube_native);
        YouTubePlayerFragment youTubePlayerFragment = (YouTubePlayerFragment) getFragmentManager()
                .findFragmentById(R.id.youtube_fragment);
        youTubePlayerFragment.initialize("YOUR_YOUTUBE_API_KEY", this);

    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // A restored player keeps its own video and position, so it is cued only on a fresh start.
        if (!wasRestored) {
            String vid = getIntent().getStringExtra("INTENT_ID");
            player.cueVideo(vid);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult youTubeInitializationResult) {
        // Recoverable errors get YouTube's dialog, whose result comes back through
        // onActivityResult; other errors only show a long toast.
        if (youTubeInitializationResult.isUserRecoverableError()) {
            youTubeInitializationResult.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        } else {
            Toast.makeText(this, youTubeInitializationResult.toString(), Toast.LENGTH_LONG).show();
        }
    }

    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        return (YouTubePlayerFragment) getFragmentManager().findFragmentById(R.id.youtube_fragment);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retries initialization after the recovery dialog with the same key and listener.
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }


}
