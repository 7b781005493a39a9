/*
 * Shows one month of skin-care records as a calendar grid with a round progress gauge, and lets
 * the user change the year and month. initView binds the views and sizes the gauge. initData then
 * fixes today's date and requests the current month. Each list response from getSkinCareRecord
 * goes to initSkinCareData, which animates the gauge and rebuilds the grid from records converted
 * by changeTime and getDataforList. Tapping a marked day calls getSkinCareDetail, which opens a
 * detail dialog. The pickers change currentYear and currentMonth and request again, and they read
 * their starting position back from the label text, so the labels and fields must stay in step.
 */
package com.belnorex.duibai.business.personal.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belnorex.common.base.BaseActivity;
import com.belnorex.common.net.RxHelper;
import com.belnorex.common.net.RxSubscribe;
import com.belnorex.common.utils.DataUtil;
import com.belnorex.duibai.R;
import com.belnorex.duibai.base.constant.EtkContstant;
import com.belnorex.duibai.base.network.Api;
import com.belnorex.duibai.business.personal.model.MarkSkinCareRecordBean;
import com.belnorex.duibai.business.personal.model.SkinCareDetailRequestBean;
import com.belnorex.duibai.business.personal.model.SkinCareDetailResponseBean;
import com.belnorex.duibai.business.personal.model.SkinCareRecordBean;
import com.belnorex.duibai.business.personal.model.SkinCareRecordBeforeBean;
import com.belnorex.duibai.business.personal.model.SkinCareRecordListAfterBean;
import com.belnorex.duibai.business.personal.view.adapter.CalendarAdapter;
import com.belnorex.duibai.util.DialogUtils;
import com.belnorex.duibai.view.GridViewForSrcollView;
import com.belnorex.duibai.view.PickerView;
import com.umeng.socialize.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import rx.Observable;

public class SkinCareRecordActivity extends BaseActivity {

