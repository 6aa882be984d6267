/*
 * Shows one picture with its title and lets the user toggle whether it is collected, acting as the
 * view side of a NewsLabelPresenter. onCreate asks the presenter for the detail, and showDetial
 * fills the screen and seeds isCollect. A tap asks for the opposite state, and showCollectResult
 * applies the answer. The collect button is disabled while a detail or collect request is waiting,
 * so a second toggle cannot start before the first is answered.
 */
package com.dalrevex.web_ddlsj.ui.activity.news;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dalrevex.web_ddlsj.R;
import com.dalrevex.web_ddlsj.common.contract.NewsLabelContract;
import com.dalrevex.web_ddlsj.common.presenter.NewsLabelPresenter;
import com.dalrevex.web_ddlsj.module.LableList;
import com.dalrevex.web_ddlsj.module.NewsDetialBean;
import com.dalrevex.web_ddlsj.module.PicList;
import com.dalrevex.web_ddlsj.module.QrCodeBean;
import com.dalrevex.web_ddlsj.module.msg.CollectResultEvent;
import com.dalrevex.web_ddlsj.util.ImageLoader;
import com.dalrevex.web_ddlsj.util.RxBus;

import java.util.List;

/** A picture and its collect toggle; each change is posted as a CollectResultEvent. */
public class NewsDetialActivity extends AppCompatActivity implements NewsLabelContract.View {
    public static final String EXTRA_ID = "id";
    private NewsLabelPresenter mPresenter;
    private TextView mTitle;
    private ImageView mPic;
    private TextView mCollect;
    /**
     * Picture id taken from the intent; it is 0 when the extra is missing.
     */
    private int id;
    /**
     * Local copy of the server's collect flag, flipped only after the server confirms a change.
     */
    private boolean isCollect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detial);
        mTitle = findViewById(R.id.tv_detial_title);
        mPic = findViewById(R.id.iv_detial_pic);
        mCollect = findViewById(R.id.tv_collect);
        id = getIntent().getIntExtra(EXTRA_ID, 0);
        mPresenter = new NewsLabelPresenter(this, this);
        // Disabled until showDetial supplies the real state, so a tap cannot toggle from the
        // default false.
        mCollect.setEnabled(false);
        mCollect.setOnClickListener(v -> {
            mCollect.setEnabled(false);
            mPresenter.collect(id, !isCollect);
        });
        mPresenter.getDetial(id);
    }

    @Override
    public void showDetial(NewsDetialBean newsDetialBean, List<String> imgs, List<Object> bean) {
        mTitle.setText(newsDetialBean.getResp_data().getTitle());
        ImageLoader.loadNormal(this, imgs.get(0), mPic, R.mipmap.no_data, R.mipmap.no_data, R.mipmap.pic_default);
        isCollect = newsDetialBean.getResp_data().isCollect();
        showCollectState();
    }

    @Override
    public void showCollectResult(boolean isSuccess, String errMsg) {
        if (isSuccess) {
            // Example: with isCollect false, a tap sends collect(id, true). On success the flag
            // becomes true and the event carries (id, true), which reaches RxBus observers
            // registered under the tag NewsDetialActivity.
            isCollect = !isCollect;
            RxBus.getInstance().post("NewsDetialActivity", new CollectResultEvent(id, isCollect));
        } else {
            Toast.makeText(this, errMsg, Toast.LENGTH_SHORT).show();
        }
        // Runs on failure too, re-enabling the button with its label unchanged.
        showCollectState();
    }

    private void showCollectState() {
        mCollect.setEnabled(true);
        mCollect.setText(isCollect ? "已收藏" : "收藏");
    }

    @Override
    public void onShowNoData() {
        mPic.setImageResource(R.mipmap.no_data);
    }

    @Override
    public void onShowNetError() {
        mPic.setImageResource(R.mipmap.no_network);
    }

    @Override
    public void showLabel(LableList lableList) {
    }

    @Override
    public void showPic(List<Object> data) {
    }

    @Override
    public void showCollectList(List<PicList.RespDataBean> list) {
    }

    @Override
    public void showQrCode(QrCodeBean bean) {
    }

    @Override
    public void onShowLoading() {
    }

    @Override
    public void onHideLoading() {
    }
}
