/*
 * Presents one RecyclerView list in three runs: the header views, then the wrapped adapter's
 * items, then the footer views. Header and footer rows get view types counted up from two fixed
 * bases far below ordinary types, so onCreateViewHolder can tell them apart and wrap the stored
 * view. Every other type, and every bind, goes to the wrapped adapter with the header count taken
 * off the position.
 */
package com.dalrevex.web_ddlsj.adapter.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an adapter and shows header views before its items and footer views after them. The
 * inner adapter's changes are passed on as a whole.
 */
public class HeaderAndFooterRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Header i gets type TYPE_HEADER + i and footer j gets TYPE_FOOTER + j, so with 2 headers the
     * header types are MIN_VALUE and MIN_VALUE + 1.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE / 2;

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> mInner;
    private final List<View> mHeaders = new ArrayList<>();
    private final List<View> mFooters = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public HeaderAndFooterRecyclerViewAdapter(RecyclerView.Adapter inner) {
        mInner = inner;
        // Every inner position is shifted by the header count, so each inner change is passed on
        // as a full refresh rather than as a range.
        mInner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    public void addHeaderView(View header) {
        mHeaders.add(header);
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        mFooters.add(footer);
        notifyDataSetChanged();
    }

    public int getHeaderViewsCount() {
        return mHeaders.size();
    }

    public int getFooterViewsCount() {
        return mFooters.size();
    }

    @Override
    public int getItemCount() {
        // With 2 headers, 5 inner items and 1 footer the list has 8 rows: 0 and 1 are headers, 2
        // to 6 are items and 7 is the footer.
        return mHeaders.size() + mInner.getItemCount() + mFooters.size();
    }

    @Override
    public int getItemViewType(int position) {
        int inner = mInner.getItemCount();
        if (position < mHeaders.size()) {
            return TYPE_HEADER + position;
        }
        // In that example position 7 gives TYPE_FOOTER + 7 - 2 - 5, which is the first footer's
        // type.
        if (position >= mHeaders.size() + inner) {
            return TYPE_FOOTER + position - mHeaders.size() - inner;
        }
        return mInner.getItemViewType(position - mHeaders.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        // A type is checked against the header range first, then the footer range; a type from the
        // wrapped adapter that falls in neither goes on to it.
        if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + mHeaders.size()) {
            view = mHeaders.get(viewType - TYPE_HEADER);
        } else if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + mFooters.size()) {
            view = mFooters.get(viewType - TYPE_FOOTER);
        }
        if (view == null) {
            return mInner.onCreateViewHolder(parent, viewType);
        }
        // Stored views get full-width, wrap-height params so they lay out as RecyclerView rows.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int inner = position - mHeaders.size();
        // Header and footer rows have nothing to bind, so only inner rows are passed on, shifted
        // back by the header count.
        if (inner >= 0 && inner < mInner.getItemCount()) {
            mInner.onBindViewHolder(holder, inner);
        }
    }
}
