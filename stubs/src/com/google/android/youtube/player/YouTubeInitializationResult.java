package com.google.android.youtube.player;

// Stand-in for the YouTube player API: why a player could not start. Here always the missing
// YouTube service.

public enum YouTubeInitializationResult {
    SERVICE_MISSING
}
