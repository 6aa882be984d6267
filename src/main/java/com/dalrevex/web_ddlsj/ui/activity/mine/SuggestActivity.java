/*
 * Sends typed feedback, with the signed-in user's id, to the server through the ad library's
 * ApiManage api. Blank input is rejected locally and sends no request. The request runs on an io
 * thread and its answer is handled on the main thread. The screen closes only when the server
 * reports success.
 */
package com.dalrevex.web_ddlsj.ui.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dalrevex.web_ddlsj.R;
import com.dalrevex.web_ddlsj.common.api.Api;
import com.dalrevex.web_ddlsj.common.constant.Constant;
import com.dalrevex.web_ddlsj.util.SPUtils;
import com.vallaria.ad.api.ApiManage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** Feedback: the typed text goes to the server. */
public class SuggestActivity extends AppCompatActivity {
    private EditText mEtSuggest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest);
        mEtSuggest = findViewById(R.id.et_suggest);
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        String content = mEtSuggest.getText().toString().trim();
        // Trimming first means input made only of spaces counts as empty.
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "请输入您的意见或建议", Toast.LENGTH_SHORT).show();
            return;
        }
        ApiManage.getInstance().getApi(Constant.BASE_URL, Api.class).feedback(SPUtils.getUserId(this), content)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // A server-side refusal shows the server's own message and keeps the screen
                    // open so the text can be edited. A network or parse failure goes to the error
                    // handler, which only shows a toast.
                    Toast.makeText(this, bean.isSuccess() ? "提交成功，感谢您的反馈" : bean.getResp_msg(), Toast.LENGTH_SHORT).show();
                    if (bean.isSuccess()) {
                        finish();
                    }
                }, e -> Toast.makeText(this, "提交失败，请检查网络", Toast.LENGTH_SHORT).show());
    }
}
