/*
 * Shows a month of skin measurements for one chosen category as a line chart. initView configures
 * the chart and its axes, and initData requests the current month with category index 1. The
 * bottom type dialog and the month DatePickerDialog each update the shared mYear, mMonth and type
 * fields, then issue a new request through getPowerRecordList. The response list goes to setData,
 * which rebuilds the single data set and rescales the left axis. getIndex turns the type label
 * into the numeric category sent in each request.
 */
package com.belnorex.duibai.business.personal.view;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;
import com.belnorex.common.base.BaseActivity;
import com.belnorex.common.net.RxHelper;
import com.belnorex.common.net.RxSubscribe;
import com.belnorex.duibai.R;
import com.belnorex.duibai.base.network.Api;
import com.belnorex.duibai.business.personal.model.PowerRecordRequestBean;
import com.belnorex.duibai.business.personal.model.PowerRecordResponseBean;
import com.belnorex.duibai.util.DialogUtils;
import com.belnorex.duibai.view.MyMarkerView;
import com.belnorex.duibai.view.PickerView;
import com.umeng.socialize.Config;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rx.Observable;

public class PowerRecordActivity extends BaseActivity implements OnChartGestureListener, OnChartValueSelectedListener {

    @Bind(R.id.tv_titletxt)
    TextView tvTitletxt;
    @Bind(R.id.ll_title_back)
    LinearLayout llTitleBack;
    @Bind(R.id.tv_power_date)
    TextView tvPowerDate;
    @Bind(R.id.rl_power_date)
    RelativeLayout rlPowerDate;
    @Bind(R.id.tv_power_type)
    TextView tvPowerType;
    @Bind(R.id.rl_power_type)
    RelativeLayout rlPowerType;
    @Bind(R.id.chart1)
    LineChart mChart;
    /**
     * Cached in initView so that setData can rescale the left axis after each response.
     */
    YAxis leftAxis;
    XAxis xAxis;
    /**
     * Recreated each time the type dialog opens. text_picker stays null until the dialog first
     * opens, and onDestroy passes whatever value it holds.
     */
    PickerView text_picker;
    TextView tv_textpicker_sure;
    TextView tv_textpicker_cancle;

    //月份信息
    private int mYear;
    /**
     * Stored 1-based, unlike Calendar.MONTH and DatePicker; showDatePickerDialog subtracts 1 when
     * seeding the picker.
     */
    private int mMonth;
    /**
     * Only seeds the date picker's initial day; onDateSet does not update it.
     */
    private int mDay;
    /**
     * Holds the type label last confirmed in the picker. It sets the request index through getIndex
     * and the chart legend label. The default maps to index 1, which matches the first request in
     * initData.
     */
    String type="水分";

    @Override
    public void initView() {
        setContentView(R.layout.activity_power_record);
        ButterKnife.bind(this);
        tvTitletxt.setText(getString(R.string.personal_power_record));
        mChart.getDescription().setEnabled(false);

        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);
        mChart.setNoDataText("该月份没有数据");//如果没有数据的时候，会显示这个，类似ListView的EmptyView

        mChart.setPinchZoom(true);

        // 创建一个自定义的MarkerView
        MyMarkerView mv = new MyMarkerView(this, R.layout.custom_marker_view);
        mv.setChartView(mChart);
        mChart.setMarker(mv);

        mChart.getAxisRight().setEnabled(false);
        //显示柱形图、折线图等动画
        mChart.animateX(2500);
        //Y轴不允许放大缩小
        mChart.setScaleYEnabled(false);

