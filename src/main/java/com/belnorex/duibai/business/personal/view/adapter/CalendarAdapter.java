package com.belnorex.duibai.business.personal.view.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnorex.duibai.business.personal.model.MarkSkinCareRecordBean;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Month grid for a 7-column GridView, Sunday first. Cells before the 1st and after the last day
 * are blank; days with at least one record get a filled rounded mark and are the only ones for which
 * getIsSkinCare is true. The day at position p is p - getDayOfWeek() + 1.
 */
public class CalendarAdapter extends BaseAdapter {

    private Context mContext;
    private Resources mRes;
    /** Grid position of the 1st of the month, i.e. the number of leading blank cells. */
    private int mDayOfWeek;
    private int mDaysInMonth;
    /** Day of month to highlight as today, or 0 when the shown month is not the current one. */
    private int mToday;
    private boolean[] mMarked;

    public CalendarAdapter(Context ctx, Resources res, int jumpMonth, int jumpYear, int year,
                           int month, int day, ArrayList<MarkSkinCareRecordBean> marks) {
        mContext = ctx;
        mRes = res;
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(year + jumpYear, month - 1 + jumpMonth, 1);
        mDayOfWeek = cal.get(Calendar.DAY_OF_WEEK) - 1;
        mDaysInMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);

        Calendar now = Calendar.getInstance();
        if (now.get(Calendar.YEAR) == cal.get(Calendar.YEAR)
                && now.get(Calendar.MONTH) == cal.get(Calendar.MONTH)) {
            mToday = day;
        }
        mMarked = new boolean[mDaysInMonth + 1];
        for (MarkSkinCareRecordBean mark : marks) {
            if (mark.getDay() >= 1 && mark.getDay() <= mDaysInMonth) {
                mMarked[mark.getDay()] = true;
            }
        }
    }

    public int getDayOfWeek() {
        return mDayOfWeek;
    }

    public boolean getIsSkinCare(int position) {
        int d = position - mDayOfWeek + 1;
        return d >= 1 && d <= mDaysInMonth && mMarked[d];
    }

    @Override
    public int getCount() {
        // Whole weeks only.
        return (mDayOfWeek + mDaysInMonth + 6) / 7 * 7;
    }

    @Override
    public Object getItem(int position) {
        return position - mDayOfWeek + 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = (TextView) convertView;
        float density = mRes.getDisplayMetrics().density;
        if (cell == null) {
            cell = new TextView(mContext);
            cell.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) (40 * density)));
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(14);
        }
        int d = position - mDayOfWeek + 1;
        if (d < 1 || d > mDaysInMonth) {
            cell.setText("");
            cell.setBackground(null);
            return cell;
        }
        cell.setText(String.valueOf(d));
        if (mMarked[d]) {
            GradientDrawable mark = new GradientDrawable();
            mark.setColor(Color.parseColor("#FF6A8D"));
            mark.setCornerRadius(16 * density);
            int inset = (int) (4 * density);
            cell.setBackground(new InsetDrawable(mark, inset, inset, inset, inset));
            cell.setTextColor(Color.WHITE);
        } else {
            cell.setBackground(null);
            cell.setTextColor(d == mToday ? Color.parseColor("#FF6A8D") : Color.parseColor("#333333"));
        }
        return cell;
    }
}
