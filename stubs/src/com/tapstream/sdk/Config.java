package com.tapstream.sdk;

// Stand-in for the Tapstream SDK: its settings, left at their defaults by the app.

public class Config {
}
