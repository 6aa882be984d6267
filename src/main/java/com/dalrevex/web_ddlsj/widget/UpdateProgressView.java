/*
 * Draws a horizontal progress bar. A grey rounded track is drawn first, then an orange gradient
 * bar whose width is the percent of the view width. While not finished, a slanted tab sits at the
 * bar's leading edge and the percentage text follows just past it. setPercent takes a whole-number
 * percent and setFinish hides the tab and text; both post a redraw. Rectangles, gradient and path
 * are rebuilt from the current size on every draw.
 */
package com.dalrevex.web_ddlsj.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.dalrevex.web_ddlsj.R;
import com.dalrevex.web_ddlsj.util.DisplayUtils;

public class UpdateProgressView extends View {
    private Paint progressPaint;
    private RectF mRectF;
    private RectF mRectFBg;
    private Path path;
    private Paint txtPaint;
    private float progressNum;
    private float barWidth;
    private float maxNum;
    private String percentText;
    private float percent;
    private Rect textRect;
    private boolean isFinish;
    private Paint pathPaint;
    private Paint bgPaint;
    private Context mContext;

    public UpdateProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.UpdateProgressView);
        // Defaults to 15 px when the attribute is absent; it is applied as the stroke width of the
        // bar and track paints.
        barWidth = mTypedArray.getDimension(R.styleable.UpdateProgressView_upv_barWidth, 15);
        mTypedArray.recycle();
        init();
    }

    private void init() {
        progressNum = 0;
        maxNum = 100;
        percent = 0;
        isFinish = false;
        // Starts at "0%" to match a percent of 0.
        percentText = 0 + "%";

        textRect = new Rect();

        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.FILL);//实心
        progressPaint.setAntiAlias(true);//抗镂齿
        progressPaint.setStrokeWidth(barWidth);//设置画笔宽度
        progressPaint.setStrokeCap(Paint.Cap.ROUND);//设置圆角


        pathPaint = new Paint();
        pathPaint.setStyle(Paint.Style.FILL);//实心
        pathPaint.setAntiAlias(true);//抗镂齿
        pathPaint.setStrokeCap(Paint.Cap.ROUND);//设置圆角
        pathPaint.setColor(Color.parseColor("#ff9a38"));

        bgPaint = new Paint();
        bgPaint.setStyle(Paint.Style.FILL);//实心
        bgPaint.setColor(Color.parseColor("#eaeaea"));
        bgPaint.setAntiAlias(true);//抗镂齿
        bgPaint.setStrokeWidth(barWidth);//设置画笔宽度
        bgPaint.setStrokeCap(Paint.Cap.ROUND);//设置圆角

        txtPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        txtPaint.setColor(Color.parseColor("#989898"));
        txtPaint.setTextSize(DisplayUtils.sp2px(mContext,12));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mRectFBg = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
        mRectF = new RectF(0, 0, getMeasuredWidth() * percent, getMeasuredHeight());
        // The gradient runs only across the filled width, so the full light-to-dark range always
        // spans the bar's current length.
        LinearGradient lg = new LinearGradient(0, 0, getMeasuredWidth() * percent, 0,
                Color.parseColor("#ffb950"),
                Color.parseColor("#ff9a38"),
                Shader.TileMode.CLAMP);
        progressPaint.setShader(lg);
        // The track is drawn first with 20 px corners so the bar covers it.
        canvas.drawRoundRect(mRectFBg, 20, 20, bgPaint);

        if (!isFinish) {
            // The tab is drawn only when the filled width exceeds 20 px, which keeps its left x at
            // 0 or more. Example: width 400 at 50% puts the edge at 200, giving corners (180, 0),
            // (180, h), (200, h) and (220, 0). Drawn before the bar, its left part is covered,
            // leaving a slant that leans 20 px past the edge at the top.
            if (getMeasuredWidth() * percent > 20) {
                path = new Path();
                path.moveTo(getMeasuredWidth() * percent - 20, 0);
                path.lineTo(getMeasuredWidth() * percent - 20, getMeasuredHeight());
                path.lineTo(getMeasuredWidth() * percent, getMeasuredHeight());
                path.lineTo(getMeasuredWidth() * percent + 20, 0);
                path.close();
                canvas.drawPath(path, pathPaint);
            }
        }
        canvas.drawRoundRect(mRectF, 20, 20, progressPaint);
        if (!isFinish) {
            txtPaint.getTextBounds(percentText, 0, percentText.length(), textRect);
            int tWidth = textRect.width();
            int tHeight = textRect.height();
            // The text is left-aligned at this x, so it starts half a text width past the bar's
            // edge. An edge of 200 and text 30 wide give x 215.
            float xCoordinate = getMeasuredWidth() * percent + tWidth / 2;
            // tHeight/2 + tHeight/4 is integer arithmetic. With a height of 40 and text 16 high,
            // (40 + 8 + 4) / 2 puts the baseline at 26.
            float yCoordinate = (getMeasuredHeight() + tHeight / 2 + tHeight / 4) / 2;
            canvas.drawText(percentText, xCoordinate, yCoordinate, txtPaint);
        }
    }

    public void setPercent(int percent) {
        // The whole-number percent becomes a fraction: 45 gives 0.45 and the text "45%". Values
        // outside 0–100 are used as given.
        this.percent = (float) percent / 100;
        percentText = String.valueOf(percent).concat("%");
        postInvalidate();
    }

    public void setFinish(boolean finish) {
        // Finishing hides only the tab and the text; the bar is still drawn at the last percent.
        this.isFinish = finish;
        postInvalidate();
    }

}
