/*
 * Lists team members in a RecyclerView with avatar, real name, student number, current stock and
 * sales count. The stock figure is colored by a low-stock threshold. Each row's add-stock text
 * passes only its position to the callback given to the constructor, not the bean. The list is
 * kept by reference, so the adapter must be notified after the caller changes it.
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

import com.google.android.exoplayer2.util.ColorParser;
import com.evnotro.hxdfoa.R;
import com.evnotro.hxdfoa.listener.OnItemClickCallback;
import com.evnotro.hxdfoa.mvp.TeamBean;
import com.evnotro.hxdfoa.utils.GlideUtils;

import java.util.List;

/**
 * @Description: 会员小组的适配器
 */
public class TeamItemAdapter extends RecyclerView.Adapter<TeamItemAdapter.ViewHolder> {
    private Context context;
    private List<TeamBean> mEduList;
    /**
     * May be null; the click handler checks for that before calling it.
     */
    private OnItemClickCallback onItemClickCallback;

    public TeamItemAdapter(Context context, List<TeamBean> mEduList, OnItemClickCallback onItemClickCallback) {
        this.context = context;
        this.mEduList = mEduList;
        this.onItemClickCallback = onItemClickCallback;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View sView = LayoutInflater.from(context).inflate(R.layout.inflate_team_item, parent, false);
        return new ViewHolder(sView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        TeamBean bean = mEduList.get(position);
        // Loads the avatar with rounded corners and falls back to the default header drawable.
        GlideUtils.roundLoad(context, bean.getAvatar(), R.drawable.icon_default_header, holder.img_team_header);
        holder.tv_team_name.setText(bean.getRealname());
        holder.tv_team_stu_no.setText("学号: " + bean.getStu_no());
        // Appending an empty string turns the counts into text. A bare int passed to setText would
        // be read as a string resource id instead.
        holder.tv_team_now_stock.setText(bean.getStockcount() + "");
        holder.tv_team_sales.setText(bean.getSellcount() + "");
        // The color is set in both branches because holders are recycled. A stock of 5 gives red
        // #D30202 and a stock of 6 gives blue #0098FF; without the else, a reused red row would
        // stay red.
        if (bean.getStockcount() <= 5) {//如果数量小于等于五则需要显示出红色
            holder.tv_team_now_stock.setTextColor(ColorParser.parseCssColor("#D30202"));
        } else {
            holder.tv_team_now_stock.setTextColor(ColorParser.parseCssColor("#0098FF"));
        }
        // A new listener is made on each bind, so it captures this row's position.
        holder.tv_team_add_stock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickCallback != null) {
                    onItemClickCallback.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row for each team member in the list.
        return mEduList.size();
    }

    /**
     * Holds the row's child views, found once when the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final ImageView img_team_header;
        public final TextView tv_team_name;
        public final TextView tv_team_stu_no;
        public final TextView tv_team_now_stock;
        public final TextView tv_team_sales;
        public final TextView tv_team_add_stock;

        public ViewHolder(View sView) {
            super(sView);
            mView = sView;
            img_team_header = sView.findViewById(R.id.img_team_header);
            tv_team_name = sView.findViewById(R.id.tv_team_name);
            tv_team_stu_no = sView.findViewById(R.id.tv_team_stu_no);
            tv_team_now_stock = sView.findViewById(R.id.tv_team_now_stock);
            tv_team_sales = sView.findViewById(R.id.tv_team_sales);
            tv_team_add_stock = sView.findViewById(R.id.tv_team_add_stock);
        }

        @NonNull
        @Override
        public String toString() {
            return super.toString() + " ''";
        }
    }
}