    @Bind(R.id.ll_title_back)
    LinearLayout llTitleBack;
    @Bind(R.id.tv_titletxt)
    TextView tvTitletxt;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.gv_skin_care_calendar)
    GridViewForSrcollView gvSkinCareCalendar;
    @Bind(R.id.rl_skin_care_year)
    RelativeLayout rlSkinCareYear;
    @Bind(R.id.rl_skin_care_month)
    RelativeLayout rlSkinCareMonth;
    @Bind(R.id.tv_skin_care_year)
    TextView tvSkinCareYear;
    @Bind(R.id.tv_skin_care_month)
    TextView tvSkinCareMonth;
    @Bind(R.id.tv_skin_care_record_number)
    TextView tvSkinCareNumber;
    /**
     * Same object as this activity, set in initView; getSkinCareDetail uses it to build the detail
     * dialog.
     */
    private Context context;

    /**
     * Picker of the most recently opened year or month dialog. Each open replaces it, and
     * onDestroy hands the last one to DialogUtils.
     */
    PickerView text_picker;
    private int currentYear = 0;
    private int currentMonth = 0;
    private CalendarAdapter adapter = null;
    /**
     * Static and kept at 0 by this class; passed into CalendarAdapter on every grid build.
     */
    private static int jumpMonth = 0;
    private static int jumpYear = 0;
    /**
     * Today's date, fixed when initData runs; currentYear/currentMonth hold the selection the
     * pickers confirm.
     */
    private int year_c = 0;
    private int month_c = 0;
    private int day_c = 0;
    private String currentDate = "";
    private RoundProgressBar mRoundProgressBar;
    /**
     * Record count from the last list response, passed to the progress gauge.
     */
    private int skincareNum = 0;
    private SkinCareDetailDialog skinCareDetailDialog;
    private int selectwhich = -1;
    private ArrayList<MarkSkinCareRecordBean> markSkinCareRecordBeanArrayList;
    private ArrayList<SkinCareRecordBean> dataList;


    private int prograssValue = 0;//当月护肤完成度
    private TextView tv_textpicker_select_data;
    private TextView tv_textpicker_cancle;
    private TextView tv_textpicker_sure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        DialogUtils.releaseSharedDialog(text_picker);
        super.onDestroy();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_skin_care_record);
        // ButterKnife.bind must follow setContentView because the binder looks up views in the
        // inflated layout. Every later use of the @Bind fields depends on this order.
        ButterKnife.bind(this);
        context = this;
        tvTitletxt.setText(getResources().getString(R.string.personal_care_record));
        tvTitletxt.setTextColor(Color.BLACK);
        rlTitle.setBackgroundColor(getResources().getColor(R.color.transparent));
        mRoundProgressBar = (RoundProgressBar) findViewById(R.id.roundProgressBar1);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // Gauge radius is a quarter of the display width plus 20, e.g. a width of 1080 gives 290.
        mRoundProgressBar.setmRadius(width / 4 + 20);

    }

    @Override
    public void initData() {
        // Needs initView to have run, since it writes into bound views. setCurrentDay fills
        // today's date and the selected year and month before the labels are built from them.
        setCurrentDay();
        // The two spaces and the suffix are the three trailing characters the pickers strip when
        // reading these labels back. This format has to match the parsing in dialogMonthpicker and
        // dialogDatapicker.
        String year = currentYear + "  " + "年";
        String month = currentMonth + "  " + "月";
        String text = currentMonth + "月护肤天数";
        tvSkinCareYear.setText(year);
        tvSkinCareMonth.setText(month);
        tvSkinCareNumber.setText(text);
        getSkinCareRecord(currentYear, currentMonth);
    }

    /**
     * Runs once per list response. The percentage is scaled to a fraction, e.g. 45 becomes 0.45.
     * The grid gets a fresh CalendarAdapter and a fresh item listener each time, so both describe
     * the most recently delivered response, with day_c passed as today.
     */
    public void initSkinCareData(int McurrentYear, int McurrentMonth,
                                 ArrayList<SkinCareRecordBean> list, int prograss) {
        mRoundProgressBar.startCountDownTime(new RoundProgressBar.OnProgressFinishListener() {
            @Override
            public void progressFinished() {

            }
        }, skincareNum, (float) prograss / 100);
        adapter = new CalendarAdapter(this, getResources(), jumpMonth, jumpYear,
                McurrentYear, McurrentMonth, day_c, changeTime(list));
        gvSkinCareCalendar.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        gvSkinCareCalendar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only cells the adapter reports as skin-care days request detail; taps on other
                // cells do nothing.
                if (adapter.getIsSkinCare(i)) {
                    // grid position minus the leading weekday offset gives the day of month
                    Log.e("*/*/*/*/*//", McurrentYear + "-" + (McurrentMonth < 10 ? "0" + McurrentMonth : McurrentMonth)
                            + "-"
                            + ((i - adapter.getDayOfWeek() + 1) < 10 ? "0" + (i - adapter.getDayOfWeek() + 1) : (i - adapter.getDayOfWeek() + 1))
                    );
                    // Builds a zero-padded yyyy-MM-dd string, e.g. month 3 and day 7 give
                    // "-03-07". Year and month are the McurrentYear/McurrentMonth this grid was
                    // built with, not the current selection.
                    getSkinCareDetail(McurrentYear + "-" + (McurrentMonth < 10 ? "0" + McurrentMonth : McurrentMonth)
                            + "-"
                            + ((i - adapter.getDayOfWeek() + 1) < 10 ? "0" + (i - adapter.getDayOfWeek() + 1) : (i - adapter.getDayOfWeek() + 1))
                    );
                }
            }
        });

    }

    private void setCurrentDay() {
        Date date = new Date();
        // The formatted date is split on '-', and fields 0, 1 and 2 are parsed as year, month and
        // day. EtkContstant.DATE_FORMAT must therefore produce numeric year, month and day as its
        // first three '-'-separated fields.
        SimpleDateFormat sdf = new SimpleDateFormat(EtkContstant.DATE_FORMAT, Locale.CHINA);
        currentDate = sdf.format(date);
        year_c = Integer.parseInt(currentDate.split("-")[0]);
        currentYear = Integer.parseInt(currentDate.split("-")[0]);

        month_c = Integer.parseInt(currentDate.split("-")[1]);
        currentMonth = Integer.parseInt(currentDate.split("-")[1]);
        day_c = Integer.parseInt(currentDate.split("-")[2]);

    }

    @OnClick({R.id.ll_title_back, R.id.rl_skin_care_year, R.id.rl_skin_care_month})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_title_back:
                onBackPressed();
                break;
            case R.id.rl_skin_care_year:
                dialogDatapicker();
                break;
            case R.id.rl_skin_care_month:
                dialogMonthpicker();
                break;
            default:
                break;
        }
    }

    /**
     * Offers months 1 to 12. onSelect keeps the wheel's month aside; confirm copies it into
     * currentMonth, relabels and reloads, and cancel leaves currentMonth as it was.
     */
    public void dialogMonthpicker() {
        View dateTimeLayout = getLayoutInflater().inflate(
                R.layout.dialog_skin_care_select_data, null);
        text_picker = (PickerView) dateTimeLayout
                .findViewById(R.id.text_picker);
        tv_textpicker_select_data = (TextView) dateTimeLayout
                .findViewById(R.id.tv_skin_cate_select_data);
        tv_textpicker_sure = (TextView) dateTimeLayout
                .findViewById(R.id.tv_textpicker_sure);
        tv_textpicker_cancle = (TextView) dateTimeLayout
                .findViewById(R.id.tv_textpicker_cancle);
        tv_textpicker_select_data.setText("请选择月份");
        // The wheel's month waits here until confirm; cancel leaves currentMonth as it was.
        final int[] picked = {currentMonth};
        tv_textpicker_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Config.dialog is a static shared reference. Cancel dismisses whatever it holds
                // at click time, which is this dialog while it is open.
                Config.dialog.dismiss();
            }
        });

        tv_textpicker_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentMonth = picked[0];
                String month = currentMonth + "  " + "月";
                tvSkinCareMonth.setText(month);
                String text = currentMonth + "月护肤天数";
                tvSkinCareNumber.setText(text);
                // The reload keeps the selected year; only the month label and the day-count label
                // change.
                getSkinCareRecord(currentYear, currentMonth);
                Config.dialog.dismiss();

            }
        });

        ArrayList<String> DataList = new ArrayList<String>();

        // Values run from 1 to 12 in order, so month m sits at index m - 1, which setSelected
        // below relies on.
        for (int i = 1; i <= 12; i++) {
            DataList.add(String.valueOf(i));
        }
        text_picker.setData(DataList);

        // Reads the month back from its label by dropping the last three characters of the trimmed
        // text, e.g. "12  月" has length 5 and yields "12".
        String content = tvSkinCareMonth.getText().toString()
                .substring(0, tvSkinCareMonth.getText().toString().trim().length() - 3)
                .trim();
        int postion = Integer.valueOf(content);
        text_picker.setSelected(postion - 1);

        // A new Dialog replaces Config.dialog each time. The button listeners above read
        // Config.dialog only when clicked, so they reach this instance.
        Config.dialog = new Dialog(SkinCareRecordActivity.this, R.style.dialog_bottom);
        Config.dialog.setContentView(dateTimeLayout);
        Window dialogWindow = Config.dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
        dialogWindow.setWindowAnimations(R.style.anim_slide_from_buttom);

        text_picker.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                picked[0] = Integer.valueOf(text);
            }
        });


        Config.dialog.show();
    }

    /**
     * Year version of dialogMonthpicker. It offers the eleven years from ten before today's year
     * through today's year and keeps the wheel's year in picked until confirm. Confirm stores it
     * in currentYear, relabels the year and reloads with the current month.
     */
    public void dialogDatapicker() {
        selectwhich = 0;
        View dateTimeLayout = getLayoutInflater().inflate(
                R.layout.dialog_skin_care_select_data, null);
        text_picker = (PickerView) dateTimeLayout
                .findViewById(R.id.text_picker);
        tv_textpicker_select_data = (TextView) dateTimeLayout
                .findViewById(R.id.tv_skin_cate_select_data);
        tv_textpicker_sure = (TextView) dateTimeLayout
                .findViewById(R.id.tv_textpicker_sure);
        tv_textpicker_cancle = (TextView) dateTimeLayout
                .findViewById(R.id.tv_textpicker_cancle);

        // The wheel's year waits here until confirm; cancel leaves currentYear as it was.
        final int[] picked = {currentYear};

        tv_textpicker_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Config.dialog.dismiss();

            }
        });

        tv_textpicker_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentYear = picked[0];
                String year = currentYear + "  " + "年";
                tvSkinCareYear.setText(year);
                // The day-count label names only the month, so confirming a year leaves it
                // unchanged.
                getSkinCareRecord(currentYear, currentMonth);
                Config.dialog.dismiss();

            }
        });

        ArrayList<String> DataList = new ArrayList<String>();


        // The range year_c - 10 to year_c inclusive gives 11 entries, so year_c itself is last, at
        // index 10.
        for (int i = year_c - 10; i <= year_c; i++) {
            DataList.add(String.valueOf(i));
            Log.e("SkinCareRecord", String.valueOf(i));
        }
        text_picker.setData(DataList);

        // The label only ever shows year_c or a year picked from this list, so the computed index
        // stays within 0 to 10.
        String content = tvSkinCareYear.getText().toString()
                .substring(0, tvSkinCareYear.getText().toString().trim().length() - 3)
                .trim();
        int postion = Integer.valueOf(content);
        // the list starts ten years before the current year
        text_picker.setSelected(postion - (year_c - 10));

        Config.dialog = new Dialog(SkinCareRecordActivity.this, R.style.dialog_bottom);
        Config.dialog.setContentView(dateTimeLayout);
        Window dialogWindow = Config.dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
        dialogWindow.setWindowAnimations(R.style.anim_slide_from_buttom);

        text_picker.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                picked[0] = Integer.valueOf(text);
            }
        });
        Config.dialog.show();
    }


    /**
     * Posts year and month as a Gson JSON tree, with RxHelper.handleResult composed on before
     * subscribing. year and month are captured here, so each grid is drawn for the month that was
     * requested even if currentYear or currentMonth change before the reply arrives.
     */
    public void getSkinCareRecord(final Integer year, final Integer month) {
        SkinCareRecordBeforeBean bean = new SkinCareRecordBeforeBean(year, month);
        Observable<SkinCareRecordListAfterBean> fromNetwrok = Api.getDefault().
                getSkinCareRecordList(new Gson().toJsonTree(bean)).compose(RxHelper.<SkinCareRecordListAfterBean>handleResult());
        fromNetwrok.subscribe(new RxSubscribe<SkinCareRecordListAfterBean>(SkinCareRecordActivity.this, "正在请求数据") {
            @Override
            protected void _onError(String message) {
                // Errors only show a toast; the grid and gauge already drawn stay as they were.
                Toast.makeText(SkinCareRecordActivity.this, message, Toast.LENGTH_LONG).show();
                Log.e("message", "" + message);
            }

            @Override
            protected void _onNext(SkinCareRecordListAfterBean benefits) {
                // getRate is passed on as a percentage. skincareNum is set to this response's
                // record count before initSkinCareData reads it.
                prograssValue = benefits.getRate();
                dataList = new ArrayList<>();
                for (int i = 0; i < benefits.getRecords().size(); i++) {
                    dataList.add(benefits.getRecords().get(i));
                }
                skincareNum = dataList.size();
                Log.e("size===>", dataList.size() + "");
                initSkinCareData(year, month, dataList, prograssValue);
            }

            @Override
            protected void _onCompleted() {

            }
        });
    }

    /**
     * Converts each record into the adapter's form. The day of month comes from the date of getCre
     * and the start time from its time. The end time comes from getEnd the same way, or is an
     * empty string when getEnd is null or empty. Output keeps the input order and size; the
     * constructor takes the end time before the start time.
     */
    public ArrayList<MarkSkinCareRecordBean> changeTime(ArrayList<SkinCareRecordBean> List) {
        ArrayList<MarkSkinCareRecordBean> markSkinCareRecordBeanArrayList
                = new ArrayList<>();
        for (int i = 0; i < List.size(); i++) {
            // Field 2 of the '-'-split date is taken as the day, so getDataforList's date part
            // must be dash-separated with the day third.
            int day = Integer.valueOf(getDataforList(List.get(i).getCre(), true).split("-")[2]);
            String Datatime_start = getDataforList(List.get(i).getCre(), false);
            // Cuts at the last ':', e.g. "08:30:15" becomes "08:30". A time with no ':' makes
            // substring throw.
            String start_time = Datatime_start.substring(0, Datatime_start.lastIndexOf(":"));
            String end_time;
            if (TextUtils.isEmpty(List.get(i).getEnd())) {
                end_time = "";

            } else {
                String Datatime_end = getDataforList(List.get(i).getEnd(), false);
                end_time = Datatime_end.substring(0, Datatime_end.lastIndexOf(":"));
            }
            markSkinCareRecordBeanArrayList.add(new MarkSkinCareRecordBean(day, end_time, start_time));
        }
        return markSkinCareRecordBeanArrayList;

    }

    /**
     * str is a count of seconds, possibly with a fraction. Everything from the first '.' is
     * dropped before scaling to milliseconds, e.g. "12.5" becomes 12 and then 12000. With isDate true
     * the date part is returned, otherwise the time part. Non-numeric input makes parseLong throw.
     */
    public String getDataforList(String str, Boolean isDate) {
        String point =".";
        int is = str.indexOf(point);
        String time_string;
        if (is >= 0) {
            time_string = str.substring(0, str.indexOf("."));
        } else {
            time_string = str;
        }
        // DataUtil's result is split on spaces. Part 0 is used as the date and part 1 as the time,
        // so the output needs a space between them.
        String[] arr = DataUtil.getTimeByCurrentTime(Long.parseLong(time_string) * 1000L).split(" ");
        String Data = arr[0];
        String Time = arr[1];
        if (!isDate) {
            Data = Time;
        }
        return Data;
    }


    private void getSkinCareDetail(String str) {
        Observable<SkinCareDetailResponseBean> fromNetwrok = Api.getDefault().
                getSkinCareNumDetail(new Gson().toJsonTree
                        (new SkinCareDetailRequestBean(str))).compose(RxHelper.<SkinCareDetailResponseBean>handleResult());
        fromNetwrok.subscribe(new RxSubscribe<SkinCareDetailResponseBean>(SkinCareRecordActivity.this, "正在请求数据") {
            @Override
            protected void _onError(String s) {
                showToast(s);
            }

            @Override
            protected void _onNext(SkinCareDetailResponseBean bean) {
                // The dialog receives the five values in this fixed order. Each result builds and
                // shows a new dialog and replaces the reference in skinCareDetailDialog.
                double[] data = {bean.water, bean.oil, bean.melanin, bean.firmness, bean.elastic};
                skinCareDetailDialog = new SkinCareDetailDialog(context, R.style.skincaredetail_dialog, data);
                skinCareDetailDialog.show();
            }

            @Override
            protected void _onCompleted() {

            }
        });
    }

}
