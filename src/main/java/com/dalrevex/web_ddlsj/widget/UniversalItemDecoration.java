/*
 * Lets a subclass choose per-adapter-position spacing around RecyclerView items and optionally
 * fill that spacing with a colour. The offset override and onDraw both ask the abstract
 * getItemOffsets(int) for each item, so it must answer consistently for a position, and null means
 * no spacing. onDraw paints each ColorDecoration's ring of spacing with one shared Paint.
 */
package com.dalrevex.web_ddlsj.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Offsets each item by the Decoration that getItemOffsets(position) gives; a ColorDecoration's
 * offsets are painted in its colour.
 */
public abstract class UniversalItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint();

    /**
     * Called during layout and again on every draw for each visible item, so it should be cheap.
     */
    public abstract Decoration getItemOffsets(int position);

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A negative adapter position marks a view with no current adapter position; the subclass
        // is not asked then.
        int position = parent.getChildAdapterPosition(view);
        Decoration decoration = position < 0 ? null : getItemOffsets(position);
        if (decoration != null) {
            // Values are pixels; with null, outRect keeps whatever RecyclerView passed in.
            outRect.set(decoration.left, decoration.top, decoration.right, decoration.bottom);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            Decoration d = position < 0 ? null : getItemOffsets(position);
            // instanceof is false for null too, so plain Decorations and unknown positions draw
            // nothing.
            if (!(d instanceof ColorDecoration)) {
                continue;
            }
            mPaint.setColor(((ColorDecoration) d).decorationColor);
            int l = child.getLeft(), t = child.getTop(), r = child.getRight(), b = child.getBottom();
            // The top and bottom strips span the side offsets too, so corners fill once. Child
            // 0..100 by 0..50 with all offsets 8 gives top (-8,-8,108,0), bottom (-8,50,108,58),
            // left (-8,0,0,50), right (100,0,108,50).
            c.drawRect(l - d.left, t - d.top, r + d.right, t, mPaint);
            c.drawRect(l - d.left, b, r + d.right, b + d.bottom, mPaint);
            c.drawRect(l - d.left, t, l, b, mPaint);
            c.drawRect(r, t, r + d.right, b, mPaint);
        }
    }

    public static class Decoration {
        public int left;
        public int top;
        public int right;
        public int bottom;
    }

    public static class ColorDecoration extends Decoration {
        /**
         * Colour int handed straight to Paint.setColor.
         */
        public int decorationColor;
    }
}
