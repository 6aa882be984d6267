/*
 * Covers the Mine tab and the screens reached from it, against the local server: sign-in, which
 * needs a particular package installed, and logout; the favourites screen with its login prompt,
 * paging and removal from the detail screen; the feedback form; the version check with its
 * download; and the TagTextView, LoadingImgView and ScaleTopImageView widgets. mine() starts the
 * main activity and opens the tab, and clickRow, signIn and footer then reach the fragment's views
 * through its fields. Idling the main looper after clicks runs the posted UI work before the
 * assertions look.
 */
package com.dalrevex.web_ddlsj.ui.fragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrevex.web_ddlsj.AppTestBase;
import com.dalrevex.web_ddlsj.R;
import com.dalrevex.web_ddlsj.module.PicList;
import com.dalrevex.web_ddlsj.ui.activity.mine.CollectActivity;
import com.dalrevex.web_ddlsj.ui.activity.mine.SuggestActivity;
import com.dalrevex.web_ddlsj.ui.activity.news.NewsDetialActivity;
import com.dalrevex.web_ddlsj.util.SPUtils;
import com.dalrevex.web_ddlsj.widget.LoadingImgView;
import com.dalrevex.web_ddlsj.widget.ScaleTopImageView;
import com.dalrevex.web_ddlsj.widget.TagTextView;
import com.dalrevex.web_ddlsj.widget.UpdateProgressView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.nio.file.Files;

import localserver.AppRoutes;
import localserver.LocalServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Favourites, sign-in, profile, feedback, version update and the widgets they use. */
public class MineTest extends AppTestBase {
    /**
     * The Robolectric application, used for both SPUtils stores and for the shadow package
     * manager.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Registers the package with the shadow PackageManager so sign-in finds it installed; tests
     * that skip this take the not-installed path.
     */
    private void installWechat() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Idling after the tab click lets the fragment transaction commit before the fragment is
     * looked up by its tag, tab1.
     */
    private MineFragment mine() {
        startMain().findViewById(R.id.tab_mine).performClick();
        shadowOf(getMainLooper()).idle();
        return (MineFragment) activity.getSupportFragmentManager().findFragmentByTag("tab1");
    }

    private View footer(MineFragment mine) {
        // The footer is the QR image's parent, and it also holds the footer title and the exit
        // button.
        return (View) mine.mIvQr.getParent();
    }

    /**
     * Row numbers are shifted by one, so row 0 is adapter position 1; the wait lets the
     * RecyclerView create that holder before it is clicked.
     */
    private void clickRow(MineFragment mine, int row) throws Exception {
        waitFor("rows", () -> mine.mRecyclerView.findViewHolderForAdapterPosition(row + 1) != null);
        mine.mRecyclerView.findViewHolderForAdapterPosition(row + 1).itemView.performClick();
    }

