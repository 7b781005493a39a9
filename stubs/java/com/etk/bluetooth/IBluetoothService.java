// Stand-in for the skin-care device SDK (com.etk.bluetooth, AIDL style): the device service interface,
// with the calls the app makes on it.
package com.etk.bluetooth;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IBluetoothService extends IInterface {
    void registerBluetoothServiceListener(IBluetoothServiceListener listener) throws RemoteException;

    void unRegisterBluetoothServiceListener() throws RemoteException;

    void searchDevice() throws RemoteException;

    void connectDevice(String name) throws RemoteException;

    void disconnectDevice() throws RemoteException;

    boolean isDeviceConnected() throws RemoteException;

    String getConnectBleDevice() throws RemoteException;

    void controlDevice(boolean on) throws RemoteException;

    void adjustStrength(int strength) throws RemoteException;

    void checkStatus() throws RemoteException;

    abstract class Stub extends Binder implements IBluetoothService {

        // As AIDL does for a local binder: the binder is the interface itself. There is no
        // cross-process proxy in this stand-in.
        public static IBluetoothService asInterface(IBinder obj) {
            return obj instanceof IBluetoothService ? (IBluetoothService) obj : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
