/*
 * Binds a list of codes to rows that show the code and a copy button whose color reflects the
 * item's copy state. A tap anywhere on a row reports that row's position to the optional listener.
 * The caller owns the list, and the listener is expected to act on it and then refresh the
 * adapter.
 */
package com.evnotro.hxdfoa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnotro.hxdfoa.R;
import com.evnotro.hxdfoa.listener.OnItemClickCallback;
import com.evnotro.hxdfoa.mvp.AssistantActivateBean;

import java.util.List;

public class AssistantActivateNoAdapter extends RecyclerView.Adapter<AssistantActivateNoAdapter.ViewHolder> {

    private List<AssistantActivateBean> mExamCourselist;
    private Context context;
    private OnItemClickCallback mListener;
    /**
     * Stored through setShowAssigin. The default is false until a caller sets it.
     */
    private boolean isShowAssigin=false;

    private int userCount;
    public void setShowAssigin(boolean showAssigin) {
        isShowAssigin = showAssigin;
    }

    public AssistantActivateNoAdapter(Context context, List<AssistantActivateBean> mExamCourselist, OnItemClickCallback mListener) {
        this.context = context;
        this.mExamCourselist = mExamCourselist;
        this.mListener = mListener;
    }

    public void setUserCount(int count) {
        userCount = count;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.inflate_assistant_activate_no, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        AssistantActivateBean bean = mExamCourselist.get(position);
        viewHolder.tv_assistant_card_number1.setText("激活码："+bean.getVoucher_no());
        // A copied item gets the gray background and any other gets the blue one. Both branches
        // set it, so a recycled row never keeps the previous item's color.
        if (bean.isCopy()){
            viewHolder.tv_assistant_card_copy.setBackgroundResource(R.drawable.shape_rec_solid_graydddf_corner5);
        }else {
            viewHolder.tv_assistant_card_copy.setBackgroundResource(R.drawable.shape_rec_solid_blue0098_corner5);
        }
        // The listener is attached on every bind, replacing the old one. The position captured is
        // the one at bind time, so it goes stale if rows move without a rebind.
        viewHolder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mExamCourselist.size();
    }

    /**
     * 内部类 ViewHolder
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView tv_assistant_card_number1;
        public final TextView tv_assistant_card_copy;

        public ViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            tv_assistant_card_number1 = itemView.findViewById(R.id.tv_assistant_card_number1);
            tv_assistant_card_copy = itemView.findViewById(R.id.tv_assistant_card_copy);
        }

        @Override
        public String toString() {
            return super.toString() + " ''";
        }

    }

}
