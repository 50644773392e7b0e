/*
 * Stand-in for the Unity engine's player activity (a host program, not rebuilt here). The real one
 * holds the engine's view; this one is a plain Activity.
 */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
