/*
 * Binds the caller's list into item_mine rows, holding the list by reference so the caller's later
 * changes show after a notify call.
 */
package com.dalrevex.web_ddlsj.adapter.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrevex.web_ddlsj.R;
import com.dalrevex.web_ddlsj.interfaces.IOnItemClickListener;
import com.dalrevex.web_ddlsj.module.SettingItemBean;

import java.util.List;

/** The profile rows (SettingItemBean): icon and text; a tap goes to the listener. */
public class MineAdapter extends RecyclerView.Adapter<MineAdapter.Holder> {
    private final Context mContext;
    private final List<Object> mItems;
    private final IOnItemClickListener mListener;

    public MineAdapter(Context context, List<Object> items, IOnItemClickListener listener) {
        mContext = context;
        mItems = items;
        mListener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_mine, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // The list is typed Object, but every item must be a SettingItemBean; anything else fails
        // the cast.
        SettingItemBean item = (SettingItemBean) mItems.get(position);
        holder.icon.setImageResource(item.getIconResId());
        holder.text.setText(item.getText());
        // The listener gets the item and the position at the time of this bind.
        holder.itemView.setOnClickListener(v -> mListener.onClick(v, item, position));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Finds the icon and text views once per created row, so binds don't search the layout again.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView text;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.iv_icon);
            text = view.findViewById(R.id.tv_text);
        }
    }
}
