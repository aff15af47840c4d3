/*
 * Declares an empty Activity subclass with no behaviour of its own.
 */
package com.lanneza.third.fx.shunchen;

import android.app.Activity;

public class ShunChenGameSplashActivity extends Activity {
}
