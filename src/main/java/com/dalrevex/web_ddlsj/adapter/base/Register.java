/*
 * Maps two item classes of a MultiTypeAdapter to their row binders. Pictures become image rows
 * that open the detail screen with the picture's id. Label items become a full-width row naming
 * that label, and a tap on it hands the listener the label with its index in Constant.TAG.
 */
package com.dalrevex.web_ddlsj.adapter.base;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dalrevex.web_ddlsj.R;
import com.dalrevex.web_ddlsj.common.constant.Constant;
import com.dalrevex.web_ddlsj.interfaces.IOnItemClickListener;
import com.dalrevex.web_ddlsj.module.LableList;
import com.dalrevex.web_ddlsj.module.PicList;
import com.dalrevex.web_ddlsj.ui.activity.news.NewsDetialActivity;
import com.dalrevex.web_ddlsj.util.ImageLoader;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

/** The binders of the picture lists. */
public class Register {

    /**
     * Pictures open their detail; a label item (the next label, at the end of a label's last page)
     * calls the listener with that label's tab position.
     */
    public static void registerPicList(MultiTypeAdapter adapter, IOnItemClickListener listener) {
        // Both classes must be registered before such items are set on the adapter, or the adapter
        // has no binder for them.
        adapter.register(PicList.RespDataBean.class, new PicBinder());
        adapter.register(LableList.RespDataBean.class, new NextLabelBinder(listener));
    }

    static class PicBinder extends ItemViewBinder<PicList.RespDataBean, RecyclerView.ViewHolder> {
        @NonNull
        @Override
        protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_pic, parent, false)) {
            };
        }

        @Override
        protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull PicList.RespDataBean item) {
            // The cast needs the root view of item_pic to be an ImageView.
            ImageView iv = (ImageView) holder.itemView;
            // The default picture is passed for all three image slots.
            ImageLoader.displayPicR(iv.getContext(), item.getPicUrl(), iv, false, -1, null,
                    R.mipmap.pic_default, R.mipmap.pic_default, R.mipmap.pic_default);
            // The click listener is set on every bind, so a recycled view opens the item just
            // bound rather than the one it showed before.
            iv.setOnClickListener(v -> v.getContext().startActivity(
                    new Intent(v.getContext(), NewsDetialActivity.class).putExtra(NewsDetialActivity.EXTRA_ID, item.getId())));
        }
    }

    static class NextLabelBinder extends ItemViewBinder<LableList.RespDataBean, RecyclerView.ViewHolder> {
        private final IOnItemClickListener listener;

        NextLabelBinder(IOnItemClickListener listener) {
            this.listener = listener;
        }

        @NonNull
        @Override
        protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            View view = inflater.inflate(R.layout.item_next_label, parent, false);
            // The inflated params are copied so width and height stay; full span makes the label
            // row cover every column of the staggered grid.
            StaggeredGridLayoutManager.LayoutParams lp = new StaggeredGridLayoutManager.LayoutParams(view.getLayoutParams());
            lp.setFullSpan(true);
            view.setLayoutParams(lp);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull LableList.RespDataBean item) {
            ((TextView) holder.itemView).setText("下一个分类：" + item.getLabelName());
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    // LableList.RespDataBean does not override equals, so indexOf finds the item
                    // only if it is the same object held in Constant.TAG, which NewsLabelPresenter
                    // adds; any other object gives -1.
                    listener.onClick(v, item, Constant.TAG.indexOf(item));
                }
            });
        }
    }
}
