/*
 * Hosts the two bottom tabs as fragments added once to one container and switched by show and
 * hide, so each keeps its state while hidden. At start it quietly checks for a newer server
 * version, storing only a flag, and starts three RequestService jobs. checkVersion runs the same
 * request openly: a newer code brings a dialog, and accepting it streams the apk into the app's
 * files with a progress bar.
 */
package com.dalrevex.web_ddlsj.ui.activity.main;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dalrevex.web_ddlsj.R;
import com.dalrevex.web_ddlsj.common.api.Api;
import com.dalrevex.web_ddlsj.common.constant.Constant;
import com.dalrevex.web_ddlsj.module.VersionBean;
import com.dalrevex.web_ddlsj.util.APKVersionCodeUtils;
import com.dalrevex.web_ddlsj.ui.fragment.HomeFragment;
import com.dalrevex.web_ddlsj.ui.fragment.MineFragment;
import com.dalrevex.web_ddlsj.util.SPUtils;
import com.dalrevex.web_ddlsj.widget.UpdateProgressView;
import com.vallaria.ad.api.ApiManage;
import com.vallaria.ad.service.RequestService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** The Home tab and the Mine tab; at start it asks for the latest version and starts the ad services. */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Index 0 is Home and 1 is Mine, the same order as mTabs, which selectTab relies on.
     */
    private final Fragment[] mFragments = new Fragment[2];
    private TextView[] mTabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mTabs = new TextView[]{findViewById(R.id.tab_home), findViewById(R.id.tab_mine)};
        // After a recreation the fragment manager has already restored both fragments under these
        // tags; finding them keeps a second copy from being added.
        mFragments[0] = getSupportFragmentManager().findFragmentByTag("tab0");
        mFragments[1] = getSupportFragmentManager().findFragmentByTag("tab1");
        // Only the first is checked because both are added in one transaction and so exist
        // together.
        if (mFragments[0] == null) {
            mFragments[0] = new HomeFragment();
            mFragments[1] = new MineFragment();
            // commitNow attaches them at once, so selectTab below can hide and show them.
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
        // Any view other than the Mine tab selects Home.
        selectTab(v == mTabs[1] ? 1 : 0);
    }

    private void selectTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            // Each call sets every tab, so exactly one is selected and coloured, and the chosen
            // fragment is shown while the other is hidden in one transaction.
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

    private Api api() {
        return ApiManage.getInstance().getApi(Constant.BASE_URL, Api.class);
    }

    /** Notes whether the server has a newer version (SPUtils.haveUpVersion). */
    private void qryVersion() {
        // An error stores false rather than leaving the previous value.
        api().getVersion().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> SPUtils.setHaveUpVersion(this, isNewer(bean)), e -> SPUtils.setHaveUpVersion(this, false));
    }

    /** Asks the server for the latest version: a newer one is offered and its apk downloaded. */
    public void checkVersion() {
        api().getVersion().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // Failed, empty, equal and older answers all end in the same toast.
                    if (!isNewer(bean)) {
                        Toast.makeText(this, "已是最新版本", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    VersionBean.RespDataBean version = bean.getResp_data();
                    // The positive button starts the download with the apk URL from this same
                    // answer.
                    new AlertDialog.Builder(this).setTitle("发现新版本 V" + version.getVersionName()).setMessage("是否立即更新？")
                            .setNegativeButton("以后再说", null)
                            .setPositiveButton("立即更新", (dialog, which) -> download(version.getApkUrl())).show();
                }, e -> Toast.makeText(this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show());
    }

    private boolean isNewer(VersionBean bean) {
        // Newer means a strictly greater versionCode: server 12 against installed 12 is not newer,
        // 13 is.
        return bean.isSuccess() && bean.getResp_data() != null && bean.getResp_data().getVersionCode() > APKVersionCodeUtils.getVersionCode(this);
    }

    /** Downloads the apk into the app's files, the bar showing the percent until it is finished. */
    private void download(String url) {
        View view = getLayoutInflater().inflate(R.layout.dialog_update, null);
        UpdateProgressView progress = view.findViewById(R.id.update_progress);
        // Not cancelable, so the dialog stays until the download ends either way.
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle("正在下载").setView(view).setCancelable(false).show();
        // Each download writes over the same file.
        File apk = new File(getFilesDir(), "update.apk");
        // The copy runs in map on the io thread, and the finished file is the value passed on to
        // the main thread.
        api().download(url).subscribeOn(Schedulers.io()).map(body -> {
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(apk)) {
                long total = body.contentLength();
                long done = 0;
                byte[] buf = new byte[4096];
                // The loop ends when read returns -1 at the end of the stream.
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                    done += n;
                    // contentLength is -1 when the size is unknown; the percent is skipped then
                    // instead of dividing by it.
                    if (total > 0) {
                        // Multiplying before dividing keeps the percent in long arithmetic:
                        // 2,500,000 of 10,000,000 bytes gives 25, whereas dividing first would
                        // give 0 until the end.
                        progress.setPercent((int) (done * 100 / total));
                    }
                }
            }
            return apk;
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(file -> {
            // On success the bar is marked finished and the dialog becomes cancelable so it can be
            // closed.
            progress.setFinish(true);
            dialog.setTitle("下载完成");
            dialog.setCancelable(true);
        }, e -> {
            // Any error in the request or while writing closes the dialog and shows a failure
            // toast; try-with-resources has already closed both streams.
            dialog.dismiss();
            Toast.makeText(this, "下载失败", Toast.LENGTH_SHORT).show();
        });
    }
}
