/*
 * Shows a circular image with an upload-progress overlay on top. start() turns the overlay on,
 * setPer() moves it, and finish() turns it off; each posts a redraw. onDraw dims the part of the
 * image not yet uploaded and prints the percentage in the middle. Calling setImgUrl or setImgPath
 * stores the value and loads the image through ImageLoader, using imgPath whenever it is set. The
 * status field is separate from the overlay flag: only callers change it, and isFinish reads it.
 */
package com.dalrevex.web_ddlsj.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;

import com.dalrevex.web_ddlsj.R;
import com.dalrevex.web_ddlsj.util.DisplayUtils;
import com.dalrevex.web_ddlsj.util.ImageLoader;
import com.dalrevex.web_ddlsj.util.StringUtil;

public class LoadingImgView extends CircleImageView {
    /**
     * Status codes kept by setStatus; isFinish counts STATUS_PRE and STATUS_SUCCESS as finished.
     */
    public static final int STATUS_UPLOAD = 1;      //上传中
    public static final int STATUS_PRE = 2;         //准备上传、或者失败后上传
    public static final int STATUS_FAIL = 3;         //上传失败
    public static final int STATUS_SUCCESS = 4;     //上传完成

    private String imgUrl;
    private String imgPath;
    private int status;
    private Rect textbound;
    private float per;
    private boolean isFinished = false;
    private Paint paintLayer;
    private Paint textPaint;
    private String colorStr;
    private float layer_w;
    private float layer_h;

    public LoadingImgView(Context context) {
        super(context);
        init(context);
    }

    public LoadingImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadingImgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        status = STATUS_PRE;
        // Starts finished, so no overlay is drawn until start() is called.
        isFinished = true;
        paintLayer = new Paint();
        paintLayer.setColor(context.getResources().getColor(R.color.half_alpha));
        // Set after setColor, so it replaces the resource color's own alpha with 50 out of 255.
        paintLayer.setAlpha(50);
        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(DisplayUtils.sp2px(context, 12));
        textbound = new Rect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // When finished, only the image is drawn.
        if (isFinished) {
            return;
        }
        String perStr = per + "%";
        textPaint.getTextBounds(perStr, 0, perStr.length(), textbound);
        layer_w = getWidth();
        // per runs from 0 to 100. With height 200 and per 30, layer_h is 60 and y is 140, so the
        // top 140 px are dimmed and the clear part grows from the bottom.
        layer_h = getHeight() * per / 100;
        float y = getHeight() - layer_h;
        Log.e("LoadingImgView", "y:" + y);
        canvas.drawRect(0, 0, layer_w, y, paintLayer);
        // The x value is centred by taking half the text width. The y value is a baseline, so half
        // the text height is added to centre it vertically.
        canvas.drawText(perStr, getWidth() / 2 - textbound.width() / 2, getHeight() / 2 + textbound.height() / 2,
                textPaint);
    }

    public void setPer(float per) {
        this.per = per;
        // postInvalidate lets progress be reported from a thread other than the UI thread.
        postInvalidate();
    }

    public void finish() {
        isFinished = true;
        postInvalidate();
    }

    public void start() {
        isFinished = false;
        postInvalidate();
    }

    private void loadImg() {
        String imgFinalUrl = getUrl();
        ImageLoader.loadNormal(getContext(), imgFinalUrl, this);
        postInvalidate();
    }

    /**
     * imgPath wins whenever StringUtil.isNull rejects it as empty. Otherwise imgUrl is used, and
     * if both are empty the result is "".
     */
    public String getUrl() {
        String url = "";
        if (!StringUtil.isNull(imgUrl)) {
            if (!StringUtil.isNull(imgPath)) {
                url = imgPath;
            } else {
                url = imgUrl;
            }
        } else {
            if (!StringUtil.isNull(imgPath)) {
                url = imgPath;
            }
        }
        return url;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        loadImg();
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {//文件的name
        this.imgPath = imgPath;
        loadImg();
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isFinish() {
        // Reads the upload status, not the overlay flag set by start and finish.
        return status == STATUS_PRE || status == STATUS_SUCCESS;
    }
}