    /**
     * Taps the view around the user name, waits until a user id is stored, then idles so the
     * header is redrawn with that id.
     */
    private void signIn(MineFragment mine) throws Exception {
        ((View) mine.mTvUserName.getParent()).performClick();
        waitFor("sign-in", () -> !SPUtils.getUserId(app).isEmpty());
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void profileSignsInShowsQrAndOpensRows() throws Exception {
        installWechat();
        MineFragment mine = mine();
        assertEquals("登录账号", mine.mTvUserName.getText().toString());
        assertEquals(View.GONE, mine.mTvUserId.getVisibility());
        signIn(mine);
        assertEquals(Build.MODEL, mine.mTvUserName.getText().toString());
        assertEquals("编号：" + SPUtils.getUserId(app), mine.mTvUserId.getText().toString());
        // Sign-in writes the same id to the app's SPUtils and to the ad library's SPUtils, which
        // also receives a non-empty token.
        assertEquals(SPUtils.getUserId(app), com.vallaria.ad.utils.SPUtils.getId(app));
        assertFalse(com.vallaria.ad.utils.SPUtils.getToken(app).isEmpty());
        waitFor("qr", () -> mine.mIvQr.getDrawable() != null);
        assertEquals("扫码关注我们", ((TextView) footer(mine).findViewById(R.id.tv_footer_title)).getText().toString());
        clickRow(mine, 0);
        assertEquals(CollectActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        clickRow(mine, 2);
        // getNextStartedActivity removes the intent it returns, so this call yields the privacy
        // row's intent, not the favourites one.
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertTrue(privacy.getDataString().endsWith("agreement/privacy"));
    }

    @Test
    public void signInWithoutWechatGives2008Toast() throws Exception {
        MineFragment mine = mine();
        ((View) mine.mTvUserName.getParent()).performClick();
        // Without the package registered, the tap ends in a toast and stores no user id.
        waitFor("toast", () -> "您还没有安装微信".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(SPUtils.getUserId(app).isEmpty());
    }

    @Test
    public void logoutShowsSignedOutHeader() throws Exception {
        installWechat();
        MineFragment mine = mine();
        signIn(mine);
        // The exit button in the footer clears the ad library's id and hides itself along with the
        // user id line.
        footer(mine).findViewById(R.id.btn_exit).performClick();
        assertEquals("登录账号", mine.mTvUserName.getText().toString());
        assertEquals(View.GONE, mine.mTvUserId.getVisibility());
        assertEquals(View.GONE, footer(mine).findViewById(R.id.btn_exit).getVisibility());
        assertTrue(com.vallaria.ad.utils.SPUtils.getId(app).isEmpty());
    }

    /** Signed out: the prompt, and no favourites asked for. */
    @Test
    public void signedOutFavouritesPrompt() throws Exception {
        // The activity is built with no stored user id, so it shows its login prompt dialog on
        // setup.
        CollectActivity a = Robolectric.buildActivity(CollectActivity.class).setup().get();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals("是否登录？", ((TextView) prompt.findViewById(R.id.tv_window_content)).getText().toString());
        // Cancelling closes the prompt, leaves the status image showing and sends no favourites
        // request.
        prompt.findViewById(R.id.tv_window_cancel).performClick();
        assertFalse(prompt.isShowing());
        assertEquals(View.VISIBLE, a.findViewById(R.id.status_iv).getVisibility());
        assertTrue(server.received(AppRoutes.COLLECT_LIST).isEmpty());
    }

    @Test
    public void favouritesSignInPagesAndUncollect() throws Exception {
        installWechat();
        // the server's first user is 10001: it collects 12 pictures
        OkHttpClient http = new OkHttpClient();
        // Collects ids 1001 to 1012 for user 10001 directly over HTTP: 12 favourites, which fill a
        // first page of 10 and leave 2 for the second page.
        for (int id = 1001; id <= 1012; id++) {
            http.newCall(new Request.Builder().url(server.url() + "pic/collect").post(new FormBody.Builder()
                    .add("id", "" + id).add("userId", "10001").add("isCollect", "1").build()).build()).execute().close();
        }
        CollectActivity a = Robolectric.buildActivity(CollectActivity.class).setup().get();
        CollectFragment f = (CollectFragment) a.getSupportFragmentManager().findFragmentByTag(CollectFragment.TAG);
        // Confirming the prompt signs in, which works because the package is installed, and the
        // first page then loads as user 10001.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_window_confirm).performClick();
        waitFor("page 1", () -> f.picAdapter.getItems().size() == 10);
        assertEquals("10001", com.vallaria.ad.utils.SPUtils.getId(app));
        // Asking for the next page brings the adapter to 10 + 2 = 12 items.
        f.loadMore();
        waitFor("page 2", () -> f.picAdapter.getItems().size() == 12);
        // the first (newest) favourite is uncollected on its detail screen
        Object first = f.picAdapter.getItems().get(0);
        // The last picture collected, 1012, heads the list.
        assertEquals(1012, ((PicList.RespDataBean) first).getId());
        RecyclerView grid = a.findViewById(R.id.recycler_view);
        waitFor("grid", () -> grid.findViewHolderForAdapterPosition(0) != null);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        NewsDetialActivity detail = Robolectric.buildActivity(NewsDetialActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        TextView toggle = detail.findViewById(R.id.tv_collect);
        // isEnabled is part of the wait so the tap is not made before the toggle has its loaded
        // state.
        waitFor("detail", () -> toggle.isEnabled() && "已收藏".equals(toggle.getText().toString()));
        toggle.performClick();
        // Uncollecting on the detail screen makes the favourites adapter drop the picture (12 - 1
        // = 11), with no reload called here.
        waitFor("removed", () -> f.picAdapter.getItems().size() == 11);
        assertFalse(f.picAdapter.getItems().contains(first));
    }

    @Test
    public void feedbackIsSent() throws Exception {
        SuggestActivity a = Robolectric.buildActivity(SuggestActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_suggest)).setText("希望多些风景图");
        a.findViewById(R.id.btn_submit).performClick();
        waitFor("sent", a::isFinishing);
        // The recorded body is URL-encoded, so it is decoded before looking for the content field.
        assertTrue(URLDecoder.decode(server.received(AppRoutes.FEEDBACK).get(0), "UTF-8").contains("content=希望多些风景图"));
    }

    @Test
    public void emptyFeedbackIsRefused() throws Exception {
        SuggestActivity a = Robolectric.buildActivity(SuggestActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_suggest)).setText("  ");
        a.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入您的意见或建议", ShadowToast.getTextOfLatestToast());
        // Blank text is refused immediately; the pause gives any stray request time to reach the
        // server before the test asserts that none did.
        Thread.sleep(200);
        assertTrue(server.received(AppRoutes.FEEDBACK).isEmpty());
        assertFalse(a.isFinishing());
    }

    @Test
    public void newerVersionIsDownloadedWithProgress() throws Exception {
        MineFragment mine = mine();
        // The version query made when the tab opens has to mark an update as available before the
        // row is tapped.
        waitFor("version", () -> SPUtils.haveUpVersion(app));
        // Row 4 is the version row: with an update available it offers an AlertDialog, and that
        // dialog's positive button opens the progress dialog and starts the download.
        clickRow(mine, 4);
        waitFor("offer", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        UpdateProgressView progress = ShadowDialog.getLatestDialog().findViewById(R.id.update_progress);
        // isFinish and percentText are private, so they are read through reflection.
        Field finish = UpdateProgressView.class.getDeclaredField("isFinish");
        finish.setAccessible(true);
        waitFor("download", () -> getBoolean(finish, progress));
        // The downloaded file in filesDir must match the seeded update.apk byte for byte.
        assertArrayEquals(LocalServer.seed("update.apk"), Files.readAllBytes(new File(activity.getFilesDir(), "update.apk").toPath()));
        Field text = UpdateProgressView.class.getDeclaredField("percentText");
        text.setAccessible(true);
        assertEquals("100%", text.get(progress));
    }

    @Test
    public void noNewerVersionSaysLatest() throws Exception {
        // Raising the installed versionCode to 2 means the server's version is not newer, so the
        // row answers with a toast instead of a dialog.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        MineFragment mine = mine();
        // Waits for the single version request, then idles so its answer is handled before the row
        // is tapped.
        waitFor("version query", () -> server.received(AppRoutes.VERSION).size() == 1);
        shadowOf(getMainLooper()).idle();
        clickRow(mine, 4);
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    /** TagTextView reads its attributes in order and follows its size; LoadingImgView and ScaleTopImageView draw. */
    @Test
    public void widgetsWhereTheyArePlaced() throws Exception {
        MineFragment mine = mine();
        TagTextView exit = footer(mine).findViewById(R.id.btn_exit);
        assertTrue(exit.isChecked());
        LoadingImgView img = new LoadingImgView(activity);
        activity.addContentView(img, new ViewGroup.LayoutParams(100, 100));
        // Fetches a picture from the local server's img route; the wait covers the asynchronous
        // load before progress is set and the view is drawn.
        img.setImgUrl(server.url() + "img/red.png");
        waitFor("image", () -> img.getDrawable() != null);
        img.start();
        img.setPer(40);
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        img.draw(canvas);
        // the status view draws a tip with no image set, as setTip advises
        ScaleTopImageView status = new ScaleTopImageView(activity);
        status.setTip(ScaleTopImageView.TIP_NO_DATA);
        status.layout(0, 0, 100, 100);
        status.draw(canvas);
        // a tag drawn again at a new size draws its frame at that size
        TagTextView tag = new TagTextView(activity);
        // The tag is measured, laid out and drawn at width 100 and then at width 200, always 40
        // high.
        for (int width : new int[]{100, 200}) {
            tag.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
            tag.layout(0, 0, width, 40);
            tag.draw(canvas);
        }
        Field rec = TagTextView.class.getDeclaredField("rec");
        rec.setAccessible(true);
        RectF frame = (RectF) rec.get(tag);
        // The sum of left and right is twice the frame's horizontal centre, so 200 means the frame
        // is centred on x = 100, the middle of the last, 200-wide layout.
        assertEquals(200f, frame.left + frame.right, 0.01f);
    }

    /**
     * Wraps Field.getBoolean for use in a lambda, which cannot throw the checked
     * IllegalAccessException; that failure becomes an AssertionError instead.
     */
    private static boolean getBoolean(Field f, Object o) {
        try {
            return f.getBoolean(o);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }
}
