/*
 * Shows per-student statistics records in a RecyclerView, with one inflated row for each bean in
 * the caller's list. onBindViewHolder fills in the avatar, nickname, course name, student number,
 * type name and activation time. It then picks a status icon from the bean's status code. The list
 * is held by reference, so the adapter must be notified after the list changes before the rows
 * reflect it.
 */
package com.evnotro.hxdfoa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evnotro.hxdfoa.R;
import com.evnotro.hxdfoa.listener.OnItemClickCallback;
import com.evnotro.hxdfoa.mvp.StatisticsRecordBean;
import com.evnotro.hxdfoa.utils.GlideUtils;

import java.util.List;

public class StatisticsRecordItemAdapter extends RecyclerView.Adapter<StatisticsRecordItemAdapter.ViewHolder> {
    private Context context;
    /**
     * The caller's own list, read directly by onBindViewHolder and getItemCount.
     */
    private List<StatisticsRecordBean> mEduList;
    private OnItemClickCallback onItemClickCallback;
    private int type;

    public StatisticsRecordItemAdapter(Context context, List<StatisticsRecordBean> mEduList, OnItemClickCallback onItemClickCallback) {
        this.context = context;
        this.mEduList = mEduList;
        this.onItemClickCallback = onItemClickCallback;
    }

    public void setCurType(int type) {
        this.type = type;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent without attaching keeps the XML layout params; RecyclerView
        // adds the row itself.
        View sView = LayoutInflater.from(context).inflate(R.layout.inflate_statistics_item, parent, false);
        return new ViewHolder(sView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        final StatisticsRecordBean bean = mEduList.get(position);
        // Loads the avatar clipped to a circle and falls back to the default header drawable.
        GlideUtils.circleLoad(context, bean.getAvatar(), R.drawable.icon_default_header, holder.img_sales_record_header);
        holder.tv_statistics_name.setText(bean.getNickname());
        holder.tv_statistics_subject.setText(bean.getCoursename());
        holder.tv_statistics_child_no.setText("学号:" + bean.getStu_no());
        // The empty-string concatenation forces a String, so setText(CharSequence) is used
        // whatever type getTypename returns. A null value is shown as the text null.
        holder.tv_statistics_title.setText(bean.getTypename() + "");
        holder.tv_statistics_time.setText("激活时间：" + bean.getActive_time());
        // Status codes 0 to 3 each map to one icon. For any other code the image is not set, so a
        // recycled row keeps the icon it showed before.
        if (bean.getStatus() == 0) {
            holder.img_student_status.setImageResource(R.drawable.icon_student_learning);
        } else if (bean.getStatus() == 1) {
            holder.img_student_status.setImageResource(R.drawable.icon_student_pass_exam);
        } else if (bean.getStatus() == 2) {
            holder.img_student_status.setImageResource(R.drawable.icon_student_get_certificate);
        } else if (bean.getStatus() == 3) {
            holder.img_student_status.setImageResource(R.drawable.icon_student_graduate);
        }

    }

    @Override
    public int getItemCount() {
        // Row count follows the list size; an empty list shows nothing.
        return mEduList.size();
    }

    /**
     * Caches the row's child views once at creation so each bind only sets their contents.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final ImageView img_sales_record_header;
        public final TextView tv_statistics_time;
        public final TextView tv_statistics_subject;
        public final TextView tv_statistics_name;
        public final TextView tv_statistics_child_no;
        public final TextView tv_statistics_title;
        public final ImageView img_student_status;

        public ViewHolder(View sView) {
            super(sView);
            mView = sView;
            img_sales_record_header = sView.findViewById(R.id.img_sales_record_header);
            tv_statistics_time = sView.findViewById(R.id.tv_statistics_time);
            tv_statistics_subject = sView.findViewById(R.id.tv_statistics_subject);
            tv_statistics_name = sView.findViewById(R.id.tv_statistics_name);
            tv_statistics_child_no = sView.findViewById(R.id.tv_statistics_child_no);
            tv_statistics_title = sView.findViewById(R.id.tv_statistics_title);
            img_student_status = sView.findViewById(R.id.img_student_status);
        }

        @NonNull
        @Override
        public String toString() {
            return super.toString() + " ''";
        }

    }
}
