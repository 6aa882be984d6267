/*
 * Shows either an image placed with a custom matrix, or a placeholder with a text tip under it.
 * setImageResource recognises two placeholder mipmaps, sets the tip from them, and records whether
 * the no-network one is shown. onDraw centres the tip between the drawable's bottom and the view's
 * bottom; in the no-network state it adds a blue retry line that, when tapped, calls the
 * registered listener. With the MATRIX scale type, every setFrame rebuilds the image matrix from
 * alignType.
 */
package com.dalrevex.web_ddlsj.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.dalrevex.web_ddlsj.R;
import com.dalrevex.web_ddlsj.util.DisplayUtils;
import com.vallaria.ad.utils.StringUtil;

public class ScaleTopImageView extends AppCompatImageView implements View.OnClickListener {
    public static final String TIP_NO_NETWORK = "加载失败";
    public static final String TIP_NO_DATA = "空空如也";
    /**
     * Reused on every draw to measure the tip text.
     */
    private Rect bounds;
    private Paint mPaint;
    private String tip;
    private AlignType alignType = AlignType.TOP;
    private boolean hasNetwork;
    /**
     * Vertical gap between the tip baseline and the retry line: 34 sp converted to px.
     */
    private int mNoNetTextSpace;

    public ScaleTopImageView(Context context) {
        this(context, null);
    }

    public ScaleTopImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleTopImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int textSize = DisplayUtils.sp2px(context, 15);
        mNoNetTextSpace = DisplayUtils.sp2px(context, 34);
        bounds = new Rect();
        mPaint = new Paint();
        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        // With CENTER alignment, the x passed to drawText is the middle of the text, so half the
        // view width centres it.
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setStrokeWidth(0);
        mPaint.setTextSize(textSize);
        // setLetterSpacing exists only from API 21 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mPaint.setLetterSpacing(0.1f);
        }
        mPaint.setColor(getResources().getColor(R.color.app_text_color_grey));
        hasNetwork = true;
        setOnClickListener(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!StringUtil.isNull(tip)) {
            float centerWidth = getWidth() / 2;
            // The color is reset each draw because the retry line switches the shared paint to
            // blue.
            mPaint.setColor(getResources().getColor(R.color.app_text_color_grey));
            mPaint.getTextBounds(tip, 0, tip.length(), bounds);
            int drawableHeight = getDrawable() == null ? 0 : getDrawable().getIntrinsicHeight();
            // Baseline halfway between the drawable's intrinsic height and the view bottom.
            // Example: drawable 100 and view 300 give 100 + 100 = 200; with no drawable, 150.
            float textHeight = drawableHeight + (getHeight() - drawableHeight) / 2;
            canvas.drawText(tip, centerWidth, textHeight, mPaint);
            if (!hasNetwork) {
                mPaint.setColor(getResources().getColor(R.color.app_text_color_blue));
                canvas.drawText("点击重新加载", centerWidth, textHeight + mNoNetTextSpace, mPaint);
            }
        }
    }

    /**
     * 不要绘制图片，设置tip即可
     */
    public void setTip(String tip) {
        this.tip = tip;
        invalidate();
    }

    @Override
    public void setImageResource(int resId) {
        // Any resource other than the no-network placeholder clears the no-network state; the tip
        // is left as it was unless the no-data placeholder is set.
        hasNetwork = true;
        if (resId == R.mipmap.no_network) {
            hasNetwork = false;
            tip = TIP_NO_NETWORK;
        } else if (resId == R.mipmap.no_data) {
            tip = TIP_NO_DATA;
        }
        super.setImageResource(resId);
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // A tip is kept only with CENTER_INSIDE; any other scale type clears it.
        if (scaleType != ScaleType.CENTER_INSIDE) {
            tip = "";
        }
        super.setScaleType(scaleType);
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        // super runs first so that getWidth and getHeight already report the new frame when the
        // matrix is built.
        boolean isFrame = super.setFrame(l, t, r, b);
        if (getScaleType() == ScaleType.MATRIX) {
            if (getDrawable() != null) {
                transformMatrix();
            }
        }
        return isFrame;
    }

    private void transformMatrix() {
        Matrix matrix = getImageMatrix();
        // The matrix is reset so each call starts from identity and does not stack on the previous
        // transform.
        matrix.reset();
        float dstHeight = getHeight();
        float dstWidth = getWidth();
        float srcHeight = getDrawable().getIntrinsicHeight();
        float srcWidth = getDrawable().getIntrinsicWidth();
        // Width ratio, used by TOP and BOTTOM. scaleHeight is the height ratio, used by LEFT and
        // RIGHT. Example: view 300x600 and drawable 100x400 give multiple 3 and scaleHeight 1.5.
        float multiple = dstWidth / srcWidth;
        float scaleHeight = dstHeight / srcHeight;
        if (alignType == AlignType.LEFT) {
            matrix.postScale(scaleHeight, scaleHeight, 0, 0);
        } else if (alignType == AlignType.RIGHT) {
            // With the numbers above, shifting by 200 puts the drawable's right edge at 300.
            // Scaling by 1.5 about (300, 0) keeps that edge fixed, so the image hugs the right
            // side.
            matrix.postTranslate(dstWidth - srcWidth, 0);
            matrix.postScale(scaleHeight, scaleHeight, dstWidth, 0);
        } else if (alignType == AlignType.BOTTOM) {
            // Shifting by 200 makes the drawable span 200 to 600. Scaling by 3 about (0, 600)
            // keeps its bottom at 600 and pushes the top above the view.
            matrix.postTranslate(0, dstHeight - srcHeight);
            matrix.postScale(multiple, multiple, 0, dstHeight);
        } else {
            matrix.postScale(multiple, multiple, 0, 0);
        }
        setImageMatrix(matrix);
    }

    public void setAlignType(AlignType alignType) {
        // Takes effect only at the next setFrame, since no relayout is requested here.
        this.alignType = alignType;
    }

    @Override
    public void onClick(View v) {
        // Taps do nothing unless the no-network placeholder is shown and a listener is registered.
        if (!hasNetwork && null != mOnNoNetworkClickListener) {
            mOnNoNetworkClickListener.onClick();
        }
    }

    public enum AlignType {
        LEFT(0),
        TOP(1),
        RIGHT(2),
        BOTTOM(3);
        final int nativeInt;

        AlignType(int ni) {
            nativeInt = ni;
        }
    }

    public interface onNoNetworkClickListener {
        void onClick();
    }

    private onNoNetworkClickListener mOnNoNetworkClickListener;

    public onNoNetworkClickListener getOnNoNetworkClickListener() {
        return mOnNoNetworkClickListener;
    }

    public void setOnNoNetworkClickListener(onNoNetworkClickListener onNoNetworkClickListener) {
        this.mOnNoNetworkClickListener = onNoNetworkClickListener;
    }
}
