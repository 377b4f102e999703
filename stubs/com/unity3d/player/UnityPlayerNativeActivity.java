// Stand-in for Unity's player activity: the engine is not rebuilt here.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerNativeActivity extends Activity {
}
