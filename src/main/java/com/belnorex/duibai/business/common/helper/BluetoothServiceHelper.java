/*
 * Keeps one process-wide binding to BluetoothService in static fields and relays the service's
 * callbacks to a single current listener. getBluetoothService stores the listener and binds on
 * first use. When the service connects, it converts the binder, registers a callback stub and
 * reports onBindSuccess; a call made while the service is held reports success at once. The stub
 * forwards connection state, search results, work status and start/finish feedback to whichever
 * listener is current, so setmListener can swap the receiver without rebinding. unbind unregisters
 * and clears the service and connection, so the next getBluetoothService binds again.
 */
package com.belnorex.duibai.business.common.helper;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.etk.bluetooth.BluetoothService;
import com.etk.bluetooth.IBluetoothService;
import com.etk.bluetooth.IBluetoothServiceListener;
import com.belnorex.duibai.MyApplication;

import java.util.List;

public class BluetoothServiceHelper {
    /**
     * Null until onServiceConnected assigns it and again after unbind; getBluetoothService reads
     * it under the class lock to decide between binding and reporting at once.
     */
    private static IBluetoothService mBluetoothService = null;
    /**
     * The single receiver of all forwarded events, replaced by every getBluetoothService or
     * setmListener call; most callbacks check it for null before use.
     */
    private static BluetoothServiceHelperListener mListener;
    /**
     * Non-null from the moment a binding is started until unbind, which is what stops a second
     * concurrent bind.
     */
    private static ServiceConnection mConnect = null;
    /**
     * Kept so unbind can tell whether a callback stub was registered with the service.
     */
    private static IBluetoothServiceListener mBleListener;
    private static final String TAG = "BluetoothServiceHelper";


