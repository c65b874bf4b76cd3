package com.tencent.midas.plugin;

import android.app.Activity;

/**
 * Stand-in for the host payment SDK's plug-in base activity: the host loads a plug-in's activities
 * through it. Here it is a plain Activity.
 */
public class APPluginActivity extends Activity {
}
