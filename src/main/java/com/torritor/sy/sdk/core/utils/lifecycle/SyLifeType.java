/*
 * Names the activity callbacks, plus initActivity, at which Lifecycle replays the annotated
 * methods.
 */
package com.torritor.sy.sdk.core.utils.lifecycle;

public enum SyLifeType {
    initActivity,
    onCreate,
    onStart,
    onRestart,
    onResume,
    onPause,
    onStop,
    onDestroy,
    onBackPressed,
    onActivityResult,
    onRequestPermissionsResult,
    onConfigurationChanged,
    onNewIntent
}
