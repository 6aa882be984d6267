/*
 * A checkable text tag that draws its own rounded rectangle behind the text. Unchecked it draws an
 * outline and checked it draws a fill, both in mCheckBackgroundColor, and the text color follows
 * the same state. Styled attributes supply the starting colors, corner size, stroke width and
 * checked state. setAlphaBackgroundColor adds a translucent fill under the outline, and
 * circle-corner mode resets the radius to half the measured height on every measure. With
 * hasDrawable, onDraw shifts the canvas so the text and its side drawable sit centred together.
 * autoDisappear fades the view in, holds it, fades it out over 3 s and then hides it.
 */
package com.dalrevex.web_ddlsj.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatTextView;

import com.dalrevex.web_ddlsj.R;
import com.dalrevex.web_ddlsj.util.DisplayUtils;

/**
 * 自定义选中、未选中的样式Tag标签
 */

public class TagTextView extends androidx.appcompat.widget.AppCompatTextView implements Checkable {

    private Paint mBackgroundPaint;
    private Paint mAlphaPaint;
    private Paint mTextPaint;
    /**
     * Color of the optional translucent fill; defaults to colorPrimary until
     * setAlphaBackgroundColor replaces it.
     */
    private int mAlphaBackgroundColor;
    /**
     * A 0–255 alpha applied after the color, so it overrides the color's own alpha.
     */
    private int mAlpha;
    private Context mContext;
    /**
     * 画笔的宽度
     */
    private float mStrokeWidth;
    private int mCheckTextColor;
    /**
     * 是否设置Drawable
     */
    private boolean hasDrawable;
    /**
     * 是否圆角控件
     */
    private boolean isCircleCorner;
    private AnimatorSet animatorSet;
    /**
     * 制定圆角的大小
     */
    private float mCornerSize;
    private int mCheckBackgroundColor;
    private String mText;
    private int mNormalBackgroundColor;
    private int mNormalTextColor;
    private RectF rec;
    /**
     * Read on every draw to choose both the rectangle's paint style and the text color.
     */
    private boolean isChecked;
    private boolean isAlpha;
    /**
     * Raised by setChecked, setTagText and setAlphaBackgroundColor to force onDraw to rebuild rec
     * once.
     */
    private boolean isInvalidate;

    public TagTextView(Context context) {
        this(context, null);
    }

