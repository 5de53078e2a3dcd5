/*
 * Binds material entries to cards with a rounded image, the text content, a "new" badge and a
 * video marker. It also forwards share taps with the card's current image. Both flags are integers
 * where 0 hides the marker and any other value shows it.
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
import com.evnotro.hxdfoa.mvp.MeterialBean;
import com.evnotro.hxdfoa.utils.GlideUtils;

import java.util.List;

public class MaterialItemAdapter extends RecyclerView.Adapter<MaterialItemAdapter.ViewHolder> {


    private List<MeterialBean> mEduList;
    private Context context;
    /**
     * Optional. Share taps are ignored when it is null.
     */
    private OnItemClickCallback onItemClickCallback;


    public MaterialItemAdapter(Context context, List<MeterialBean> mEduList, OnItemClickCallback onItemClickCallback) {
        this.context = context;
        this.mEduList = mEduList;
        this.onItemClickCallback =onItemClickCallback;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.inflate_material_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        MeterialBean itemData = mEduList.get(position);

        // Loads the image with rounded corners and falls back to the default subject drawable.
        GlideUtils.roundLoad(context, itemData.getImg() , R.drawable.icon_subject_default, viewHolder.img_material);
        // Uses an explicit show or hide in both branches, so recycled cards never keep another
        // item's badge or video icon.
        if (itemData.getIsnew() == 0) {
            viewHolder.img_material_newest.setVisibility(View.GONE);
        } else {
            viewHolder.img_material_newest.setVisibility(View.VISIBLE);
        }
        viewHolder.tv_material_content.setText(itemData.getContent());
        if (itemData.getType() == 0) {
            viewHolder.img_material_is_video.setVisibility(View.GONE);
        } else {
            viewHolder.img_material_is_video.setVisibility(View.VISIBLE);
        }

        // Only the share text is clickable here, not the whole card.
        viewHolder.tv_material_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickCallback != null) {
                    // Passes whatever drawable the image view holds at tap time. That is the
                    // placeholder if loading has not finished, or null if nothing has been set,
                    // plus the position captured at bind time.
                    onItemClickCallback.onItemClick(viewHolder.img_material.getDrawable(),position);
                }
            }
        });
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
        public final ImageView img_material_newest;
        public final ImageView img_material;
        public final TextView tv_material_content;
        public final TextView tv_material_share;
        public final ImageView img_material_is_video;
        public ViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            img_material_newest = itemView.findViewById(R.id.img_material_newest);
            img_material = itemView.findViewById(R.id.img_material);
            tv_material_content = itemView.findViewById(R.id.tv_material_content);
            tv_material_share = itemView.findViewById(R.id.tv_material_share);
            img_material_is_video = itemView.findViewById(R.id.img_material_is_video);
        }

        @Override
        public String toString() {
            return super.toString() + " ''";
        }
    }

}