    /**
     * The listener is replaced before taking the lock, so a bind still in progress reports its
     * result to the most recent caller. The lock on IBluetoothService.class serializes the checks
     * of the service and connection fields between callers.
     */
    public static void getBluetoothService(final BluetoothServiceHelperListener listener) {
        mListener = listener;
        synchronized (IBluetoothService.class) {
            if (mBluetoothService == null) {
                // A binding already on its way reports to the listener just set.
                if (mConnect != null) {
                    return;
                }
                // The connection is created once per binding and is also the handle unbindService
                // needs later.
                mConnect = new ServiceConnection() {
                    @Override
                    public void onServiceConnected(ComponentName name, IBinder service) {

                        Log.e(TAG, "onServiceConnected");

                        // asInterface wraps the received binder in the IBluetoothService interface
                        // used for every later call.
                        mBluetoothService = IBluetoothService.Stub.asInterface(service);

                        Log.e(TAG, "new mBluetoothService");

                        // A new callback stub is built on each connect; its methods run when the
                        // service calls back and read mListener at that moment, not when the stub
                        // is created.
                        mBleListener = new IBluetoothServiceListener.Stub() {


                            @Override
                            public void orderSendResult(String arg0) throws RemoteException {
                                Log.e(TAG, "orderSendResult arg0->" + arg0);
                            }

                            @Override
                            public void onDeviceOperStrength(int arg0) throws RemoteException {
                                Log.e(TAG, "onDeviceOperStrength arg0->" + arg0);

                            }

                            @Override
                            public void onBluetoothStateChange(int arg0) throws RemoteException {
                                Log.e(TAG, "onBluetoothStateChange ,arg0->" + arg0);

                                // 0..4: BlePoweredOn, BlePoweredOff, BleInitException, BleNotSupport, BleException
                                switch (arg0) {
                                    case 0:
                                        Log.e(TAG, "CEtkBlueToothState.BlePoweredOn");
                                        break;

                                    case 1:
                                        Log.e(TAG, "CEtkBlueToothState.BlePoweredOff");
                                        break;
                                    case 2:
                                        Log.e(TAG, "CEtkBlueToothState.BleInitException");
                                        break;
                                    case 3:
                                        Log.e(TAG, "CEtkBlueToothState.BleNotSupport");
                                        break;

                                    case 4:
                                        Log.e(TAG, "CEtkBlueToothState.BleException");
                                        break;

                                    default:
                                        break;
                                }
                            }

                            @Override
                            public void onBluetoothServiceStateChange(int arg0) throws RemoteException {
                                Log.e(TAG, "onBluetoothServiceStateChange, arg0->" + arg0);

                                // 1: BleConnected, 2: BleDisConnected, 5: ServiceException
                                switch (arg0) {


                                    // Only states 1 and 2 reach the listener; state 5 and any
                                    // other value are only logged.
                                    case 1:
                                        Log.e(TAG, "CEtkServiceState.BleConnected");
                                        if (mListener != null) {
                                            mListener.onConnected();
                                        }
                                        break;
                                    case 2:
                                        Log.e(TAG, "CEtkServiceState.BleDisConnected");
                                        if (mListener != null) {
                                            mListener.onDisconnected();
                                        }
                                        break;


                                    case 5:
                                        Log.e(TAG, "CEtkServiceState.ServiceException");
                                        break;
                                    default:
                                        break;
                                }

                            }

                            @Override
                            public void onBluetoothSearchResult(List<String> arg0)
                                    throws RemoteException {
                                Log.e(TAG, "onBluetoohSearchResult");

                                // A null or empty result list is never forwarded, so
                                // onSearchResult always receives at least one entry.
                                if (arg0 != null && arg0.size() > 0) {

                                    if (mListener != null) {
                                        mListener.onSearchResult(arg0);
                                    }
                                } else {
                                    Log.e(TAG, "search no device");
                                }
                            }

                            @Override
                            public void onBatteryStatus(int arg0, int arg1) throws RemoteException {
                                Log.e(TAG, "onBatteryStatus");

                            }

                            @Override
                            public void onBalanceResult(double arg0, double arg1) throws RemoteException {
                                Log.e(TAG, "onBalanceResult");
                            }

                            @Override
                            public void feedBackResult(String arg0) throws RemoteException {
                                Log.e(TAG, "feedBackResult arg0->" + arg0);

                                // Feedback is matched by substring. The start marker is tested
                                // first, so a string containing both markers reports only
                                // onDeviceStart, and a string with neither marker is ignored.
                                if (!TextUtils.isEmpty(arg0) && arg0.contains("3A 06 FF")) {
                                    if (mListener != null) {
                                        mListener.onDeviceStart();
                                    }

                                } else if (!TextUtils.isEmpty(arg0) && arg0.contains("3A 06 00")) {

                                    if (mListener != null) {
                                        mListener.onDeviceFinish();
                                    }

                                }
                            }

                            @Override
                            public void checkTheSaveData(int arg0, long arg1)
                                    throws RemoteException {
                                Log.e(TAG, "checkTheSaveData");
                            }

                            @Override
                            public void onWorkStatus(int arg0, int arg1, int arg2) throws RemoteException {
                                Log.e(TAG, "onWorkStatus" + " arg0->" + arg0 + " arg1->" + arg1 + " arg2->" + arg2);

                                // Arguments pass through in order as the state, time and
                                // strength parameters of the listener.
                                if (mListener != null) {
                                    mListener.onWorkStatus(arg0, arg1, arg2);
                                }

                            }

                            @Override
                            public void checkTheVersion(String arg0) throws RemoteException {
                                Log.e(TAG, "checkTheVersion arg0->" + arg0);


                            }

                            @Override
                            public void checkDeviceWorkTimeResult(int arg0, int arg1) throws RemoteException {


                                Log.e(TAG, "checkDeviceWorkTimeResult arg0->" + arg0 + " arg1->" + arg1);


                            }

                            @Override
                            public void resetDeviceResult(boolean arg0) throws RemoteException {


                                Log.e(TAG, "resetDeviceResult arg0->" + arg0);
                            }
                        };

                        // Registration happens before onBindSuccess, so the caller receives the
                        // service only after its events are routed here. If registration throws,
                        // onBindError is called instead, but the service field is already assigned
                        // above, so a later getBluetoothService call takes the immediate-success
                        // branch.
                        try {
                            //注册监听
                            mBluetoothService.registerBluetoothServiceListener(mBleListener);//注册BLE监听器


                            mListener.onBindSuccess(mBluetoothService);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                            Log.e(TAG, "RemoteException e->" + e.getMessage());
                            mListener.onBindError();
                        }
                    }


                    @Override
                    public void onServiceDisconnected(ComponentName name) {


                    }


                };

                // BIND_AUTO_CREATE starts the service if it is not running. The application
                // context holds the binding, so it is not tied to any one screen.
                MyApplication.getContext().bindService(new Intent(MyApplication.getContext(), BluetoothService.class),
                        mConnect, Context.BIND_AUTO_CREATE);

            } else {
                // The service is already held, so the caller is answered at once without binding
                // again.
                Log.e(TAG, "mBluetoothService");
                mListener.onBindSuccess(mBluetoothService);
            }
        }
    }

    /**
     * Replaces the event receiver without touching the binding; passing null stops all forwarding
     * guarded by null checks.
     */
    public static void setmListener(BluetoothServiceHelperListener listener) {
        mListener = listener;
    }

    /**
     * Steps run in this order because unregistering needs the service reference that is cleared
     * next. mConnect must be cleared as well, or the next getBluetoothService would return early
     * waiting for a connection that never comes.
     */
    public static void unbind() {

        Log.e(TAG, "unbind");
        try {
            if (mBleListener != null && mBluetoothService != null) {
                mBluetoothService.unRegisterBluetoothServiceListener();
                Log.e(TAG, "unregister");
                // The listener is dropped only when unregistering succeeds; after a
                // RemoteException it stays set.
                mListener = null;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            Log.e(TAG, "unregister fail,error->" + e.getMessage());
        }
        if (mBluetoothService != null) {
            mBluetoothService = null;
        }
        if (mConnect != null) {
            MyApplication.getContext().unbindService(mConnect);
            mConnect = null;
        }


    }


    /**
     * onBindSuccess and onBindError come from the connection step; every other callback is
     * forwarded from the service's callback stub.
     */
    public interface BluetoothServiceHelperListener {
        void onBindSuccess(IBluetoothService service);

        void onBindError();

        void onConnected();

        void onDisconnected();

        void onSearchResult(List<String> data);

        /**
         * Receives the service's three work-status values unchanged, in the same order.
         */
        void onWorkStatus(int state, int time, int strength);


        /**
         * Raised by feedback strings matching the start or finish marker in feedBackResult.
         */
        void onDeviceStart();
        void onDeviceFinish();
    }


}