    public TagTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TagTextView, defStyleAttr, 0);
        // The corner default is 10 px.
        mCornerSize = typedArray.getDimensionPixelSize(R.styleable.TagTextView_ttv_cornerSize, 10);
        mCheckBackgroundColor = typedArray.getColor(R.styleable.TagTextView_ttv_checkBackgroundColor, getResources().getColor(R.color.colorPrimary));
        mNormalBackgroundColor = typedArray.getColor(R.styleable.TagTextView_ttv_normalBackgroundColor, Color.WHITE);
        mCheckTextColor = typedArray.getColor(R.styleable.TagTextView_ttv_checkTextColor, Color.WHITE);
        mNormalTextColor = typedArray.getColor(R.styleable.TagTextView_ttv_normalTextColor, getResources().getColor(R.color.colorPrimary));
        mText = typedArray.getString(R.styleable.TagTextView_ttv_text);
        // The stroke width defaults to 1 dp, converted to px.
        mStrokeWidth = typedArray.getDimensionPixelSize(R.styleable.TagTextView_ttv_strokeWidth, DisplayUtils.dp2px(mContext, 1));
        isChecked = typedArray.getBoolean(R.styleable.TagTextView_ttv_setChecked, false);
        hasDrawable = typedArray.getBoolean(R.styleable.TagTextView_ttv_hasDrawable, false);
        isCircleCorner = typedArray.getBoolean(R.styleable.TagTextView_ttv_setCircleCorner, false);
        mAlphaBackgroundColor = getResources().getColor(R.color.colorPrimary);
        isInvalidate = false;
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (isCircleCorner) {
            // Half the height makes the short ends semicircular: a height of 40 gives radius 20.
            // This overwrites ttv_cornerSize and any setCornerSize value on every measure.
            mCornerSize = getMeasuredHeight() / 2;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Paints are made on first draw; setStrokeWidth updates the paint after that.
        if (mBackgroundPaint == null) {
            mBackgroundPaint = new Paint();
            mBackgroundPaint.setAntiAlias(true);
            mBackgroundPaint.setStrokeWidth(mStrokeWidth);
        }
        // The fill paint is created only once a translucent background has been requested.
        if (isAlpha && mAlphaPaint == null) {
            mAlphaPaint = new Paint();
            mAlphaPaint.setAntiAlias(true);
        }

        // The rect is rebuilt on first draw, after setChecked, setTagText or
        // setAlphaBackgroundColor raised isInvalidate, and when the size or stroke width changed.
        if (rec == null || isInvalidate || rec.right != getMeasuredWidth() - mStrokeWidth / 2
                || rec.bottom != getMeasuredHeight() - mStrokeWidth / 2) {
            // 圆角矩形-基准框，偏移画笔宽度的一半，
            // 否则画笔的边和view的边正好重叠，而画笔是向两边画的，
            // 所以画出来的图形会有一半因为越界而被裁掉。
            rec = new RectF(mStrokeWidth / 2, mStrokeWidth / 2, getMeasuredWidth() - mStrokeWidth / 2, getMeasuredHeight() - mStrokeWidth / 2);
            isInvalidate = false;
        }


        //文字和背景颜色的改变
        if (isAlpha) {
            // The fill is drawn before the outline so the outline sits on top of it.
            mAlphaPaint.setStyle(Paint.Style.FILL);
            mAlphaPaint.setColor(mAlphaBackgroundColor);
            mAlphaPaint.setAlpha(mAlpha);
            // 设置实心
            canvas.drawRoundRect(rec, mCornerSize, mCornerSize, mAlphaPaint);
        }
        // STROKE draws only the border using mBackgroundPaint's width; FILL covers the whole rect.
        mBackgroundPaint.setStyle(isChecked ? Paint.Style.FILL : Paint.Style.STROKE);
        mBackgroundPaint.setColor(mCheckBackgroundColor);
        canvas.drawRoundRect(rec, mCornerSize, mCornerSize, mBackgroundPaint);
        // The text color is picked from the checked state on every frame, before super draws the
        // text.
        setTextColor(isChecked ? mCheckTextColor : mNormalTextColor);

        if (hasDrawable) {
            //居中
            Drawable[] drawables = getCompoundDrawables();
            if (drawables != null) {
                // getCompoundDrawables returns left, top, right, bottom, so indexes 0 and 2 are
                // the side drawables.
                Drawable leftDrawable = drawables[0];
                Drawable rightDrawable = drawables[2];
                float textWidth = getPaint().measureText(getText().toString());
                if (leftDrawable != null) {
                    setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
                    // Example: width 200, text 60, drawable 20, drawable padding 10 and no view
                    // padding give a body of 90. The canvas then moves (200 − 90) / 2 = 55 px
                    // right, centring content that START gravity would put at the left.
                    float bodyWidth = textWidth + leftDrawable.getIntrinsicWidth() + getCompoundDrawablePadding();
                    if ((getWidth() - bodyWidth) > 0) {
                        canvas.translate((getWidth() - bodyWidth - getPaddingRight() - getPaddingLeft()) / 2, 0);
                    }
                }

                if (rightDrawable != null) {
                    setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
                    float bodyWidth = textWidth + rightDrawable.getIntrinsicWidth() + getCompoundDrawablePadding();
                    if ((getWidth() - bodyWidth) > 0) {
                        // Mirror of the left case: END gravity pushes the content right, so the
                        // negative shift pulls it back to the centre.
                        canvas.translate(-(getWidth() - bodyWidth - getPaddingRight() - getPaddingLeft()) / 2, 0);
                    }
                }
                if (rightDrawable == null && leftDrawable == null) {
                    // With no side drawables, plain centre gravity already centres the text.
                    setGravity(Gravity.CENTER);
                }
            }
        }
        // super draws the text last, after the background and any shift, so the text appears over
        // the rectangle.
        super.onDraw(canvas);
    }

    /**
     * 设置圆角专用
     */
    public void setCornerSize(float cornerSize) {
        // No redraw is requested; the value shows at the next draw, and in circle-corner mode the
        // next measure replaces it.
        mCornerSize = cornerSize;
    }

    /**
     * 设置画笔的粗细，不设置默认为1dp
     * 可以理解为边框的粗细，因为如果选中就有背景颜色，这种用法无效
     */
    public void setStrokeWidth(float strokeWidth) {
        // No redraw is requested. At the next draw, rec's edges no longer match the new
        // half-width, so rec is rebuilt.
        mStrokeWidth = strokeWidth;
        if (mBackgroundPaint != null) {
            mBackgroundPaint.setStrokeWidth(strokeWidth);
        }
    }

    /**
     * 设置选中背景颜色
     * 可以动态修改颜色
     * plase uses setChecked(boolean checkde) method
     */
    public void setCheckBackgroundColor(int checkBackgroundColor) {
        // The argument is a color resource id, resolved through getResources, not a color value.
        mCheckBackgroundColor = getResources().getColor(checkBackgroundColor);
    }

    /**
     * 设置选中背景颜色
     * 可以动态修改颜色
     * plase uses setChecked(boolean checkde) method
     */
    public void setCheckBackgroundResourse(int checkBackgroundColor) {
        mCheckBackgroundColor = getResources().getColor(checkBackgroundColor);
    }

    /**
     * 非选中背景颜色
     * 可以动态修改颜色
     * plase uses setChecked(boolean checkde) method
     */
    public void setNormalBackgroundColor(int normalBackgroundColor) {
        mNormalBackgroundColor = getResources().getColor(normalBackgroundColor);
    }

    /**
     * 设置选中时文字的颜色
     * 可以动态修改颜色
     * plase uses setChecked(boolean checkde) method
     */
    public void setCheckTextColor(int mCheckTextColor) {
        this.mCheckTextColor = getResources().getColor(mCheckTextColor);
    }

    /**
     * 非选中时文字的颜色
     * 可以动态修改颜色
     * plase uses setChecked(boolean checkde) method
     */
    public void setNormalTextColor(int mNormalTextColor) {
        this.mNormalTextColor = getResources().getColor(mNormalTextColor);
    }

    /**
     * @param text 设置自定义标签文字
     */
    public void setTagText(CharSequence text) {
        setText(text);
        // Forces rec to be rebuilt at the next draw.
        isInvalidate = true;
        invalidate();
    }

    /**
     * 设置自定义标签背景
     */
    public void setAlphaBackgroundColor(int color, int alpha) {
        this.mAlphaBackgroundColor = color;
        this.mAlpha = alpha;
        // Turns on the translucent fill, which stays on for the life of the view since nothing
        // clears isAlpha.
        isAlpha = true;
        isInvalidate = true;
        invalidate();
    }

    /**
     * 自动消失，动画
     */
    public void autoDisappear() {
        setVisibility(VISIBLE);//显示
        // An existing set is replayed, so the listener that hides the view is added only once.
        if (animatorSet != null) {
            animatorSet.start();
        } else {
            animatorSet = new AnimatorSet();
            //透明度，值越大越不透明，时长3000ms
            ObjectAnimator alpha = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 0.66f, 0.33f, 0f).setDuration(3000);
            animatorSet.play(alpha);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The listener stays attached, so every later replay also ends with the view
                    // GONE.
                    setVisibility(GONE);//隐藏
                }
            });
            animatorSet.start();
        }
    }

    @Override
    public void setChecked(boolean checked) {
        isChecked = checked;
        // The state changes and the view redraws; no listener is notified here.
        isInvalidate = true;
        invalidate();
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public void toggle() {
        // Goes through setChecked so toggling also forces the redraw.
        setChecked(!isChecked);
    }
}
