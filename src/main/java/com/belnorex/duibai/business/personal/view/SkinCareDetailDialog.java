/*
 * Shows a dialog with a radar chart and five labels for a five-value array. The constructors only
 * store the context and the array. onCreate sets the layout, binds the views, fills the labels and
 * passes the array and a scaled maximum to the chart.
 */
package com.belnorex.duibai.business.personal.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnorex.duibai.R;
import com.belnorex.duibai.view.radarchart.RadarView;

public class SkinCareDetailDialog extends Dialog {

    @Bind(R.id.dialog_skin_care_detail_detail_view)
    RadarView dialogSkinCareDetailDetailView;
    @Bind(R.id.tv_item_num_1)
    TextView tvItemNum1;
    @Bind(R.id.tv_item_num_2)
    TextView tvItemNum2;
    @Bind(R.id.tv_item_num_3)
    TextView tvItemNum3;
    @Bind(R.id.tv_item_num_4)
    TextView tvItemNum4;
    @Bind(R.id.tv_item_num_5)
    TextView tvItemNum5;
    Context mContext;
    double[] data;

    public SkinCareDetailDialog(Context context) {
        super(context);
        this.mContext = context;
        // No readings given: five zeros, so onCreate has data to show.
        this.data = new double[5];
    }

    /**
     * Keeps the caller's array itself, not a copy. onCreate reads indexes 0 to 4, so the array
     * needs at least five entries.
     */
    public SkinCareDetailDialog(Context context, int themeResId, double[] data) {
        super(context, themeResId);
        this.mContext = context;
        this.data = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_skincaredetail);

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Binding has to follow setContentView and come before any field is used, or the fields
        // are still null.
        ButterKnife.bind(this);
        tvItemNum1.setText(String.format("%.1f", data[0]));
        // Labels after the first read the array backwards: label 2 shows data[4] and label 5 shows
        // data[1]. Each prints with one decimal, so 3.27 shows as 3.3.
        tvItemNum2.setText(String.format("%.1f", data[4]));
        tvItemNum3.setText(String.format("%.1f", data[3]));
        tvItemNum4.setText(String.format("%.1f", data[2]));
        tvItemNum5.setText(String.format("%.1f", data[1]));
        dialogSkinCareDetailDetailView.setData(data);
        // Starts at zero, so all-zero or all-negative data leaves a maximum of 0.
        double maxValue = 0;
        for (int i = 0; i < data.length; i++) {
            if (maxValue < data[i]) {
                maxValue = data[i];
            }
        }
        // Sets the chart maximum 20% above the largest value, so a max of 8.0 gives 9.6.
        dialogSkinCareDetailDetailView.setMaxValue((float) (maxValue * 1.2));
    }
}
