/*
 * Draws a white circular arc whose sweep follows a progress value from 0 to 100. A ValueAnimator
 * can run that value down to zero over a given time. Nothing is drawn until setIsDraw(true) is
 * called.
 */
package com.vallaria.ad.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开屏跳过按钮的倒计时圈：progress（0~100）画成圆弧，setProgressNum 让它在给定毫秒内走到 0
 */
public class CircleBarView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mProgress;
    private boolean isDraw;
    private ValueAnimator mAnimator;

    public CircleBarView(Context context) {
        this(context, null);
    }

    public CircleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(DensityUtil.dp2px(context, 2));
    }

    public void setProgress(float progress) {
        mProgress = progress;
        invalidate();
    }

    public void setIsDraw(boolean isDraw) {
        this.isDraw = isDraw;
        invalidate();
    }

    /**
     * 从 progress 开始倒数，time 毫秒后走到 0
     */
    public void setProgressNum(float progress, int time) {
        // A countdown already running is cancelled first, so a second call restarts the countdown
        // instead of two animators both writing the progress.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(progress, 0);
        mAnimator.setDuration(time);
        mAnimator.addUpdateListener(a -> setProgress((float) a.getAnimatedValue()));
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the countdown when the view leaves the window, so it no longer invalidates a
        // detached view.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isDraw) {
            return;
        }
        // Insetting the oval by half the stroke width keeps the whole stroke inside the view. For
        // example, a 2dp stroke at density 3 is 6px wide, so a 100px view gets an oval from 3 to
        // 97.
        float half = mPaint.getStrokeWidth() / 2;
        mRect.set(half, half, getWidth() - half, getHeight() - half);
        // The arc starts at -90 degrees, the top, and sweeps clockwise. Progress 100 gives a full
        // circle, and 25 gives 90 degrees.
        canvas.drawArc(mRect, -90, 360 * mProgress / 100, false, mPaint);
    }
}
