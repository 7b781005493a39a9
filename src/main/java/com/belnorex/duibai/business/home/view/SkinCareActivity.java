/*
 * Runs a timed care session on a Bluetooth device. The screen binds the Bluetooth service,
 * connects to the device named by the intent or the saved state, starts the device on request, and
 * steps its strength through a list of levels. Device callbacks drive the flow: onDeviceStart, or
 * a nonzero onWorkStatus after a reconnect, calls updateUI, which starts a 12-minute
 * CountDownTimer across three 4-minute phases and posts a care record to the server. When the
 * timer ends, the record is closed, a notification sound plays, and a result screen or dialog is
 * shown. mHandler runs reconnects and a 10-second connect timeout that closes the screen.
 */
package com.belnorex.duibai.business.home.view;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.etk.bluetooth.IBluetoothService;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.belnorex.common.base.BaseActivity;
import com.belnorex.common.manager.SPManager;
import com.belnorex.common.net.RxHelper;
import com.belnorex.common.net.RxSubscribe;
import com.belnorex.common.utils.ImageLoader;
import com.belnorex.duibai.MainActivity;
import com.belnorex.duibai.MyApplication;
import com.belnorex.duibai.R;
import com.belnorex.duibai.base.network.Api;
import com.belnorex.duibai.business.common.helper.BluetoothServiceHelper;
import com.belnorex.duibai.business.home.model.GetSkinCareInteIntensionListBean;
import com.belnorex.duibai.business.home.model.SkinCareContentAfterBean;
import com.belnorex.duibai.business.home.model.SkinCareFinishAfterBean;
import com.belnorex.duibai.business.home.model.SkinRecordSaveAfterBean;
import com.belnorex.duibai.business.home.model.SkinRecordSaveBeforeBean;
import com.belnorex.duibai.util.ThirdShareUtils;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Share success or cancel stops the device and closes the screen. The Bluetooth helper callbacks
 * deliver binding, connection, start, finish and work-status events that move the session between
 * idle and running.
 */
public class SkinCareActivity extends BaseActivity implements ThirdShareUtils.CustomUMShareListener, BluetoothServiceHelper.BluetoothServiceHelperListener {
    public static final String TAG = SkinCareActivity.class.getSimpleName();
    /**
     * Bundle key under which onSaveInstanceState stores mDeviceName and onCreate reads it back.
     */
    private static final String KEY_CONNECTED_DEVICE_NAME = "connectDeviceName";
    private static final String GIF_PATH_1 = "asset://com.belnorex.duibai/bg_controlclean.gif";
    private static final String GIF_PATH_2 = "asset://com.belnorex.duibai/bg_controlimport.gif";
    private static final String GIF_PATH_3 = "asset://com.belnorex.duibai/bg_controlaffable.gif";
    LinearLayout llTitleBack;
    TextView tvTitle;
    LinearLayout llSkinCareStatus;
    RatingBar rbSkinCare;
    RelativeLayout rlSkinCareButton;
    Button btnStartSkinCare;
    SimpleDraweeView ivProcess;
    TextView tvStrength;
    Button btnAddStrength;
    Button btnReduceStrength;
    Button btnWorkStatus;
    TextView tvEye;
    TextView tvFace;
    TextView tvTeeth;
    ImageView ivSkinLineFace;
    ImageView ivSkinLineEyes;
    ImageView ivSkinLineTeeth;
    TextView tvTimer;

