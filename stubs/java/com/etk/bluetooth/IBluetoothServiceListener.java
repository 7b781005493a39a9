// Stand-in for the skin-care device SDK (com.etk.bluetooth, AIDL style): the callbacks the device
// service sends to the app.
package com.etk.bluetooth;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface IBluetoothServiceListener extends IInterface {
    void orderSendResult(String result) throws RemoteException;

    void onDeviceOperStrength(int strength) throws RemoteException;

    void onBluetoothStateChange(int state) throws RemoteException;

    void onBluetoothServiceStateChange(int state) throws RemoteException;

    void onBluetoothSearchResult(List<String> devices) throws RemoteException;

    void onBatteryStatus(int state, int level) throws RemoteException;

    void onBalanceResult(double left, double right) throws RemoteException;

    void feedBackResult(String frame) throws RemoteException;

    void checkTheSaveData(int count, long time) throws RemoteException;

    void onWorkStatus(int state, int seconds, int strength) throws RemoteException;

    void checkTheVersion(String version) throws RemoteException;

    void checkDeviceWorkTimeResult(int minutes, int seconds) throws RemoteException;

    void resetDeviceResult(boolean success) throws RemoteException;

    /**
     * Unlike an AIDL-generated Stub, it lacks asInterface and onTransact, so callbacks reach it
     * only in-process, never by binder transaction.
     */
    abstract class Stub extends Binder implements IBluetoothServiceListener {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
