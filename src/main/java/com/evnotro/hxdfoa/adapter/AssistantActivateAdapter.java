/*
 * Binds a list of activated codes to rows showing the user's circular avatar, code, nickname and
 * activation time. The caller owns the list and must notify the adapter after changing it, because
 * getItemCount reads its size directly.
 */
package com.evnotro.hxdfoa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnotro.hxdfoa.R;
import com.evnotro.hxdfoa.mvp.AssistantActivateBean;
import com.evnotro.hxdfoa.utils.GlideUtils;

import java.util.List;

public class AssistantActivateAdapter extends RecyclerView.Adapter<AssistantActivateAdapter.ViewHolder> {

    /**
     * Held by reference, so rows always reflect the caller's current list.
     */
    private List<AssistantActivateBean> mExamCourselist;
    private Context context;

    public AssistantActivateAdapter(Context context, List<AssistantActivateBean> mExamCourselist) {
        this.context = context;
        this.mExamCourselist = mExamCourselist;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.inflate_assistant_activate, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        AssistantActivateBean dataBean = mExamCourselist.get(position);
        // Loads the avatar as a circle, with the default header drawable used as the fallback
        // image.
        GlideUtils.circleLoad(context, dataBean.getAvatar(), R.drawable.icon_default_header, viewHolder.img_assistant_header);
        viewHolder.tv_assistant_card_number.setText("激活码："+dataBean.getVoucher_no());
        // Concatenating with an empty string turns a null nickname into the text "null" rather
        // than failing in setText.
        viewHolder.tv_assistant_name.setText(""+dataBean.getNickname());
        viewHolder.tv_assistant_activate_time.setText("激活时间："+dataBean.getActive_time());
    }

    @Override
    public int getItemCount() {
        return mExamCourselist.size();
    }

    /**
     * 内部类 ViewHolder
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Each view is looked up once when the holder is created and reused on every bind.
         */
        public final View mView;
        public final ImageView img_assistant_header;
        public final TextView tv_assistant_card_number;
        public final TextView tv_assistant_name;
        public final TextView tv_assistant_activate_time;
        public ViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            img_assistant_header = itemView.findViewById(R.id.img_assistant_header);
            tv_assistant_card_number = itemView.findViewById(R.id.tv_assistant_card_number);
            tv_assistant_name = itemView.findViewById(R.id.tv_assistant_name);
            tv_assistant_activate_time = itemView.findViewById(R.id.tv_assistant_activate_time);
        }

        @Override
        public String toString() {
            return super.toString() + " ''";
        }
    }

}
