/*
 * Binds sales records to rows showing the buyer's circular avatar, activation time, nickname,
 * student number and course name. The list is read live from the caller, so changes need a notify
 * call on the adapter.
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
import com.evnotro.hxdfoa.listener.OnItemClickCallback;
import com.evnotro.hxdfoa.mvp.SalesRecordBean;
import com.evnotro.hxdfoa.utils.GlideUtils;

import java.util.List;

public class SalesRecordItemAdapter extends RecyclerView.Adapter<SalesRecordItemAdapter.ViewHolder> {


    private List<SalesRecordBean> mEduList;
    private Context context;
    /**
     * Kept from the constructor and may be null.
     */
    private OnItemClickCallback onItemClickCallback;


    public SalesRecordItemAdapter(Context context, List<SalesRecordBean> mEduList, OnItemClickCallback onItemClickCallback) {
        this.context = context;
        this.mEduList = mEduList;
        this.onItemClickCallback =onItemClickCallback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.inflate_sales_record_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        SalesRecordBean salesRecordBean = mEduList.get(position);
        GlideUtils.circleLoad(context,salesRecordBean.getAvatar(), R.drawable.icon_default_header,viewHolder.img_sales_record_header);
        // The time and names are shown as received, without formatting. Only the student number
        // gets a label prefix.
        viewHolder.tv_sales_record_time.setText(salesRecordBean.getActive_time());
        viewHolder.tv_sales_record_name.setText(salesRecordBean.getNickname());
        viewHolder.tv_sales_record_no.setText("学号:"+salesRecordBean.getStu_no());
        viewHolder.tv_sales_record_title.setText(salesRecordBean.getCourse_name());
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
        public final ImageView img_sales_record_header;
        public final TextView tv_sales_record_time;
        public final TextView tv_sales_record_name;
        public final TextView tv_sales_record_title;
        public final TextView tv_sales_record_no;

        /**
         * Views are found once per holder and bound repeatedly as rows are recycled.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            img_sales_record_header = itemView.findViewById(R.id.img_sales_record_header);
            tv_sales_record_time = itemView.findViewById(R.id.tv_sales_record_time);
            tv_sales_record_name = itemView.findViewById(R.id.tv_sales_record_name);
            tv_sales_record_no = itemView.findViewById(R.id.tv_sales_record_no);
            tv_sales_record_title = itemView.findViewById(R.id.tv_sales_record_title);
        }

        @Override
        public String toString() {
            return super.toString() + " ''";
        }
    }

}
