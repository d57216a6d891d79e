package com.evteza.GoldenFlower;

import android.app.Activity;

/**
 * The base of the game's screens. Subclasses may set their content before super.onCreate, so
 * nothing here touches the window.
 */
public class BaseActivity extends Activity {
}
