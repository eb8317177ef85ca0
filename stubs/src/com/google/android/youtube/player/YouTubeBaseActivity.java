package com.google.android.youtube.player;

// Stand-in for the YouTube player API: the base activity of screens that hold a player fragment.

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
