/*
 * Home screen that searches for Bluetooth devices through a bound remote service and shows up to
 * five found names in slots around a radar animation; tapping a slot opens SkinCareActivity for
 * that device. onCreateView inflates and binds the views, and onActivityCreated builds the five
 * slots and starts binding the service, which arrives in onBindSuccess. The search button checks
 * location and Bluetooth, then search() starts the scan and arms a timeout on mHandler.
 * onSearchResult cancels that timeout and fills the slots; otherwise the handler retries once and
 * then reports a timeout. mBluetoothService, isResearch and mDeviceList are shared across these
 * paths.
 */
package com.belnorex.duibai.business.home.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.etk.bluetooth.IBluetoothService;
import com.guo.duoduo.library.RadarScanView;
import com.guo.duoduo.library.RippleView;
import com.belnorex.common.manager.SPManager;
import com.belnorex.duibai.R;
import com.belnorex.duibai.business.common.helper.BluetoothServiceHelper;
import com.belnorex.duibai.business.personal.view.FAQActivity;
import com.belnorex.duibai.util.BlueListener;
import com.belnorex.duibai.util.BlueUtil;
import com.belnorex.duibai.util.DialogUtils;

import java.util.List;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;

public class HomeFragment extends Fragment implements BluetoothServiceHelper.BluetoothServiceHelperListener {

    @Bind(R.id.tv_home_help_tip)
    TextView tvHomeHelpTip;

    @Bind(R.id.tv_home_weather_tip)
    TextView tvHomeWeatherTip;
    @Bind(R.id.btn_home_search)
    Button btnHomeSearch;
    @Bind(R.id.tv_home_search_tip)
    TextView tvHomeSearchTip;
    @Bind(R.id.radarScanView)
    RadarScanView RadarScanView;
    @Bind(R.id.tv_fag_grey)
    TextView tvFagGrey;

    RippleView ivHomeBluetoothLeft;
    RippleView ivHomeBluetoothCenter;
    RippleView ivHomeBluetoothRight;
    RippleView ivHomeBluetoothLeftBottom;
    RippleView ivHomeBluetoothRightBottom;
    TextView tvHomeBluetoothLeft;
    TextView tvHomeBluetoothCenter;
    TextView tvHomeBluetoothRight;
    TextView tvHomeBluetoothLeftBottom;
    TextView tvHomeBluetoothRightBottom;
    LinearLayout llHomeBluetoothCenter;
    LinearLayout llHomeBluetoothLeft;
    LinearLayout llHomeBluetoothRight;
    LinearLayout llHomeBluetoothLeftBottom;
    LinearLayout llHomeBluetoothRightBottom;

    /**
     * initData fills the slots in this order: 0 center, 1 left, 2 right, 3 left bottom, 4 right
     * bottom; onSearchResult fills them in index order.
     */
    SearchResultView[] mSearchResult = new SearchResultView[5];

    public View rootView;

    private IBluetoothService mBluetoothService;
    List<String> mDeviceList;

    /**
     * false means the next timeout retries the search, and true means the retry has already run
     * and the next timeout ends the search.
     */
    private boolean isResearch = false;

    private static final int SEARCH_TIME_OUT = 1;

    /**
     * Timeout flow: search() posts SEARCH_TIME_OUT after 8000 ms. With isResearch false, the
     * handler searches again, reposts after 4000 ms and flips the flag to true. The next timeout
     * stops the radar, shows the timeout dialog and flips the flag back, so a search with no
     * result ends about 12 s after it starts.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SEARCH_TIME_OUT:
                    // Clears any other pending timeout so only the one posted below stays queued.
                    mHandler.removeMessages(SEARCH_TIME_OUT);
                    if (!isResearch) {
                        if (mBluetoothService != null) {
                            try {
                                mBluetoothService.searchDevice();
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                        mHandler.sendEmptyMessageDelayed(SEARCH_TIME_OUT, 4000);
                    } else {
                        RadarScanView.stopScan();
                        // The dialog's OK button puts the search button back in its clickable
                        // "complete search" state so the user can search again.
                        new AlertDialog.Builder(getContext()).setMessage("搜索超时，请重试").setTitle("提示").setCancelable(false)
                                .setPositiveButton(getString(R.string.button_ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        btnHomeSearch.setBackgroundResource(R.drawable.shape_btn_search);
                                        btnHomeSearch.setText(getResources().getString(R.string.home_complete_search));
                                        tvHomeSearchTip.setText(getString(R.string.home_search_tip));
                                        btnHomeSearch.setClickable(true);
                                    }
                                }).show();
                    }
                    isResearch = !isResearch;
                    break;
            }
        }
    };
    // 定义与所需操作关联的值
    private static final int CODE_FOR_ACCESS_COARSE_LOCATION = 1;
    /**
     * Set in onCreate from the hosting activity; onClick uses it for the LocationManager and the
     * result-slot click uses it for the intent.
     */
    protected Context context;

