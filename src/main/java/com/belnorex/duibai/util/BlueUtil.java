/*
 * Checks whether the device has Bluetooth and whether it is on. If it is on, the listener is told;
 * if it is off, a dialog asks the user to turn it on. A device with no adapter only gets a toast.
 */
package com.belnorex.duibai.util;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.belnorex.duibai.R;

public class BlueUtil {
    /**
     * The listener is called only when Bluetooth is already on, and only with true. The dialog
     * path and the no-adapter path never call it, so a caller cannot wait on it to learn those
     * outcomes.
     */
    public static void ChikcBlue(final Context context, final BlueListener listener) {
        BluetoothAdapter blueadapter = BluetoothAdapter.getDefaultAdapter();// 判断蓝牙是否打开，如果没有打开就显示对话框，打开，否则不显示
        if (blueadapter != null) {
            if (blueadapter.isEnabled()) {// 蓝牙已经打开
                listener.isBlueEnabled(true);
            } else {
                // 提示框-弹出对话框
                new AlertDialog.Builder(context).setTitle(context.getString(R.string.tips_open_ble)).setIcon(android.R.drawable.ic_dialog_info)// 设置标题和小图标

                        .setPositiveButton(context.getString(R.string.button_ok), new DialogInterface.OnClickListener() {// 设置“确定”按钮操作
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The OK button turns Bluetooth on directly and reports the result
                                // in a toast. Cancel closes the dialog with no other effect.
                                if (turnOnBluetooth()) {
                                    Toast tst = Toast.makeText(context, context.getString(R.string.tips_open_ble_success), Toast.LENGTH_SHORT);
                                    tst.show();
                                } else {
                                    Toast tst = Toast.makeText(context, context.getString(R.string.tips_open_ble_failed), Toast.LENGTH_SHORT);
                                    tst.show();
                                }
                            }
                        }).setNegativeButton(context.getString(R.string.button_cancel), new DialogInterface.OnClickListener() {// 设置“取消”按钮操作
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();// 显示对话框
            }
        } else {
            Toast tst = Toast.makeText(context, "该设备不支持蓝牙或没有蓝牙模块", Toast.LENGTH_SHORT);
            tst.show();
        }
    }

    // 强制帮用户打开蓝牙
    public static boolean turnOnBluetooth() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            // enable() reports whether turning on has started, not that the radio is already on,
            // so a true result can come before the adapter is ready.
            return bluetoothAdapter.enable();
        }
        // A null default adapter means the device has no Bluetooth hardware.
        return false;
    }
}