    ImageView ivSkinCarePurify;
    ImageView ivSkinCarePort;
    ImageView ivSkinCareSmoothing;
    ImageView ivPhrase;
    ImageView ivSkinPoint;
    DraweeController mController;
    private ProgressDialog progressDialog;
    /**
     * True while a session runs. onDeviceStart sets it, and so does a nonzero work status just
     * after a (re)connect. A state-0 status, onDeviceFinish, timer end and onDestroy clear it. It
     * gates the strength buttons, the back key, onResume and the reconnect in onDisconnected.
     */
    private boolean isStart;
    /**
     * Milliseconds left as of the last timer tick, so onResume can redraw the phase that was
     * showing.
     */
    private long mLeftTime;
    /**
     * The only countdown for the session; updateUI cancels any previous one before creating a new
     * one, so at most one ticks.
     */
    private CountDownTimer timer;
    private int mCurrentStrength = 0;
    /**
     * 1-based position of the current level in mStrengthList, with 0 meaning no level. The value
     * sent to the device is mStrengthList.get(index - 1), and the rating bar shows the same
     * number.
     */
    private int mCurrentStrengthIndex = 0;
    /**
     * Set once the session has ended or the screen is destroyed, so a late disconnect does not
     * trigger a reconnect. The record callbacks use it to decide whether to open the result
     * screen.
     */
    private boolean isFinish = false;
    /**
     * Handler message codes. Reconnect, the 10-second connect timeout that closes the screen, and
     * a code whose branch does nothing.
     */
    private final int RECONNECT_DEVICE_MSG = 1;
    private final int CLEAR_WINDOW_MSG = 2;
    private final int CONNECT_TIME_OUT = 3;
    private IBluetoothService mBluetoothService;
    private String mDeviceName;
    //设备总时长
    private int mTotalTime = 720 * 1000;
    //设备每部分时长
    private int[] mPeriodTime = new int[]{4, 4, 4};
    /**
     * Set before a connect or reconnect so that the next onWorkStatus resumes a running session
     * from the device's reported time. onWorkStatus clears it after handling one report.
     */
    private boolean checkConnect = false;
    private Context context;
    /**
     * Scores and measurements from the last saved record. recordSkinCare fills them and also
     * persists them through SPManager.
     */
    public int addScore = 0;
    public int allScore = 0;
    public Double water = 0.0;
    public Double elastic = 0.0;
    public Double firmness = 0.0;
    public Double melanin = 0.0;
    public Double oil = 0.0;
    /**
     * Share payload from the last save. If it is null, showFinishSkinCareDialog rebuilds it from
     * the JSON stored in the "share" preferences.
     */
    private SkinRecordSaveAfterBean.Share share;
    /**
     * Server id of the open record, also kept under "recordId" in SPManager so a recreated screen
     * can still close the record in onFinish.
     */
    private String mRecordId;
    /**
     * Session start and end as epoch seconds, sent as strings in the record requests.
     */
    private long mStartTime;
    private long mEndTime;
    /**
     * Per-phase texts for eye, face and teeth. It stays null until the content request returns,
     * and every use checks for null first, so early ticks show no text.
     */
    private SkinCareContentAfterBean mContentStr;
    /**
     * Strength values sent to the device. The rating bar has one star per entry, and star n maps
     * to entry n - 1.
     */
    private List<Integer> mStrengthList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Keeps the screen on so the countdown stays visible for the whole session.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Restores the open record id and scores left by an earlier session so they are not lost
        // when the screen is recreated.
        String id = SPManager.getString(this, "recordId", "");
        int addSc = SPManager.getInt(this, "addScore", 0);
        int allSc = SPManager.getInt(this, "allScore", 0);
        if (!TextUtils.isEmpty(id)) {
            mRecordId = id;
        }
        // Scores are restored only when both are positive; a stored 0 in either keeps both at
        // their defaults of 0.
        if (addSc > 0 && allSc > 0) {
            addScore = addSc;
            allScore = allSc;
        }

