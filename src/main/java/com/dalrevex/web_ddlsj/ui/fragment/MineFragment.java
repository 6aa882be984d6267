/*
 * Builds the "mine" screen: a RecyclerView of setting rows, wrapped with a header showing the
 * stored user's avatar, name and id, and a footer with a QR block and an exit button. initView
 * creates the header and footer views first, then the presenters, then calls initData and
 * initRecyclerView, because initData writes into those views and fills the list the adapter wraps.
 * The login state shown is read from SPUtils each time initData runs: on resume, after login
 * success and after exit. Tapping the header calls DZUtils.thirdLogin for WeChat, and the login
 * callbacks pass the result to LoginPresenter.
 */
package com.dalrevex.web_ddlsj.ui.fragment;

import android.content.Intent;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.dalrevex.web_ddlsj.R;
import com.dalrevex.web_ddlsj.adapter.base.HeaderAndFooterRecyclerViewAdapter;
import com.dalrevex.web_ddlsj.adapter.binder.MineAdapter;
import com.dalrevex.web_ddlsj.common.contract.LoginContract;
import com.dalrevex.web_ddlsj.common.contract.NewsLabelContract;
import com.dalrevex.web_ddlsj.common.presenter.LoginPresenter;
import com.dalrevex.web_ddlsj.common.presenter.NewsLabelPresenter;
import com.dalrevex.web_ddlsj.interfaces.IOnItemClickListener;
import com.dalrevex.web_ddlsj.interfaces.IThirdLoginListener;
import com.dalrevex.web_ddlsj.module.LableList;
import com.dalrevex.web_ddlsj.module.LoginBean;
import com.dalrevex.web_ddlsj.module.NewsDetialBean;
import com.dalrevex.web_ddlsj.module.PicList;
import com.dalrevex.web_ddlsj.module.QrCodeBean;
import com.dalrevex.web_ddlsj.module.SettingItemBean;
import com.dalrevex.web_ddlsj.ui.Dialog.LoadingDialog;
import com.dalrevex.web_ddlsj.ui.activity.main.MainActivity;
import com.dalrevex.web_ddlsj.ui.activity.mine.CollectActivity;
import com.dalrevex.web_ddlsj.ui.activity.mine.SuggestActivity;
import com.dalrevex.web_ddlsj.ui.base.BaseFragment;
import com.dalrevex.web_ddlsj.util.APKVersionCodeUtils;
import com.dalrevex.web_ddlsj.util.DZUtils;
import com.dalrevex.web_ddlsj.util.DisplayUtils;
import com.dalrevex.web_ddlsj.util.ImageLoader;
import com.dalrevex.web_ddlsj.util.RecyclerViewUtils;
import com.dalrevex.web_ddlsj.util.SPUtils;
import com.dalrevex.web_ddlsj.util.StringUtil;
import com.dalrevex.web_ddlsj.widget.MineFooterView;
import com.dalrevex.web_ddlsj.widget.MineHeaderView;
import com.dalrevex.web_ddlsj.widget.TagTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MineFragment extends BaseFragment implements IThirdLoginListener, LoginContract.View,
        NewsLabelContract.View, View.OnClickListener, IOnItemClickListener {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    private MineAdapter mMineAdapter;
    /**
     * The same list instance is handed to MineAdapter, and initData clears and refills it in
     * place, so it must never be reassigned.
     */
    private List<Object> mObjects = new ArrayList<>();
    ImageView mIvQr;
    ImageView mIvUserHead;
    TextView mTvUserName;
    TextView mTvUserId;
    private ConstraintLayout mLlHead;
    private TagTextView mBtn_exit;
    private LoadingDialog mLoadingDialog;
    private MineFooterView mMineFooterView;
    private TextView mTv_footer_title;
    private TextView mTv_footer_desc;
    private NewsLabelPresenter mNewsLabelPresenter;
    private MineHeaderView mMineHeaderView;
    LoginPresenter mLoginPresenter;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView(View view) {
        // Must run before initData, which sets text and visibility on the header and footer views
        // created here.
        initHeadAndFooterView();
        mLoadingDialog = new LoadingDialog(mContext).setTip("正在登录...");
        mNewsLabelPresenter = new NewsLabelPresenter(mContext, this);
        // The result is delivered asynchronously to showQrCode, which fills the footer.
        mNewsLabelPresenter.getQrCode();
        mLoginPresenter=new LoginPresenter(mContext,this);
        initData();
        initRecyclerView();
    }

    /**
     * The exit button and the header container both send clicks to onClick(View), which tells them
     * apart by view id.
     */
    private void initHeadAndFooterView() {
        mMineFooterView = new MineFooterView(mContext);
        mTv_footer_title = mMineFooterView.find(R.id.tv_footer_title);
        mTv_footer_desc = mMineFooterView.find(R.id.tv_footer_desc);
        mIvQr = mMineFooterView.find(R.id.iv_qr);
        mBtn_exit = mMineFooterView.find(R.id.btn_exit);
        mBtn_exit.setOnClickListener(this);

        mMineHeaderView = new MineHeaderView(mContext);
        mLlHead = mMineHeaderView.find(R.id.ll_head);
        mIvUserHead = mMineHeaderView.find(R.id.iv_user_head);
        mTvUserName = mMineHeaderView.find(R.id.tv_user_name);
        mTvUserId = mMineHeaderView.find(R.id.tv_user_id);
        mLlHead.setOnClickListener(this);
    }

    /**
     * The null check keeps a second call from wrapping the adapter again; the header and footer
     * are attached only after the wrapping adapter is set on the RecyclerView.
     */
    private void initRecyclerView() {
        if (mMineAdapter == null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            mMineAdapter = new MineAdapter(mContext, mObjects, this);
            HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mMineAdapter);
            mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
            RecyclerViewUtils.setFooterView(mRecyclerView, mMineFooterView);
            RecyclerViewUtils.setHeaderView(mRecyclerView, mMineHeaderView);
        }
    }

    /**
     * Builds one SettingItemBean per string in R.array.text_mine, paired with the icon at the same
     * index of R.array.icon_mine (0 if none). With five strings, index 4 is both the last row, so
     * its text becomes the version string, and the null-intent row, so tapping it runs the version
     * check.
     */
    private void initData() {
        mObjects.clear();

        String[] text_mine = mContext.getResources().getStringArray(R.array.text_mine);
        TypedArray icon_Mine = mContext.getResources().obtainTypedArray(R.array.icon_mine);

        for (int i = 0; i < text_mine.length; i++) {
            if (i == text_mine.length - 1) {
                text_mine[i] = "版本号：V".concat(APKVersionCodeUtils.getVerName(mContext));
            }
            SettingItemBean item = new SettingItemBean(icon_Mine.getResourceId(i, 0), text_mine[i]);
            switch (i) {
                case 0:
                    item.setIntent(new Intent(mContext, CollectActivity.class));
                    break;
                case 1:
                    item.setIntent(new Intent(mContext, SuggestActivity.class));
                    break;
                case 2:
                    item.setIntent(DZUtils.getSeePrivacyAgreementIntent(mContext));
                    break;
                case 3:
                    item.setIntent(DZUtils.getSeeUserAgreementIntent(mContext));
                    break;
                case 4:
                    item.setIntent(null);
                    break;
            }
            mObjects.add(item);
        }
        // The TypedArray is released only after the loop has read every icon id.
        icon_Mine.recycle();
        mTvUserId.setText("编号：".concat(SPUtils.getUserId(mContext)));
        // An empty stored user id means logged out, which hides both the id label and the exit
        // button.
        mTvUserId.setVisibility(TextUtils.isEmpty(SPUtils.getUserId(mContext)) ? View.GONE : View.VISIBLE);
        mBtn_exit.setVisibility(TextUtils.isEmpty(SPUtils.getUserId(mContext)) ? View.GONE : View.VISIBLE);
        mTvUserName.setText(StringUtil.isNull(SPUtils.getNikeName(mContext)) ? "登录账号" : SPUtils.getNikeName(mContext));
        // The avatar gets a 5dp corner value converted to pixels, and the default head image fills
        // all three fallback slots.
        ImageLoader.displayPicR(mContext, SPUtils.getUserHeadImg(mContext), mIvUserHead, false, DisplayUtils.dp2px(mContext, 5f), null, R.mipmap.ic_default_head, R.mipmap.ic_default_head, R.mipmap.ic_default_head);
    }

    @Override
    public void onClick(View v, Object object, int position) {
        // Only SettingItemBean rows react. A row without an Intent triggers the version flow, and
        // any other row starts its Intent.
        if (object != null && object instanceof SettingItemBean) {
            if (((SettingItemBean) object).getIntent() == null) {
                // The version check runs only when the host activity is MainActivity; under any
                // other host the tap does nothing.
                if (getActivity() instanceof MainActivity) {
                    if (SPUtils.haveUpVersion(mContext)) {
                        ((MainActivity) mContext).checkVersion();
                    } else {
                        showToast("已是最新版本");
                    }
                }
            } else {
                startActivity(((SettingItemBean) object).getIntent());
            }
        }
    }

    @Override
    public void thirdLoginonStart(SHARE_MEDIA platform) {
        // The dialog shown here is dismissed in both thirdLoginSuccess and thirdLoginFail.
        mLoadingDialog.show();
    }

    @Override
    public void thirdLoginSuccess(SHARE_MEDIA platform, Map<String, String> map) {
        mLoadingDialog.dismiss();
        // Only WeChat results go on to the server login, using the openid, name and iconurl
        // entries of the map; other platforms just close the dialog.
        if (platform == SHARE_MEDIA.WEIXIN) {
            mLoginPresenter.loginFromWechat(map.get("openid"), map.get("name"), map.get("iconurl"));
        }
    }

    @Override
    public void thirdLoginFail(SHARE_MEDIA platform, Throwable throwable) {
        mLoadingDialog.dismiss();
        // The install hint appears only when the error message contains "2008" on WeChat; other
        // failures close the dialog silently.
        if (throwable.getMessage().contains("2008") && platform == SHARE_MEDIA.WEIXIN) {
            showToast("您还没有安装微信");
        }
    }

    /**
     * This screen uses only the QR result from NewsLabelContract.View; the empty bodies here and
     * below just satisfy the interface.
     */
    @Override
    public void showLabel(LableList mLabels) {

    }

    @Override
    public void showPic(List<Object> picList) {

    }

    @Override
    public void showQrCode(QrCodeBean bean) {
        // The result can arrive after the fragment has detached, so it returns before touching
        // views.
        if (!isAdded() || getActivity() == null || mTv_footer_title == null || mTv_footer_desc == null || mIvQr == null)
            return;
        // An empty text from the server falls back to the built-in title and description.
        mTv_footer_title.setText(TextUtils.isEmpty(bean.getResp_data().getQecodeText()) ? "关注公众号" : bean.getResp_data().getQecodeText());
        mTv_footer_desc.setText(TextUtils.isEmpty(bean.getResp_data().getQrcodeComment()) ? "领隐藏福利" : bean.getResp_data().getQrcodeComment());
        ImageLoader.loadNormal(mContext, bean.getResp_data().getQrcodeUrl(), mIvQr);
    }

    @Override
    public void showDetial(NewsDetialBean detialBean, List<String> imgList, List<Object> list) {

    }

    @Override
    public void onShowLoading() {

    }

    @Override
    public void onHideLoading() {

    }

    @Override
    public void onShowNoData() {

    }

    @Override
    public void onShowNetError() {

    }

    @OnClick({R.id.ll_head, R.id.btn_exit})
    @Optional
    @Override
    public void onClick(View v) {
        // The exit branch wipes all stored preferences through SPUtils.clear, then initData
        // redraws the header in the logged-out state: id and exit hidden, name set to the login
        // prompt.
        switch (v.getId()) {
            case R.id.ll_head:
                toLogin();
                break;
            case R.id.btn_exit:
                SPUtils.clear(mContext);
                initData();
                break;
        }
    }

    private void toLogin() {
        // A stored user id blocks a new login, so tapping the header while logged in does nothing.
        if (TextUtils.isEmpty(SPUtils.getUserId(mContext))) {
            DZUtils.thirdLogin(mContext, SHARE_MEDIA.WEIXIN, this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume lets the header pick up login changes made on other screens.
        initData();
    }

    @Override
    protected void onFragmentResume(boolean isFirstLoad) {
        initData();
    }

    @Override
    public void loginSuccess(LoginBean.RespDataBean respInfo) {
            showToast("登录成功...");
        // The header is rebuilt from SPUtils, not from respInfo.
        initData();
    }

    @Override
    public void fail(String err_msg, String err_code) {
        // Shows the server's message; err_code is ignored.
        showToast(err_msg);
    }

    @Override
    public void showCollectList(List<PicList.RespDataBean> list) {

    }

    @Override
    public void showCollectResult(boolean success, String err_msg) {

    }
}
