/*
 * Shows each FAQ question's text in a list row through CommonAdapter, which uses the layout id
 * given to the constructor and calls convert once for every item.
 */
package com.belnorex.duibai.business.personal.view.adapter;

import android.content.Context;

import com.belnorex.common.adapter.ViewHolder;
import com.belnorex.common.adapter.abslistview.CommonAdapter;
import com.belnorex.duibai.R;
import com.belnorex.duibai.business.personal.model.FAQAfterBean;

public class FAQAdapter extends CommonAdapter<FAQAfterBean.Question> {
    private Context content;
    public int layoutId;

    public FAQAdapter(Context context, int layoutId) {
        super(context, layoutId);
        this.layoutId = layoutId;
        content = context;
    }

    /**
     * Sets only the question text into tv_content_faq_item; no other field of the question reaches
     * the row.
     */
    @Override
    public void convert(ViewHolder holder, FAQAfterBean.Question question) {
        holder.setText(R.id.tv_content_faq_item, question.getQuestion());
    }
}
