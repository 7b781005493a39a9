/*
 * Lets the user type feedback and submit it. onCreate inflates and binds the layout, sets the
 * title, and installs input filters that block emoji and cap the length. onClick either goes back
 * or, if the field is not empty, turns the text into an AdviceBeforeBean JSON tree and posts it.
 * On success the field is cleared and the screen closes; on failure the returned message is shown
 * in a long toast.
 */
package com.belnorex.duibai.business.personal.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belnorex.common.net.RxHelper;
import com.belnorex.common.net.RxSubscribe;
import com.belnorex.duibai.R;
import com.belnorex.duibai.base.network.Api;
import com.belnorex.duibai.business.personal.model.AdviceBeforeBean;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;

public class FeedbackActivity extends AppCompatActivity {

    private static final String TAG = "FeedbackActivity";

    @Bind(R.id.ll_title_back)
    LinearLayout llTitleBack;

    @Bind(R.id.tv_titletxt)
    TextView tvTitletxt;

    @Bind(R.id.et_feedback)
    EditText etFeedback;

    @Bind(R.id.btn_submit)
    Button btnSubmit;

    // 过滤emoji表情的filter
    private static InputFilter emojiFilter = new InputFilter() {

        Pattern emoji = Pattern.compile(
                "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // The matcher scans the whole source sequence, and a single match anywhere makes the
            // filter return an empty string, which discards the entire insertion rather than only
            // the matching characters; returning null accepts the text unchanged.
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                return "";
            }
            return null;
        }

    };
    /**
     * Static array holding only the emoji filter, so every user of this array shares the one
     * filter instance.
     */
    public static InputFilter[] emojiFilters = new InputFilter[]{emojiFilter};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        tvTitletxt.setText("信息反馈");

        etFeedback.setFilters(emojiFilters);
        // Filters run in array order: the emoji check goes first, then LengthFilter caps the
        // content at 70 characters and trims input past that; this array is the one left in
        // effect.
        etFeedback.setFilters(new InputFilter[]{emojiFilter, new InputFilter.LengthFilter(70)});

    }

    @OnClick({R.id.ll_title_back, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_title_back:
                //点击了返回按钮
                super.onBackPressed();
                break;
            case R.id.btn_submit:

                final AdviceBeforeBean args = new AdviceBeforeBean();

                // TextUtils.isEmpty treats null and zero length as empty, so text of only
                // whitespace still passes and is submitted.
                if (TextUtils.isEmpty(etFeedback.getText())) {
                    android.widget.Toast.makeText(this, "请输入反馈内容", android.widget.Toast.LENGTH_SHORT).show();
                    return;
                }

                args.setContent(etFeedback.getText().toString());

                // The bean is turned into a Gson JsonTree so submitAdvice receives JSON, and
                // handleResult is composed in before subscribing.
                Observable<Object> fromNetwrok = Api.getDefault()
                        .submitAdvice(new Gson().toJsonTree(args))
                        .compose(RxHelper.<Object>handleResult());
                fromNetwrok.subscribe(new RxSubscribe<Object>(this, "正在请求数据") {
                    @Override
                    protected void _onNext(Object response) {
                        // Success clears the text, confirms with a toast and closes the screen, so
                        // another submission needs the screen opened again.
                        etFeedback.setText("");
                        android.widget.Toast.makeText(FeedbackActivity.this, "提交成功", android.widget.Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    protected void _onCompleted() {

                    }

                    @Override
                    protected void _onError(String message) {
                        // On failure the typed text stays in the field, so the user can submit
                        // again.
                        android.widget.Toast.makeText(FeedbackActivity.this, message, Toast.LENGTH_LONG).show();
                    }
                });
                break;
        }
    }

}
