/*
 * Binds message items to rows with a formatted time and the message text. The caller owns the list
 * and the adapter reads it live.
 */
package com.evnotro.hxdfoa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnotro.hxdfoa.R;
import com.evnotro.hxdfoa.mvp.MessageItemBean;
import com.evnotro.hxdfoa.utils.Utility;

import java.util.List;

public class MessageItemAdapter extends RecyclerView.Adapter<MessageItemAdapter.ViewHolder> {


    private List<MessageItemBean> mEduList;
    private Context context;
    private boolean isShow;

    public MessageItemAdapter(Context context, List<MessageItemBean> mEduList) {
        this.context = context;
        this.mEduList = mEduList;
    }

    /**
     * Stores the flag and rebinds every row at once through notifyDataSetChanged.
     */
    public void setShow(boolean show) {
        isShow = show;
        notifyDataSetChanged();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.inflate_message_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        MessageItemBean itemData = mEduList.get(position);
        // The raw add_time is turned into display text by Utility.String2AllDate before it is
        // shown.
        viewHolder.tv_msg_time.setText(Utility.String2AllDate(itemData.getAdd_time()));
        viewHolder.tv_msg_content.setText(itemData.getContent());
    }

    @Override
    public int getItemCount() {
        return mEduList.size();
    }

    /**
     * 内部类 ViewHolder
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView tv_msg_time;
        public final TextView tv_msg_content;
        public ViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            tv_msg_content = itemView.findViewById(R.id.tv_msg_content);
            tv_msg_time = itemView.findViewById(R.id.tv_msg_time);
        }

        @Override
        public String toString() {
            return super.toString() + " ''";
        }
    }

}
