/*
 * An activity with no members, adding nothing to AppCompatActivity.
 */
package se.yo.android.bloglovincore.activity;

import android.support.v7.app.AppCompatActivity;

public class DebugActivity extends AppCompatActivity {
}
