/*
 * Sends activity lifecycle and input callbacks to a list of registered ActivityDelegateBase
 * children. Except for onKeyDown, each override calls its own base implementation first and then
 * each child in the order it was added. It also runs runtime permissions: getNeedCheckPrmissions
 * collects the permissions the children declare that are not yet granted and requests them under a
 * private code. The matching onRequestPermissionsResult folds the results into one flag, which
 * onCheckPermissionFinish passes to every child.
 */
package com.lorrenia.delegate;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lorrenia.plugins.ui.GameActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 多代理聚合管理器
 */
class ActivityDelegate extends ActivityDelegateBase {

    /**
     * Children are kept in the order add was called. Nothing here removes them, so a delegate
     * added twice gets every callback twice.
     */
    private List<ActivityDelegateBase> activityDelegateList = new ArrayList<>();

    public void add(ActivityDelegateBase delegate) {
        this.activityDelegateList.add(delegate);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (ActivityDelegateBase delegate : activityDelegateList) {
            delegate.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        for (ActivityDelegateBase delegate : activityDelegateList) {
            delegate.onResume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        for (ActivityDelegateBase delegate : activityDelegateList) {
            delegate.onStart();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        for (ActivityDelegateBase delegate : activityDelegateList) {
            delegate.onPause();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        for (ActivityDelegateBase delegate : activityDelegateList) {
            delegate.onRestart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        for (ActivityDelegateBase delegate : activityDelegateList) {
            delegate.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (ActivityDelegateBase delegate : activityDelegateList) {
            delegate.onDestroy();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        for (ActivityDelegateBase delegate : activityDelegateList) {
            delegate.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        for (ActivityDelegateBase delegate : activityDelegateList) {
            delegate.onSaveInstanceState(savedInstanceState);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (ActivityDelegateBase delegate : activityDelegateList) {
            delegate.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        for (ActivityDelegateBase delegate : activityDelegateList) {
            delegate.onWindowFocusChanged(hasFocus);
        }
    }

    /**
     * Private code that marks the request made by getNeedCheckPrmissions, so its result is handled
     * here rather than sent on to the children.
     */
    private static final int PERMISSION_REQ_CODE = 39807398;

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQ_CODE) {
            // The flag stays true only if every entry is PERMISSION_GRANTED. Results [0, -1] stop
            // the loop at the second entry and give false; an empty array leaves it true.
            boolean granted = true;
            for (int result  : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
            this.onCheckPermissionFinish(granted);
        } else {
            // Any other request code belongs to a child's own request, so the result goes to every
            // child unchanged.
            for (ActivityDelegateBase delegate : activityDelegateList) {
                delegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    public String[] getNeedCheckPrmissions() {
        // Below API 23, permissions are granted at install time. Completion is therefore reported
        // as granted at once through the composite held by AppLifeDelegate, and null is returned.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // 6.0 才用动态权限
            AppLifeDelegate.getActivityDelegate().onCheckPermissionFinish(true);
            return null;
        }
        // 检查是否需要权限
        Set<String> needRequirePerssions = new HashSet<>();
        for (ActivityDelegateBase delegate : activityDelegateList) {
            String[] perssions = delegate.getNeedCheckPrmissions();
            if(perssions == null) {
                continue;
            }
            for (String permission:perssions) {
                // Null entries are skipped, and a name already collected needs no second check.
                if(permission == null || needRequirePerssions.contains(permission)) {
                    continue;
                }
                // Only permissions not yet held by the current GameActivity are collected.
                if(ContextCompat.checkSelfPermission(GameActivity.activity(), permission) != PackageManager.PERMISSION_GRANTED) {
                    needRequirePerssions.add(permission);
                }
            }
        }
        // When nothing is missing, completion is reported as granted at once and null is returned,
        // as on the pre-API-23 path, so callers must accept null.
        if (needRequirePerssions.isEmpty()) {
            AppLifeDelegate.getActivityDelegate().onCheckPermissionFinish(true);
            return null;
        }
        String[] perssions = new String[needRequirePerssions.size()];
        perssions = needRequirePerssions.toArray(perssions);
        // The request is asynchronous. The answer comes later in onRequestPermissionsResult under
        // PERMISSION_REQ_CODE, which then calls onCheckPermissionFinish.
        ActivityCompat.requestPermissions(GameActivity.activity(), perssions, PERMISSION_REQ_CODE);
        return perssions;
    }

    @Override
    public void onCheckPermissionFinish(boolean granted) {
        super.onCheckPermissionFinish(granted);
        for (ActivityDelegateBase delegate : activityDelegateList) {
            delegate.onCheckPermissionFinish(granted);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        for (ActivityDelegateBase delegate : activityDelegateList) {
            delegate.onNewIntent(intent);
        }
    }

    @Override
    public void onBackPress() {
        super.onBackPress();
        for (ActivityDelegateBase delegate : activityDelegateList) {
            delegate.onBackPress();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // There is no super call here. The first child that returns true consumes the key and
        // later children never see it; false means no child handled it.
        for (ActivityDelegateBase delegate : activityDelegateList) {
            if(delegate.onKeyDown(keyCode, event)){
                return true;
            }
        }
        return false;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        for (ActivityDelegateBase delegate : activityDelegateList) {
            delegate.onAttachedToWindow();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        for (ActivityDelegateBase delegate : activityDelegateList) {
            delegate.onDetachedFromWindow();
        }
    }
}
