/*
 * Shows one points record per list row via CommonAdapter: the status text, a signed count and the
 * creation time.
 */
package com.belnorex.duibai.business.personal.view.adapter;

import android.content.Context;

import com.belnorex.common.adapter.ViewHolder;
import com.belnorex.common.adapter.abslistview.CommonAdapter;
import com.belnorex.common.utils.DataUtil;
import com.belnorex.duibai.R;
import com.belnorex.duibai.business.personal.model.PointRecordAfterBean;

public class PointRecordAdapter extends CommonAdapter<PointRecordAfterBean.PontRecord> {
    private Context content;
    public int layoutId;

    public PointRecordAdapter(Context context, int layoutId) {
        super(context, layoutId);
        this.layoutId = layoutId;
        content = context;
    }

    @Override
    public void convert(ViewHolder holder, PointRecordAfterBean.PontRecord pontRecord) {
        holder.setText(R.id.tv_item_point_record_title,pontRecord.status);
        // Type 1 gets a plus sign and every other type a minus, so a count of 5 with type 2 reads
        // as -5.
        holder.setText(R.id.tv_item_point_record_count,(pontRecord.type == 1 ?"+":"-")+pontRecord.count);
        // createTime is formatted by DataUtil with the pattern yyyy.MM.dd HH:mm.
        String time = DataUtil.timeStamp3Date1(pontRecord.createTime,"yyyy.MM.dd HH:mm");
        holder.setText(R.id.tv_item_point_record_time, time);
    }
}