        if (savedInstanceState != null) {
            String nameSave = savedInstanceState.getString(KEY_CONNECTED_DEVICE_NAME);
            if (nameSave != null && !nameSave.equals("")) {
                mDeviceName = nameSave;
            }
        }
        // The intent extra wins over the saved name when both are present.
        String nameIntent = getIntent().getStringExtra("deviceName");
        if (nameIntent != null && !nameIntent.equals("")) {
            mDeviceName = nameIntent;
        }
        // Shows the last 8 characters of the name, so mDeviceName must be non-null and at least 8
        // long here. A 12-character name, for example, shows its characters 4 through 11.
        tvTitle.setText(mDeviceName.substring(mDeviceName.length() - 8, mDeviceName.length()));
        // Binding is asynchronous. onBindSuccess receives the service and starts the first
        // connection.
        BluetoothServiceHelper.getBluetoothService(this);
        // Default levels used until the server list arrives. With these 10 entries, star 1 sends 8
        // and star 10 sends 55.
        mStrengthList.add(8);
        mStrengthList.add(12);
        mStrengthList.add(16);
        mStrengthList.add(18);
        mStrengthList.add(20);
        mStrengthList.add(22);
        mStrengthList.add(25);
        mStrengthList.add(30);
        mStrengthList.add(40);
        mStrengthList.add(55);
        rbSkinCare.setNumStars(mStrengthList.size());
        rbSkinCare.setStepSize(1);
        mCurrentStrengthIndex = 0;
        // Requests the server's strength list with an empty JSON object as the body.
        Observable<GetSkinCareInteIntensionListBean> fromNetwrok = Api.getDefault().getSkinCareInteIntensionList(new Gson().toJsonTree(new Object())).compose(RxHelper.<GetSkinCareInteIntensionListBean>handleResult());
        fromNetwrok.subscribe(new RxSubscribe<GetSkinCareInteIntensionListBean>(this, "正在请求数据") {
            @Override
            protected void _onCompleted() {

            }

            @Override
            protected void _onNext(GetSkinCareInteIntensionListBean getSkinCareInteIntensionListBean) {
                // A non-empty server list replaces the defaults and resets the bar and the index
                // to 0. A null or empty list keeps the current list.
                if (getSkinCareInteIntensionListBean.list != null && getSkinCareInteIntensionListBean.list.size() > 0) {
                    mStrengthList.clear();
                    mStrengthList = getSkinCareInteIntensionListBean.list;
                    rbSkinCare.setNumStars(mStrengthList.size());
                    rbSkinCare.setStepSize(1);
                    mCurrentStrengthIndex = 0;
                }
            }

            @Override
            protected void _onError(String message) {
                showToast(message);
            }
        });
        // Fetches the per-phase texts shown by getPeriod and by the phase switches in the timer.
        Observable<SkinCareContentAfterBean> getCareContentFromNetwork = Api.getDefault().getSkinCareContent(new Gson().toJsonTree(new Object())).compose(RxHelper
                .<SkinCareContentAfterBean>handleResult());
        getCareContentFromNetwork.subscribe(new RxSubscribe<SkinCareContentAfterBean>(this, "正在请求数据") {
            @Override
            protected void _onCompleted() {

            }

            @Override
            protected void _onNext(SkinCareContentAfterBean skinCareContentAfterBean) {
                mContentStr = skinCareContentAfterBean;
            }

            @Override
            protected void _onError(String message) {
                showToast(message);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses the connecting dialog so it is not left attached while the screen is in the
        // background.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the phase icons and texts from the last tick's remaining time when returning to
        // a running session.
        if (isStart) {
            getPeriod(mLeftTime);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Marks the session ended first, so a disconnect caused by the disconnectDevice below does
        // not queue a reconnect.
        isStart = false;
        isFinish = true;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.hide();
        }
        progressDialog = null;
        // Drops pending timeout and reconnect messages so neither runs against a destroyed screen.
        mHandler.removeMessages(CONNECT_TIME_OUT);
        mHandler.removeMessages(RECONNECT_DEVICE_MSG);
        try {
            if (mBluetoothService != null && mBluetoothService.isDeviceConnected()) {
                mBluetoothService.disconnectDevice();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stops the countdown so onFinish does not fire, and the server record is not closed,
        // after the screen is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        // onCreate uses tvTitle and rbSkinCare, so these lookups must already have run when its
        // body executes.
        setContentView(R.layout.activity_skin_care);
        llTitleBack = (LinearLayout) findViewById(R.id.ll_title_back);
        tvTitle = (TextView) findViewById(R.id.tv_unstart_skin_cate_bluetooth);
        llSkinCareStatus = (LinearLayout) findViewById(R.id.ll_skin_care_statu);
        rbSkinCare = (RatingBar) findViewById(R.id.rb_skin_care);
        btnStartSkinCare = (Button) findViewById(R.id.btn_start_skin_care);
        ivProcess = (SimpleDraweeView) findViewById(R.id.iv_process);
        tvStrength = (TextView) findViewById(R.id.tv_strength);
        btnAddStrength = (Button) findViewById(R.id.btn_add_strength);
        btnReduceStrength = (Button) findViewById(R.id.btn_reduce_strength);
        btnWorkStatus = (Button) findViewById(R.id.btn_work_status);
        tvEye = (TextView) findViewById(R.id.tv_eye);
        tvFace = (TextView) findViewById(R.id.tv_face);
        tvTeeth = (TextView) findViewById(R.id.tv_teeth);
        ivSkinLineFace = (ImageView) findViewById(R.id.iv_skin_line_face);
        ivSkinLineEyes = (ImageView) findViewById(R.id.iv_skin_line_eyes);
        ivSkinLineTeeth = (ImageView) findViewById(R.id.iv_skin_line_teeth);
        rlSkinCareButton = (RelativeLayout) findViewById(R.id.rl_skin_care_button);
        ImageLoader.getInstance().loadImage(ivProcess, R.mipmap.bg_skin_care_unstart);
        tvTimer = (TextView) findViewById(R.id.tv_timer);
        // This first dialog is replaced by a new one each time showDialog runs.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在连接设备...");
        progressDialog.setCancelable(false);
        ivSkinCarePurify = (ImageView) findViewById(R.id.iv_skin_care_purify);
        ivSkinCarePort = (ImageView) findViewById(R.id.iv_skin_care_port);
        ivSkinCareSmoothing = (ImageView) findViewById(R.id.iv_skin_care_smoothing);
        ivPhrase = (ImageView) findViewById(R.id.iv_phrase);
        ivSkinPoint = (ImageView) findViewById(R.id.iv_skin_point);
        rbSkinCare.setStepSize(1);
        llTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SkinCareActivity.this.finish();
            }
        });
        // The start button stays disabled until onWorkStatus reports state 0, meaning the device
        // is idle.
        btnStartSkinCare.setEnabled(false);
        btnStartSkinCare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mStrengthList.size() == 0) {
                    showToast("正在加载中");
                } else {
                    boolean result = false;
                    try {
                        // If the query throws, result stays false and a reconnect is attempted
                        // instead of a start.
                        result = mBluetoothService.isDeviceConnected();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    if (!result) {
                        mHandler.sendEmptyMessage(RECONNECT_DEVICE_MSG);
                    } else {
                        try {
                            // Only asks the device to start; the running layout appears when
                            // onDeviceStart arrives.
                            mBluetoothService.controlDevice(true);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        btnAddStrength.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Each press first checks the connection. If the device is disconnected, the
                    // press only queues a reconnect, and while idle it does nothing.
                    if (!mBluetoothService.isDeviceConnected()) {
                        mHandler.sendEmptyMessage(RECONNECT_DEVICE_MSG);
                    } else {
                        if (isStart) {
                            // Steps up one star and sends the new star's entry. From rating 0, the
                            // index becomes 1 and mStrengthList.get(0), 8 with the defaults, is
                            // sent. At a rating equal to the list size, the press only shows the
                            // upper-limit toast.
                            if (rbSkinCare.getRating() < mStrengthList.size()) {
                                mCurrentStrengthIndex++;
                                float newRating = rbSkinCare.getRating() + 1;
                                rbSkinCare.setRating(newRating);
                                tvStrength.setText("当前级数：" + Math.round(rbSkinCare.getRating()));
                                Log.d(TAG, "adjust strength " + mStrengthList.get(mCurrentStrengthIndex - 1));
                                mBluetoothService.adjustStrength(mStrengthList.get(mCurrentStrengthIndex - 1));
                            } else {
                                Toast.makeText(SkinCareActivity.this, "当前级数已达上限", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
        btnReduceStrength.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (!mBluetoothService.isDeviceConnected()) {
                        mHandler.sendEmptyMessage(RECONNECT_DEVICE_MSG);
                    } else {
                        if (isStart) {
                            // Steps down one star. If stars remain, the entry for the new star is
                            // sent. Going from 1 to 0 sends strength 0. At rating 0, the press
                            // only shows the lower-limit toast.
                            if (rbSkinCare.getRating() > 0) {
                                mCurrentStrengthIndex--;
                                rbSkinCare.setRating(rbSkinCare.getRating() - 1);
                                tvStrength.setText("当前级数：" + Math.round(rbSkinCare.getRating()));
                                if (mCurrentStrengthIndex > 0) {
                                    Log.d(TAG, "adjust strength " + mStrengthList.get(mCurrentStrengthIndex - 1));
                                    mBluetoothService.adjustStrength(mStrengthList.get(mCurrentStrengthIndex - 1));
                                } else {
                                    Log.d(TAG, "adjust strength " + 0);
                                    mBluetoothService.adjustStrength(0);
                                }
                            } else {
                                Toast.makeText(SkinCareActivity.this, "当前级数已达下限", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The back key does nothing while a session runs; the screen can be left only after the
        // session stops.
        if (!isStart) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to the share SDK so share callbacks can reach onSuccess or onCancle.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        outState.putString(KEY_CONNECTED_DEVICE_NAME, mDeviceName);
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void onSuccess() {
        // After a share completes or is cancelled, the device is stopped and disconnected before
        // the screen closes.
        try {
            this.mBluetoothService.controlDevice(false);
            this.mBluetoothService.disconnectDevice();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        finish();
    }

    @Override
    public void onCancle() {
        try {
            this.mBluetoothService.controlDevice(false);
            this.mBluetoothService.disconnectDevice();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        finish();
    }

    @Override
    public void onBindSuccess(IBluetoothService bluetoothService) {
        // Stores the bound service, which every other device call relies on; those calls assume
        // this has run.
        this.mBluetoothService = bluetoothService;
        try {
            // Drops any existing connection before connecting to mDeviceName, then shows the
            // non-cancelable connecting dialog.
            this.mBluetoothService.disconnectDevice();
            showDialog();
            // The first work status after this connect may resume a session that is already
            // running on the device.
            checkConnect = true;
            // Posts the timeout from a new thread, but the message is handled on the handler's
            // thread. Unless onConnected removes it within 10000 ms, the screen closes.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    mHandler.sendEmptyMessageDelayed(CONNECT_TIME_OUT, 10000);
                }
            }.start();
            this.mBluetoothService.connectDevice(mDeviceName);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBindError() {

    }

    @Override
    public void onSearchResult(List<String> deviceList) {

    }

    @Override
    public void onConnected() {
        // Cancels the connect timeout. Dialog work goes through runOnUiThread because this
        // callback may arrive off the UI thread.
        mHandler.removeMessages(CONNECT_TIME_OUT);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onDisconnected() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reconnects only mid-session. Once isFinish is set, after the timer ends or
                // destroy, a disconnect is expected and ignored.
                if (isStart && !isFinish) {
                    checkConnect = true;
                    mHandler.sendEmptyMessage(RECONNECT_DEVICE_MSG);
                    showDialog();
                }
            }
        });
    }

    @Override
    public void onDeviceFinish() {
        // Stops the local countdown without running onFinish, so no record is closed. It then asks
        // the service for the device status.
        if (isStart) {
            isStart = false;
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            try {
                mBluetoothService.checkStatus();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDeviceStart() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Ignores repeated start events. The first one shows the running layout with the
                // full 720000 ms.
                if (!isStart) {
                    isStart = true;
                    llTitleBack.setVisibility(View.INVISIBLE);
                    updateUI(mTotalTime, 0);
                }
            }
        });
    }

    @Override
    public void onWorkStatus(final int state, final int time, final int strength) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Resumes a session after a (re)connect. time is subtracted as seconds from the
                // total, so time 120 gives 720000 - 120000 = 600000 ms, shown as 10'0" in the
                // first phase.
                if (checkConnect) {
                    if (state == 0) {
                    } else {
                        isStart = true;
                        updateUI(mTotalTime - time * 1000, strength);
                    }
                }
                // State 0 returns the screen to the idle layout, enables the start button and
                // cancels the countdown.
                if (state == 0) {
                    ImageLoader.getInstance().loadImage(ivProcess, R.mipmap.bg_skin_care_unstart);
                    llSkinCareStatus.setVisibility(View.INVISIBLE);
                    rlSkinCareButton.setVisibility(View.INVISIBLE);
                    rbSkinCare.setVisibility(View.INVISIBLE);
                    tvStrength.setVisibility(View.INVISIBLE);
                    tvTimer.setVisibility(View.INVISIBLE);
                    llTitleBack.setVisibility(View.VISIBLE);
                    ivPhrase.setVisibility(View.VISIBLE);
                    ivSkinPoint.setVisibility(View.VISIBLE);
                    ivSkinLineFace.setVisibility(View.INVISIBLE);
                    ivSkinLineEyes.setVisibility(View.INVISIBLE);
                    ivSkinLineTeeth.setVisibility(View.INVISIBLE);
                    tvEye.setText("");
                    tvFace.setText("");
                    tvTeeth.setText("");
                    btnStartSkinCare.setText("开启护肤之旅");
                    btnStartSkinCare.setEnabled(true);
                    isStart = false;
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                }
                // For a reported time under 3, the bar and index reset to 0 and
                // mStrengthList.get(0) is sent. The handler then returns without matching the
                // reported strength, unless the send throws.
                if (time < 3) {
                    try {
                        mCurrentStrengthIndex = 0;
                        rbSkinCare.setRating(0);
                        tvStrength.setText("当前级数：" + Math.round(rbSkinCare.getRating()));
                        mBluetoothService.adjustStrength(mStrengthList.get(mCurrentStrengthIndex));
                        checkConnect = false;
                        return;
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                // The rating is the 1-based position of the reported strength in mStrengthList.
                // With duplicates the last match wins. An unmatched strength shows 0, and the index
                // follows it.
                int progress = 0;
                if (mStrengthList.size() > 0) {
                    mCurrentStrengthIndex = 0;
                    for (int i = 0; i < mStrengthList.size(); i++) {
                        if (mStrengthList.get(i) == strength) {
                            progress = i + 1;
                            mCurrentStrengthIndex = i + 1;
                        }
                    }
                    rbSkinCare.setRating(progress);
                    tvStrength.setText("当前级数：" + Math.round(rbSkinCare.getRating()));
                } else {
                    tvStrength.setText("当前级数：-");
                }
                checkConnect = false;
            }
        });
    }

    /**
     * Switches to the running layout and starts the countdown from millitime. onDeviceStart passes
     * the full 720000 ms, and a resume passes the remaining time.
     */
    private void updateUI(final long millitime, int strength) {
        ImageLoader.getInstance().loadImage(ivProcess, R.mipmap.bg_skin_care_start);
        rlSkinCareButton.setVisibility(View.VISIBLE);
        ivPhrase.setVisibility(View.INVISIBLE);
        ivSkinPoint.setVisibility(View.INVISIBLE);
        llSkinCareStatus.setVisibility(View.VISIBLE);
        rbSkinCare.setVisibility(View.VISIBLE);
        tvStrength.setVisibility(View.VISIBLE);
        tvTimer.setVisibility(View.VISIBLE);
        llTitleBack.setVisibility(View.INVISIBLE);
        btnStartSkinCare.setText("正在护肤中");
        btnStartSkinCare.setEnabled(false);
        // Sets the phase for the starting time at once, because the timer switches phases only at
        // exact boundaries, not at the start.
        getPeriod(millitime);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Ticks roughly once a second. The phase windows below are 1000 ms wide, so each switch
        // fires on about one tick.
        timer = new CountDownTimer(millitime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mLeftTime = millisUntilFinished;
                // Switches to phase 2 when the remaining time is in [(4 + 4) min - 1 s, (4 + 4)
                // min), that is 479000 to 479999 ms.
                if (millisUntilFinished >= (mPeriodTime[1] + mPeriodTime[2]) * 60 * 1000 - 1000 && millisUntilFinished < (mPeriodTime[1] + mPeriodTime[2]) * 60 * 1000) {
                    if (mContentStr != null) {
                        tvEye.setText(mContentStr.eyeContent.secondText);
                        tvFace.setText(mContentStr.faceContent.secondText);
                        tvTeeth.setText(mContentStr.teethContent.secondText);
                        if (!TextUtils.isEmpty(mContentStr.eyeContent.secondText)) {
                            ivSkinLineEyes.setVisibility(View.VISIBLE);
                        } else {
                            ivSkinLineEyes.setVisibility(View.INVISIBLE);
                        }
                        if (!TextUtils.isEmpty(mContentStr.faceContent.secondText)) {
                            ivSkinLineFace.setVisibility(View.VISIBLE);
                        } else {
                            ivSkinLineFace.setVisibility(View.INVISIBLE);
                        }
                        if (!TextUtils.isEmpty(mContentStr.teethContent.secondText)) {
                            ivSkinLineTeeth.setVisibility(View.VISIBLE);
                        } else {
                            ivSkinLineTeeth.setVisibility(View.INVISIBLE);
                        }

                    }
                    ivSkinCarePurify.setImageResource(R.mipmap.icon_skin_care_purify_unselect);
                    ivSkinCarePort.setImageResource(R.mipmap.icon_skin_care_port_select);
                    ivSkinCareSmoothing.setImageResource(R.mipmap.icon_skin_care_soothing_unselect);
                }
                // Switches to phase 3 when the remaining time is in [239000, 240000) ms, the last
                // 4 minutes.
                if (millisUntilFinished >= mPeriodTime[2] * 60 * 1000 - 1000 && millisUntilFinished < mPeriodTime[2] * 60 * 1000) {
                    if (mContentStr != null) {
                        tvEye.setText(mContentStr.eyeContent.thirdText);
                        tvFace.setText(mContentStr.faceContent.thirdText);
                        tvTeeth.setText(mContentStr.teethContent.thirdText);
                        if (!TextUtils.isEmpty(mContentStr.eyeContent.thirdText)) {
                            ivSkinLineEyes.setVisibility(View.VISIBLE);
                        } else {
                            ivSkinLineEyes.setVisibility(View.INVISIBLE);
                        }
                        if (!TextUtils.isEmpty(mContentStr.faceContent.thirdText)) {
                            ivSkinLineFace.setVisibility(View.VISIBLE);
                        } else {
                            ivSkinLineFace.setVisibility(View.INVISIBLE);
                        }
                        if (!TextUtils.isEmpty(mContentStr.teethContent.thirdText)) {
                            ivSkinLineTeeth.setVisibility(View.VISIBLE);
                        } else {
                            ivSkinLineTeeth.setVisibility(View.INVISIBLE);
                        }

                    }
                    ivSkinCarePurify.setImageResource(R.mipmap.icon_skin_care_purify_unselect);
                    ivSkinCarePort.setImageResource(R.mipmap.icon_skin_care_port_unselect);
                    ivSkinCareSmoothing.setImageResource(R.mipmap.icon_skin_care_soothing_select);
                }
                // Formats the remaining time as minutes and seconds. For example, 605400 ms shows
                // 10'5".
                long minute = (millisUntilFinished % (1000 * 60 * 60)) / (1000 * 60);
                long second = (millisUntilFinished % (1000 * 60)) / 1000;
                tvTimer.setText("剩余时间：" + minute + "'" + second + "\"");
                // Saves a record when the display reaches 11'0", one minute into a full session. A
                // session resumed below 11 minutes never hits this branch.
                if (minute == 11 && second == 0l) {
                    recordSkinCare();
                } else if (minute < 11 && second == 0l) {
                    long lastRecordtime = SPManager.getLong(MyApplication.getContext(), "recordTime", 0);
                    // At later whole minutes, saves again only if a record time is stored and more
                    // than 12 * 62500 = 750000 ms (12.5 minutes) have passed since it.
                    if (lastRecordtime > 0 && (System.currentTimeMillis() - lastRecordtime) > 12 * 62500) {
                        recordSkinCare();
                    }
                }
            }

            @Override
            public void onFinish() {
                // Ends the session locally, then closes the server record if one is open. Either
                // path ends in finishSkinCare.
                isStart = false;
                tvTimer.setText("剩余时间：0'0\"");
                ImageLoader.getInstance().loadImage(ivProcess, R.mipmap.bg_skin_care_unstart);
                mEndTime = System.currentTimeMillis() / 1000;
                if (!TextUtils.isEmpty(mRecordId)) {
                    final SkinRecordSaveBeforeBean bean = new SkinRecordSaveBeforeBean();
                    bean.setId(mRecordId);
                    bean.setEnd(mEndTime + "");
                    // Sends the strength of the current star, or 0 when no star is selected or the
                    // list is empty.
                    if (mCurrentStrengthIndex > 0 && mStrengthList.size() > 0) {
                        bean.setInten(mStrengthList.get(mCurrentStrengthIndex - 1));
                    } else {
                        bean.setInten(0);
                    }
                    final Observable<SkinCareFinishAfterBean> fromNetwrok = Api.getDefault().finishCare(new Gson().toJsonTree(bean)).compose(RxHelper.<SkinCareFinishAfterBean>handleResult());
                    fromNetwrok.subscribe(new RxSubscribe<SkinCareFinishAfterBean>(SkinCareActivity.this, "正在请求数据") {
                        @Override
                        protected void _onCompleted() {
                            finishSkinCare();
                        }

                        @Override
                        protected void _onNext(SkinCareFinishAfterBean response) {
                            // A successful close clears the stored id, so a later screen does not
                            // try to close this record again.
                            SPManager.saveString(SkinCareActivity.this, "recordId", "");
                        }

                        // On error the session still ends with its sound and result, and the record id
                        // is dropped as on success.
                        @Override
                        protected void _onError(String message) {
                            Toast.makeText(SkinCareActivity.this, message, Toast.LENGTH_LONG).show();
                            SPManager.saveString(SkinCareActivity.this, "recordId", "");
                            finishSkinCare();
                        }
                    });
                } else {
                    finishSkinCare();
                }
                // Set after the close request is issued; record callbacks read it to decide
                // whether to open the result screen.
                isFinish = true;
                try {
                    mBluetoothService.disconnectDevice();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Picks the phase from the whole minutes left. With 4-minute phases, 8 or more is phase 1, 4
     * to 7 is phase 2, and 0 to 3 is phase 3. For example, 600000 ms is phase 1 and 300000 ms is
     * phase 2.
     */
    private void getPeriod(long millitime) {
        long minute = (millitime % (1000 * 60 * 60)) / (1000 * 60);
        if (minute >= mPeriodTime[0] + mPeriodTime[1]) {
            ivSkinCarePurify.setImageResource(R.mipmap.icon_skin_care_purify_select);
            ivSkinCarePort.setImageResource(R.mipmap.icon_skin_care_port_unselect);
            ivSkinCareSmoothing.setImageResource(R.mipmap.icon_skin_care_soothing_unselect);
            if (mContentStr != null) {
                tvEye.setText(mContentStr.eyeContent.firstText);
                tvFace.setText(mContentStr.faceContent.firstText);
                tvTeeth.setText(mContentStr.teethContent.firstText);
                if (!TextUtils.isEmpty(mContentStr.eyeContent.firstText)) {
                    ivSkinLineEyes.setVisibility(View.VISIBLE);
                } else {
                    ivSkinLineEyes.setVisibility(View.INVISIBLE);
                }
                if (!TextUtils.isEmpty(mContentStr.faceContent.firstText)) {
                    ivSkinLineFace.setVisibility(View.VISIBLE);
                } else {
                    ivSkinLineFace.setVisibility(View.INVISIBLE);
                }
                if (!TextUtils.isEmpty(mContentStr.teethContent.firstText)) {
                    ivSkinLineTeeth.setVisibility(View.VISIBLE);
                } else {
                    ivSkinLineTeeth.setVisibility(View.INVISIBLE);
                }

            }
        } else if (minute >= mPeriodTime[0]) {
            ivSkinCarePurify.setImageResource(R.mipmap.icon_skin_care_purify_unselect);
            ivSkinCarePort.setImageResource(R.mipmap.icon_skin_care_port_select);
            ivSkinCareSmoothing.setImageResource(R.mipmap.icon_skin_care_soothing_unselect);
            if (mContentStr != null) {
                tvEye.setText(mContentStr.eyeContent.secondText);
                tvFace.setText(mContentStr.faceContent.secondText);
                tvTeeth.setText(mContentStr.teethContent.secondText);
                if (!TextUtils.isEmpty(mContentStr.eyeContent.secondText)) {
                    ivSkinLineEyes.setVisibility(View.VISIBLE);
                } else {
                    ivSkinLineEyes.setVisibility(View.INVISIBLE);
                }
                if (!TextUtils.isEmpty(mContentStr.faceContent.secondText)) {
                    ivSkinLineFace.setVisibility(View.VISIBLE);
                } else {
                    ivSkinLineFace.setVisibility(View.INVISIBLE);
                }
                if (!TextUtils.isEmpty(mContentStr.teethContent.secondText)) {
                    ivSkinLineTeeth.setVisibility(View.VISIBLE);
                } else {
                    ivSkinLineTeeth.setVisibility(View.INVISIBLE);
                }

            }
        } else if (minute >= 0) {
            ivSkinCarePurify.setImageResource(R.mipmap.icon_skin_care_purify_unselect);
            ivSkinCarePort.setImageResource(R.mipmap.icon_skin_care_port_unselect);
            ivSkinCareSmoothing.setImageResource(R.mipmap.icon_skin_care_soothing_select);
            if (mContentStr != null) {
                tvEye.setText(mContentStr.eyeContent.thirdText);
                tvFace.setText(mContentStr.faceContent.thirdText);
                tvTeeth.setText(mContentStr.teethContent.thirdText);
                if (!TextUtils.isEmpty(mContentStr.eyeContent.thirdText)) {
                    ivSkinLineEyes.setVisibility(View.VISIBLE);
                } else {
                    ivSkinLineEyes.setVisibility(View.INVISIBLE);
                }
                if (!TextUtils.isEmpty(mContentStr.faceContent.thirdText)) {
                    ivSkinLineFace.setVisibility(View.VISIBLE);
                } else {
                    ivSkinLineFace.setVisibility(View.INVISIBLE);
                }
                if (!TextUtils.isEmpty(mContentStr.teethContent.thirdText)) {
                    ivSkinLineTeeth.setVisibility(View.VISIBLE);
                } else {
                    ivSkinLineTeeth.setVisibility(View.INVISIBLE);
                }

            }
        }
    }

    /**
     * Runs on the thread that created the screen, so messages sent from worker threads and
     * callbacks touch views safely.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == RECONNECT_DEVICE_MSG) {
                Log.e("SkinCareActivity", "restart");
                // Drops queued duplicates so a burst of reconnect requests causes one connect
                // attempt.
                mHandler.removeMessages(RECONNECT_DEVICE_MSG);
                try {
                    // Reconnects to the device the service last connected to. If the service
                    // reports none, nothing is attempted, and no timeout is armed.
                    String device = mBluetoothService.getConnectBleDevice();
                    if (!TextUtils.isEmpty(device)) {
                        if (progressDialog != null && !progressDialog.isShowing()) {
                            showDialog();
                        }
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                mHandler.sendEmptyMessageDelayed(CONNECT_TIME_OUT, 10000);
                            }
                        }.start();
                        mBluetoothService.connectDevice(mBluetoothService.getConnectBleDevice());
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else if (msg.what == CLEAR_WINDOW_MSG) {
            } else if (msg.what == CONNECT_TIME_OUT) {
                // The connect attempt did not complete in 10000 ms, so the screen closes.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                finish();
            }
        }
    };

    private void checkVersion(String deviceName) {
    }

    /**
     * Replaces any existing dialog with a new non-cancelable one, so a stale dialog is never
     * re-shown.
     */
    private void showDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在连接设备...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void recordSkinCare() {
        // Each save starts a new server record stamped with the current epoch seconds.
        mStartTime = System.currentTimeMillis() / 1000;
        SkinRecordSaveBeforeBean args = new SkinRecordSaveBeforeBean();
        args.setStart(mStartTime + "");
        // Falls back to fixed coordinates when no location is stored.
        args.setLati(SPManager.getString(MyApplication.getContext(), "latitude", "30.28") + "");
        args.setLongi(SPManager.getString(MyApplication.getContext(), "longitude", "120.15") + "");
        args.seteId(mDeviceName);
        // Records are saved only when a user token is stored. Without one, nothing is sent and no
        // callback shows the result screen.
        if (!SPManager.getString(context, "userToken", "").equals("")) {
            Observable<SkinRecordSaveAfterBean> fromNetwrok = Api.getDefault().saveCareRecord(new Gson().toJsonTree(args)).compose(RxHelper.<SkinRecordSaveAfterBean>handleResult());
            fromNetwrok.subscribe(new RxSubscribe<SkinRecordSaveAfterBean>(this, "正在请求数据") {
                @Override
                protected void _onCompleted() {
                    // At session end, the result is shown only after the save attempt completes or
                    // fails.
                    if (isFinish) {
                        showFinishSkinCareDialog();
                    }
                }

                @Override
                protected void _onNext(SkinRecordSaveAfterBean response) {
                    // Keeps the new record id and results in fields and in SPManager, so onFinish
                    // can close the record even after the screen is recreated.
                    mRecordId = response.getID();
                    addScore = response.addScore;
                    allScore = response.allScore;
                    water = response.water;
                    elastic = response.elastic;
                    firmness = response.firmness;
                    melanin = response.melanin;
                    oil = response.oil;
                    share = response.share;
                    // Persists the share payload as JSON so showFinishSkinCareDialog can rebuild
                    // it when the field is null.
                    SharedPreferences sp = getSharedPreferences("share", Context.MODE_PRIVATE);
                    Gson gson = new Gson();
                    String jsonStr = gson.toJson(SkinCareActivity.this.share);
                    SharedPreferences.Editor shareEdit = sp.edit();
                    shareEdit.putString("share", jsonStr);
                    shareEdit.commit();
                    SPManager.saveString(SkinCareActivity.this, "recordId", mRecordId);
                    SPManager.saveInt(SkinCareActivity.this, "addScore", addScore);
                    SPManager.saveInt(SkinCareActivity.this, "allScore", allScore);
                    SPManager.saveFloat(SkinCareActivity.this, "water", water.floatValue());
                    SPManager.saveFloat(SkinCareActivity.this, "elastic", elastic.floatValue());
                    SPManager.saveFloat(SkinCareActivity.this, "firmness", firmness.floatValue());
                    SPManager.saveFloat(SkinCareActivity.this, "melanin", melanin.floatValue());
                    SPManager.saveFloat(SkinCareActivity.this, "oil", oil.floatValue());
                    // The stored time throttles later saves. onTick and finishSkinCare save again
                    // only after 750000 ms.
                    SPManager.saveLong(SkinCareActivity.this, "recordTime", System.currentTimeMillis());
                }

                @Override
                protected void _onError(String message) {
                    Toast.makeText(SkinCareActivity.this, message, Toast.LENGTH_LONG).show();
                    if (isFinish) {
                        showFinishSkinCareDialog();
                    }
                }
            });
        }
    }

    public void showFinishSkinCareDialog() {
        try {
            // Stops and disconnects the device before any result is shown.
            this.mBluetoothService.controlDevice(false);
            this.mBluetoothService.disconnectDevice();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // A user with a stored token gets the result screen with the share payload. A user without
        // one gets a simple alert whose button opens the main screen.
        if (!SPManager.getString(MyApplication.getContext(), "userToken", "").equals("")) {
            Intent intent = new Intent(this, FinishSkinCareDialog.class);
            Bundle bundle = new Bundle();
            // Falls back to the persisted JSON when no save happened in this screen's lifetime.
            if (share == null) {
                SharedPreferences sp = getSharedPreferences("share", Context.MODE_PRIVATE);
                String strShare = sp.getString("share", "");
                if (strShare != "") {
                    Gson gson = new Gson();
                    share = gson.fromJson(strShare, SkinRecordSaveAfterBean.Share.class);
                }
            }
            bundle.putSerializable("share", share);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            new AlertDialog.Builder(SkinCareActivity.this).setTitle("提示").setMessage("恭喜您，护肤成功！").setPositiveButton("返回首页", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(SkinCareActivity.this, MainActivity.class);
                    startActivity(intent);
                }
            }).show();
        }
    }

    //播放提示音
    private void finishSkinCare() {
        // Plays the default notification sound to mark the end of the session.
        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
        r.play();
        // Without a user token, the simple result dialog is shown directly.
        if (SPManager.getString(context, "userToken", "").equals("")) {
            showFinishSkinCareDialog();
        } else {
            long lastRecordtime = SPManager.getLong(MyApplication.getContext(), "recordTime", 0);
            // A logged-in user whose last save is more than 750000 ms old gets a new record first;
            // its callbacks then show the result. Otherwise the result is shown at once.
            if (lastRecordtime > 0) {
                if ((System.currentTimeMillis() - lastRecordtime) > 12 * 62500) {
                    recordSkinCare();
                } else {
                    showFinishSkinCareDialog();
                }
            } else {
                showFinishSkinCareDialog();
            }
        }
    }

}