        xAxis = mChart.getXAxis();
        // setData places points at x = 1, 2, 3 and so on, so with this maximum up to 31 records
        // fall inside the axis.
        xAxis.setAxisMaximum(31f);
        xAxis.setDrawLabels(true);//显示x轴的标注值
        xAxis.setDrawGridLines(true);//设置X轴坐标之间的网格
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        leftAxis = mChart.getAxisLeft();
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines
        // These 0 to 105 bounds apply only until the first response, because setData replaces the
        // maximum from the data.
        leftAxis.setAxisMaximum(105f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawZeroLine(false);

        Legend l = mChart.getLegend();
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);// 图例在图标中的位置
        l.setForm(Legend.LegendForm.LINE);// 图示样式：默认为方块


    }

    @Override
    public void initData() {
        Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to keep mMonth in the 1 to 12 form that goes
        // into the request and the label.
        mMonth = c.get(Calendar.MONTH) + 1;
        mDay = c.get(Calendar.DAY_OF_MONTH);
        tvPowerDate.setText(mYear + "年" + mMonth + "月");
        // tvPowerType is not set here, so it keeps its layout text until a type is confirmed.
        PowerRecordRequestBean requestBean = new PowerRecordRequestBean(mYear, mMonth, 1);
        getPowerRecordList(requestBean);
    }

    @OnClick({R.id.rl_power_date, R.id.rl_power_type, R.id.ll_title_back})
    public void onClick(View view) {
        // All three clickable views reach this handler through the binder, so a new clickable view
        // needs both an id in the annotation and a case here.
        switch (view.getId()) {
            case R.id.rl_power_date:
                showDatePickerDialog();
                break;
            case R.id.rl_power_type:
                dialogTypePicker();
                break;
            case R.id.ll_title_back:
                onBackPressed();
                break;
        }
    }

    /**
     * 选择权力类型
     */
    public void dialogTypePicker() {


        // 类型选择对话框
        View dateTimeLayout = getLayoutInflater().inflate(
                R.layout.dialog_power_selsect_date, null);
        // A fresh layout and picker are inflated on every call, so no wheel state carries over
        // between openings.
        text_picker = (PickerView) dateTimeLayout.findViewById(R.id.power_text_picker);

        tv_textpicker_sure = (TextView) dateTimeLayout.findViewById(R.id.tv_power_textpicker_sure);
        tv_textpicker_cancle = (TextView) dateTimeLayout.findViewById(R.id.tv_power_textpicker_cancle);
        // The wheel's choice waits here until confirm; cancel leaves type as it was.
        final String[] picked = {type};

        tv_textpicker_cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Config.dialog is a static field rebound by each call below, so both buttons
                // dismiss whichever dialog it holds when they are tapped.
                Config.dialog.dismiss();
            }
        });

        tv_textpicker_sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Commits the picked label, then requests the same month again with its index; for
                // example, confirming 肤色 sends index 3.
                type = picked[0];
                tvPowerType.setText(type);
                Config.dialog.dismiss();
                PowerRecordRequestBean requestBean = new PowerRecordRequestBean(mYear, mMonth, getIndex(type));
                getPowerRecordList(requestBean);
            }
        });
        ArrayList<String> DataList = new ArrayList<>();
        DataList.add("水分");
        DataList.add("油分");
        DataList.add("肤色");
        DataList.add("紧致度");
        DataList.add("弹性");
        text_picker.setData(DataList);

        //选中当前类型，找不到时默认选中第一个
        String content = tvPowerType.getText().toString();

        // For example, a label reading 紧致度 stops the loop at position 3.
        int postion = 0;
        for (int i = 0; i < DataList.size(); i++) {
            if (content.equals(DataList.get(i))) {
                postion = i;
                break;
            }
        }

        // The wheel starts on the shown label while picked starts from type. The two match once a
        // type has been confirmed, since confirm writes both.
        text_picker.setSelected(postion);
        Config.dialog = new Dialog(this, R.style.dialog_bottom);
        Config.dialog.setContentView(dateTimeLayout);

        Window dialogWindow = Config.dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
        dialogWindow.setWindowAnimations(R.style.anim_slide_from_buttom);

        // The listener only records the choice in picked; nothing is sent until the confirm button
        // runs.
        text_picker.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                picked[0] = text;
            }
        });
        Config.dialog.show();
    }


    public void showDatePickerDialog() {

        DatePickerDialog dpd = new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is 0-based, so a value of 2 stores mMonth 3 and gives a label ending
                // in 3月. dayOfMonth is ignored because requests are made per month.
                tvPowerDate.setText(year + "年" + (monthOfYear + 1) + "月");
                mYear = year;
                mMonth = monthOfYear + 1;
                PowerRecordRequestBean requestBean = new PowerRecordRequestBean(mYear, mMonth, getIndex(type));
                getPowerRecordList(requestBean);
            }
        }, mYear, mMonth - 1, mDay);
        dpd.show();
        // The search runs after show() so that the dialog's views exist in its window.
        DatePicker dp = findDatePicker((ViewGroup) dpd.getWindow().getDecorView());
        if (dp != null) {
            // One child of the picker's inner layout is hidden: index 0 when the manufacturer is
            // samsung, index 2 otherwise. getChildAt returns null for a missing index, which the
            // checks below handle.
            if (isBrokenSamsungDevice()) {
                View targetView = ((ViewGroup) ((ViewGroup) dp.getChildAt(0)).getChildAt(0)).getChildAt(0);
                if (targetView != null) {
                    targetView.setVisibility(View.GONE);
                }
            } else {
                View targetView = ((ViewGroup) ((ViewGroup) dp.getChildAt(0)).getChildAt(0)).getChildAt(2);
                if (targetView != null) {
                    targetView.setVisibility(View.GONE);
                }
            }
            //设置选择最大日期
            dp.setMaxDate(new Date().getTime());
        }
    }

    private static boolean isBrokenSamsungDevice() {
        // Compares the manufacturer case-insensitively, so SAMSUNG and Samsung both match.
        return (Build.MANUFACTURER.equalsIgnoreCase("samsung"));
    }

    /**
     * Depth-first search in child order that returns the first DatePicker found, or null when the
     * group is null or holds none.
     */
    private DatePicker findDatePicker(ViewGroup group) {
        if (group != null) {
            for (int i = 0, j = group.getChildCount(); i < j; ++i) {
                View child = group.getChildAt(i);
                if (child instanceof DatePicker) {
                    return (DatePicker) child;
                } else if (child instanceof ViewGroup) {
                    DatePicker result = findDatePicker((ViewGroup) child);
                    if (result != null) return result;
                }
            }
        }
        return null;
    }

    /**
     * 设置图表数据信息
     */
    private void setData(List<PowerRecordResponseBean.PowerRecord> recordList) {

        ArrayList<Entry> values = new ArrayList<>();
        // maxNum starts at 0, so an empty list, or one whose values are all at or below 0, gives
        // an axis maximum of 0.1.
        float maxNum = 0f;
        for (int i = 0; i < recordList.size(); i++) {
            if (recordList.get(i).num > maxNum) {
                maxNum = (float) recordList.get(i).num;
            }
            // x is the 1-based position in the list, not a value read from the record; the third
            // record plots at x 3.
            values.add(new Entry((i + 1), (float) recordList.get(i).num));
        }
        // Leaves 20 percent headroom above the peak: a maximum of 50 gives 1.2 × 50 + 0.1 = 60.1.
        leftAxis.setAxisMaximum(1.2f * maxNum + 0.1f);
        // The legend label is whatever type holds when the response arrives.
        LineDataSet set1 = new LineDataSet(values, type);
        set1.setDrawIcons(false);
        set1.setDrawValues(false);
        set1.setColor(getResources().getColor(R.color.textgrey));
        set1.setLineWidth(2f);
        set1.setDrawFilled(false);
        set1.setDrawCircles(false);
        //不画内圆
        set1.setDrawCircleHole(false);
        //数值文字大小
        set1.setValueTextSize(7f);
        set1.setFormLineWidth(1f);
        //设置曲线模式，默认直线
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        dataSets.add(set1); // add the datasets
        // create a data object with the datasets
        LineData data = new LineData(dataSets);
        // set data
        mChart.setData(data);
        // notifyDataSetChanged recalculates the chart from the new data, and invalidate redraws
        // it.
        mChart.notifyDataSetChanged();
        mChart.invalidate();//重新绘制图表
    }

    /**
     * 根据年月加类型获取皮肤检测信息
     */
    private void getPowerRecordList(PowerRecordRequestBean bean) {
        // The request bean becomes a Gson JSON tree as the call body, and the result passes
        // through RxHelper.handleResult before subscription.
        Observable<PowerRecordResponseBean> fromNetwrok = Api.getDefault()
                .getPowerRecordList(new Gson().toJsonTree(bean))
                .compose(RxHelper.<PowerRecordResponseBean>handleResult());
        // The subscriber receives the activity and a loading message. Every picker change calls
        // this method again, each time with its own subscription.
        fromNetwrok.subscribe(new RxSubscribe<PowerRecordResponseBean>(this, "正在请求数据") {
            @Override
            protected void _onNext(PowerRecordResponseBean result) {
                // A null list leaves the previous chart as it is.
                if (result.list != null) {
                    setData(result.list);
                }
            }

            @Override
            protected void _onCompleted() {

            }

            @Override
            protected void _onError(String message) {
                // Failures only show the message; the chart and the selected month and type stay
                // as they were.
                showToast(message);
            }
        });
    }

    /**
     * 权力信息名转index
     *
     * @param str 权力信息名
     * @return index
     */
    private Integer getIndex(String str) {
        Integer integer;
        // Labels map to 1 to 5 in the picker list's order; any other label falls back to 1, the
        // same as 水分.
        switch (str) {
            case "水分":
                integer = 1;
                break;
            case "油分":
                integer = 2;
                break;
            case "肤色":
                integer = 3;
                break;
            case "紧致度":
                integer = 4;
                break;
            case "弹性":
                integer = 5;
                break;
            default:
                integer = 1;
                break;
        }
        return integer;
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy; text_picker is still null here if the type dialog was never
        // opened.
        DialogUtils.releaseSharedDialog(text_picker);
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }


    /**
     * The gesture and value-selection callbacks below are all empty; zoom, drag and the marker
     * view come from the settings in initView.
     */
    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

    }

    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

    }

    @Override
    public void onChartLongPressed(MotionEvent me) {

    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {

    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {

    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {

    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {

    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {
    }

}
