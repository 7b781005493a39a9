/*
 * Base screen that runs initView and then initData right after the superclass onCreate, and adds
 * toast, keyboard, navigation and runtime-permission helpers. Permissions go through one fixed
 * request code: askPermission keeps the listener, and onRequestPermissionsResult takes it out and
 * calls onGranted or onDenied once. showRequestFinishPermissionDialog lets the user either open
 * the app's system settings page or close the screen.
 */
package com.belnorex.common.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

public abstract class BaseActivity extends AppCompatActivity {
    private static final int REQUEST_PERMISSION = 1001;

    /**
     * Log tag per subclass, taken from the runtime class's simple name.
     */
    protected String TAG = getClass().getSimpleName();
    /**
     * Only one pending request is remembered; a second askPermission before the first result
     * replaces the earlier listener, which is then never called.
     */
    private OnPermissionListener permissionListener;

    public interface OnPermissionListener {
        void onGranted();

        void onDenied();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No layout is set here, so a subclass's initView must call setContentView before it looks
        // up views.
        initView();
        initData();
    }

    public abstract void initView();

    public abstract void initData();

    public void showToast(String msg) {
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        // Centred on screen rather than at the default bottom position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            // The view only supplies the window token; any view attached to this window works.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Returns true as soon as one permission is not granted; an empty array gives false.
     */
    public boolean checkPermissionIsDenied(String[] permissions) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    public void askPermission(String[] permissions, OnPermissionListener listener) {
        permissionListener = listener;
        ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSION || permissionListener == null) {
            return;
        }
        OnPermissionListener listener = permissionListener;
        // Cleared before the callback, so a listener that asks again sets a fresh listener that is
        // not wiped afterwards.
        permissionListener = null;
        // An empty result array counts as denied; otherwise every entry must be granted, so
        // {granted, denied} leads to onDenied.
        boolean granted = grantResults.length > 0;
        for (int r : grantResults) {
            if (r != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            listener.onGranted();
        } else {
            listener.onDenied();
        }
    }

    public void showRequestFinishPermissionDialog() {
        // Not cancellable, so the user must choose one of the two buttons.
        new AlertDialog.Builder(this)
                .setTitle("权限申请")
                .setMessage("缺少必要的权限，请在设置中开启，否则将退出当前页面")
                .setCancelable(false)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens this app's details page in system settings; the activity is not
                        // finished here, so it is still there when the user comes back.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", getPackageName(), null));
                        startActivity(intent);
                    }
                })
                .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }
}
