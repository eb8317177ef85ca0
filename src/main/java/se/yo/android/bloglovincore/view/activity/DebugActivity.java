/*
 * Declares an empty AppCompatActivity subclass with no behavior of its own.
 */
package se.yo.android.bloglovincore.view.activity;

import android.support.v7.app.AppCompatActivity;

public class DebugActivity extends AppCompatActivity {
}