    public static HomeFragment getInstance() {
        HomeFragment lf = new HomeFragment();
        return lf;
    }

    /**
     * Puts the title into the arguments under the key "TITLE".
     */
    public static HomeFragment getInstance(String title) {
        HomeFragment lf = new HomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("TITLE", title);
        lf.setArguments(bundle);
        return lf;
    }

    public static String TAG = "HomeFragment";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = initView(inflater);
        ButterKnife.bind(this, rootView);
        // The default of true makes the help tip open on the very first creation; saving false
        // stops it from opening again.
        boolean isFirst = SPManager.getBoolean(getActivity(), "isFirst", true);
        if (isFirst) {
            showHelpTip();
            SPManager.saveBoolean(getActivity(), "isFirst", false);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending timeout so the handler cannot touch the views or open a dialog after the
        // fragment is destroyed.
        mHandler.removeMessages(SEARCH_TIME_OUT);
        // The broad catch also covers a service that never finished binding, where
        // mBluetoothService is still null.
        try {
            mBluetoothService.unRegisterBluetoothServiceListener();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //解綁服務
        BluetoothServiceHelper.unbind();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears only the six @Bind fields; the slot views found in initView keep their
        // references.
        ButterKnife.unbind(this);
    }

    /**
     * 初始化控件視圖
     */
    protected View initView(LayoutInflater inflater) {
        // Looks up the wrapper, label and ripple of each of the five slots; initData then groups
        // them into SearchResultView entries.
        View v = inflater.inflate(R.layout.fragment_home_start, null);
        llHomeBluetoothCenter = (LinearLayout) v.findViewById(R.id.ll_home_bluetooth_center);
        llHomeBluetoothLeft = (LinearLayout) v.findViewById(R.id.ll_home_bluetooth_left);
        llHomeBluetoothRight = (LinearLayout) v.findViewById(R.id.ll_home_bluetooth_right);
        llHomeBluetoothLeftBottom = (LinearLayout) v.findViewById(R.id.ll_home_bluetooth_left_bottom);
        llHomeBluetoothRightBottom = (LinearLayout) v.findViewById(R.id.ll_home_bluetooth_right_bottom);
        tvHomeBluetoothCenter = (TextView) v.findViewById(R.id.tv_home_bluetooth_center);
        tvHomeBluetoothLeft = (TextView) v.findViewById(R.id.tv_home_bluetooth_left);
        tvHomeBluetoothRight = (TextView) v.findViewById(R.id.tv_home_bluetooth_right);
        tvHomeBluetoothLeftBottom = (TextView) v.findViewById(R.id.tv_home_bluetooth_left_bottom);
        tvHomeBluetoothRightBottom = (TextView) v.findViewById(R.id.tv_home_bluetooth_right_bottom);
        ivHomeBluetoothCenter = (RippleView) v.findViewById(R.id.iv_home_bluetooth_center);
        ivHomeBluetoothLeft = (RippleView) v.findViewById(R.id.iv_home_bluetooth_left);
        ivHomeBluetoothRight = (RippleView) v.findViewById(R.id.iv_home_bluetooth_right);
        ivHomeBluetoothLeftBottom = (RippleView) v.findViewById(R.id.iv_home_bluetooth_left_bottom);
        ivHomeBluetoothRightBottom = (RippleView) v.findViewById(R.id.iv_home_bluetooth_right_bottom);
        return v;
    }

    /**
     * 初始化数据
     */
    protected void initData(Bundle savedInstanceState) {
        // Runs from onActivityCreated, after onCreateView has inflated and bound the views, so the
        // fields used here are already set.
        tvHomeSearchTip.setText(getString(R.string.home_search_tip));
        btnHomeSearch.setText(getString(R.string.home_search));
        mSearchResult[0] = new SearchResultView(llHomeBluetoothCenter, tvHomeBluetoothCenter, ivHomeBluetoothCenter);
        mSearchResult[1] = new SearchResultView(llHomeBluetoothLeft, tvHomeBluetoothLeft, ivHomeBluetoothLeft);
        mSearchResult[2] = new SearchResultView(llHomeBluetoothRight, tvHomeBluetoothRight, ivHomeBluetoothRight);
        mSearchResult[3] = new SearchResultView(llHomeBluetoothLeftBottom, tvHomeBluetoothLeftBottom, ivHomeBluetoothLeftBottom);
        mSearchResult[4] = new SearchResultView(llHomeBluetoothRightBottom, tvHomeBluetoothRightBottom, ivHomeBluetoothRightBottom);
        // Starts binding the service with this fragment as listener; the result arrives through
        // onBindSuccess or onBindError.
        BluetoothServiceHelper.getBluetoothService(this);
    }


    @OnClick({R.id.tv_home_help_tip, R.id.btn_home_search, R.id.tv_fag_grey})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_home_help_tip:
                showHelpTip();
                break;
            case R.id.btn_home_search:
                // On API 23 and above, the permission request is asynchronous, and the location
                // check below runs at once, whatever the user answers.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (getActivity().checkSelfPermission(ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{ACCESS_COARSE_LOCATION}, CODE_FOR_ACCESS_COARSE_LOCATION);
                    }
                    LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                    //gps定位
                    boolean bGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    //AGPS 定位
                    boolean bAGPS = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                    // Searches only when the GPS or network provider is on. Otherwise a dialog
                    // offers the location settings, and its cancel button does nothing.
                    if (bGPS == true || bAGPS == true) {

                        // search() runs only when the callback reports true; false leaves the
                        // screen as it was.
                        BlueUtil.ChikcBlue(getActivity(), new BlueListener() {
                            @Override
                            public void isBlueEnabled(boolean isBl) {
                                if (isBl) {
                                    search();
                                }
                            }
                        });
                    } else {
                        DialogUtils.showDialog(getContext(), "提示", "请打开GPS服务，否则可能搜索不到设备", false, getString(R.string.button_ok), getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);

                                // onActivityResult only passes the result to super, so coming back
                                // from settings does not start a search; the user must press the
                                // button again.
                                startActivityForResult(intent, 0); // 此为设置完成后返回到获取界面
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                    }
                } else {
                    BlueUtil.ChikcBlue(getActivity(), new BlueListener() {
                        @Override
                        public void isBlueEnabled(boolean isBl) {
                            if (isBl) {
                                search();
                            }
                        }
                    });
                }
                break;
            case R.id.tv_fag_grey:
                Intent intent = new Intent(getActivity(), FAQActivity.class);
                startActivity(intent);
                break;
        }
    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case CODE_FOR_ACCESS_COARSE_LOCATION:
                // A grant needs no action here; a denial or an empty result shows a toast.
                if (permissions.length > 0 && grantResults.length > 0
                        && permissions[0].equals(ACCESS_COARSE_LOCATION) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {

                    Toast.makeText(getActivity(), "未能获得定位许可", Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    /**
     * Until this runs, search() shows the "initializing" toast instead of searching, and the
     * timeout handler skips its retry call.
     */
    @Override
    public void onBindSuccess(IBluetoothService bluetoothService) {
        mBluetoothService = bluetoothService;
    }

    @Override
    public void onBindError() {

    }

    /**
     * Cancels the timeout and resets isResearch, so the next search again gets one retry before
     * the timeout dialog. The UI updates are posted to the main thread with runOnUiThread.
     */
    @Override
    public void onSearchResult(final List<String> deviceList) {
        mHandler.removeMessages(SEARCH_TIME_OUT);
        isResearch = false;
        RadarScanView.stopScan();
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                clearResult();
                mDeviceList = deviceList;
                tvHomeSearchTip.setText("发现" + deviceList.size() + "个设备，请点击设备进行连接");
                btnHomeSearch.setBackgroundResource(R.drawable.shape_btn_search);
                btnHomeSearch.setText(getResources().getString(R.string.home_complete_search));
                btnHomeSearch.setClickable(true);
                int rand = 0;
                // Shows at most five devices. For example, with 7 found the tip reports 7, and the
                // first five names fill slots 0 to 4.
                for (int i = 0; i < (mDeviceList.size() < 5 ? mDeviceList.size() : 5); i++) {
                    Log.e(TAG, mDeviceList.get(i));
                    final String deviceName = mDeviceList.get(i);
                    // 超出五个位置时从头开始
                    int slot;
                    // rand is always 0, so slot equals i and the wrap branch is never taken. With
                    // an offset, i + rand past 4 would wrap to the start, for example 3 + 2 = 5 to
                    // slot 0.
                    if (i + rand > 4) {
                        slot = i + rand - 5;
                    } else {
                        slot = i + rand;
                    }
                    mSearchResult[slot].llWrapper.setVisibility(View.VISIBLE);
                    mSearchResult[slot].ivDevice.startRippleAnimation();
                    // The label shows only the last 8 characters of the name, or all of a shorter one.
                    mSearchResult[slot].tvDeviceName.setText(deviceName.substring(Math.max(0, deviceName.length() - 8), deviceName.length()));
                    // The intent carries the full device name even though the label is shortened.
                    // After starting the activity, the click hides all slots and clears the tip.
                    mSearchResult[slot].ivDevice.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, SkinCareActivity.class);
                            intent.putExtra("deviceName", deviceName);
                            startActivity(intent);
                            clearResult();
                            tvHomeSearchTip.setText("");
                        }
                    });
                }
            }

        });
    }

    @Override
    public void onConnected() {

    }

    @Override
    public void onDisconnected() {

    }

    @Override
    public void onDeviceStart() {

    }

    @Override
    public void onDeviceFinish() {

    }

    @Override
    public void onWorkStatus(int state, int time, int strength) {

    }

    public void showToast(String msg) {
        Toast toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Holds the wrapper, name label and ripple icon of one result slot, so a slot can be shown,
     * labelled and animated by index.
     */
    static class SearchResultView {
        LinearLayout llWrapper;
        TextView tvDeviceName;
        RippleView ivDevice;

        public SearchResultView(LinearLayout llWrapper, TextView tvDeviceName, RippleView ivDevice) {
            this.llWrapper = llWrapper;
            this.tvDeviceName = tvDeviceName;
            this.ivDevice = ivDevice;
        }
    }

    /**
     * Hides every slot with INVISIBLE, which keeps its layout space, and stops its ripple. It
     * relies on initData having filled all five entries.
     */
    private void clearResult() {
        for (SearchResultView item : mSearchResult) {
            item.llWrapper.setVisibility(View.INVISIBLE);
            item.ivDevice.stopRippleAnimation();
        }
    }

    private void search() {

        clearResult();
        RadarScanView.startScan();
        // The delayed message is still delivered on mHandler's looper, so handleMessage runs
        // there, not on this short-lived thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                mHandler.sendEmptyMessageDelayed(SEARCH_TIME_OUT, 8000);
            }
        }.start();

        // The tip set here is replaced by the searching text two lines below, so only the button
        // text change has an effect.
        if (btnHomeSearch.getText().equals(getString(R.string.home_complete_search)) || btnHomeSearch.getText().equals(getString(R.string.home_search))) {
            btnHomeSearch.setText(getString(R.string.home_searching_tip));
            tvHomeSearchTip.setText(getString(R.string.home_search_tip));
        }
        tvHomeSearchTip.setText(getString(R.string.home_searching_tip));
        // The button stays disabled until onSearchResult or the OK button of the timeout dialog
        // enables it again.
        btnHomeSearch.setBackgroundResource(R.drawable.shape_btn_skin_care_disabled);
        btnHomeSearch.setClickable(false);
        // mDeviceList is the list object from the last onSearchResult, so clearing it empties that
        // list.
        if (mDeviceList != null && mDeviceList.size() > 0) {
            mDeviceList.clear();
        }
        if (mBluetoothService != null) {
            try {
                // Registers this fragment as the listener before searching so results reach
                // onSearchResult. Any current connection is dropped first.
                BluetoothServiceHelper.setmListener(this);
                mBluetoothService.disconnectDevice();
                mBluetoothService.searchDevice();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            showToast("正在初始化，请重试");
        }
    }

    private void showHelpTip() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), DialogSkinCareTipActivity.class);
        startActivity(intent);
        // Passes R.anim.activity_in_from_buttom for the tip activity's entry and 0 for no exit
        // animation.
        getActivity().overridePendingTransition(R.anim.activity_in_from_buttom, 0);
    }
}
