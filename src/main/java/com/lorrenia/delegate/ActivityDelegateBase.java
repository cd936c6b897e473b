/*
 * Base class for objects that receive a game activity's lifecycle, window, key, result and
 * permission callbacks. Every method is an empty default or returns a neutral value, null for
 * permissions and false for keys, so a subclass overrides only the events it needs and can ignore
 * the rest.
 */
package com.lorrenia.delegate;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;

public abstract class ActivityDelegateBase {
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onConfigurationChanged(@NonNull Configuration newConfig) {
    }

    public void onSaveInstanceState(@NonNull Bundle savedInstanceState) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    }

    /**
     * Permissions this delegate needs; null when it needs none.
     */
    public String[] getNeedCheckPrmissions() {
        return null;
    }

    public void onCheckPermissionFinish(boolean granted) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onBackPress() {
    }

    /**
     * True when the key was handled.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A subclass returns true only for keys it handles itself; this default handles none.
        return false;
    }

    public void onAttachedToWindow() {
    }

    public void onDetachedFromWindow() {
    }
}
