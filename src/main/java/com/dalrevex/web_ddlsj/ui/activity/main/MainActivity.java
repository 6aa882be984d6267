package com.dalrevex.web_ddlsj.ui.activity.main;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dalrevex.web_ddlsj.R;
import com.dalrevex.web_ddlsj.common.api.Api;
import com.dalrevex.web_ddlsj.common.constant.Constant;
import com.dalrevex.web_ddlsj.module.VersionBean;
import com.dalrevex.web_ddlsj.ui.fragment.HomeFragment;
import com.vallaria.ad.api.ApiManage;
import com.vallaria.ad.service.RequestService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** The Home tab and the Mine tab; at start it asks for the latest version and starts the ad services. */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    private final Fragment[] mFragments = new Fragment[2];
    private TextView[] mTabs;
    /** The server's latest version when it is newer than this app, else null. */
    private VersionBean.RespDataBean mNewVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mTabs = new TextView[]{findViewById(R.id.tab_home), findViewById(R.id.tab_mine)};
        mFragments[0] = getSupportFragmentManager().findFragmentByTag("tab0");
        mFragments[1] = getSupportFragmentManager().findFragmentByTag("tab1");
        if (mFragments[0] == null) {
            mFragments[0] = new HomeFragment();
            // The Mine tab's page (MineFragment) comes with the profile issue.
            mFragments[1] = new Fragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_container, mFragments[0], "tab0")
                    .add(R.id.main_container, mFragments[1], "tab1").commitNow();
        }
        for (TextView tab : mTabs) {
            tab.setOnClickListener(this);
        }
        selectTab(0);
        qryVersion();
        RequestService.newInstance(this, RequestService.FLAG_AD_CONFIG);
        RequestService.newInstance(this, RequestService.FLAG_STATISTICS_REPORT);
        RequestService.newInstance(this, RequestService.FLAG_CONFINED_REPORT);
    }

    @Override
    public void onClick(View v) {
        selectTab(v == mTabs[1] ? 1 : 0);
    }

    private void selectTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            mTabs[i].setSelected(i == index);
            mTabs[i].setTextColor(getResources().getColor(i == index ? R.color.colorPrimary : R.color.app_text_color));
            if (i == index) {
                transaction.show(mFragments[i]);
            } else {
                transaction.hide(mFragments[i]);
            }
        }
        transaction.commitNow();
    }

    private void qryVersion() {
        ApiManage.getInstance().getApi(Constant.BASE_URL, Api.class).getVersion()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    if (bean.isSuccess() && bean.getResp_data() != null && bean.getResp_data().getVersionCode() > getVersionCode()) {
                        mNewVersion = bean.getResp_data();
                    }
                }, e -> mNewVersion = null);
    }

    private int getVersionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
