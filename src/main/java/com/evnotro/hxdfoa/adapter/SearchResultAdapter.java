/*
 * Binds search results into a RecyclerView whose rows each hold both a student section and a
 * course section, and the mode set through setType picks which one is shown. Modes 1 and 4 show
 * the circular avatar, nickname and student number. Modes 2 and 3 show the rounded course picture,
 * course name, name1 and price. Each pair of modes differs only in the action icon drawn. Both
 * action icons hand the row position and its bean to the one item callback given to the
 * constructor.
 */
package com.evnotro.hxdfoa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evnotro.hxdfoa.R;
import com.evnotro.hxdfoa.listener.OnCustomClickListener;
import com.evnotro.hxdfoa.mvp.SearchStuOrSubjectBean;
import com.evnotro.hxdfoa.utils.GlideUtils;

import java.util.List;

/**
 * @Description: 搜索
 */
public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.ViewHolder> {
    private Context context;
    /**
     * Kept by reference, not copied, so the caller's changes to the list are what getItemCount and
     * onBindViewHolder read, once the adapter is notified.
     */
    private List<SearchStuOrSubjectBean> mExamCourselist;
    private OnCustomClickListener.OnItemClickCallback onItemClick;
    /**
     * Display mode 1 to 4. It starts at 0, and for 0 or any other value onBindViewHolder runs no
     * branch, leaving both sections as the inflated layout or a recycled row left them.
     */
    private int type;

    public SearchResultAdapter(Context context, List<SearchStuOrSubjectBean> mEduList, OnCustomClickListener.OnItemClickCallback onClickCallback) {
        this.context = context;
        this.mExamCourselist = mEduList;
        this.onItemClick = onClickCallback;
    }

    /**
     * Only stores the mode; rows already on screen keep their old look until they are bound again.
     */
    public void setType(int type) {
        this.type = type;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the XML layout params apply while
        // RecyclerView attaches the row itself.
        View sView = LayoutInflater.from(context).inflate(R.layout.inflate_search_item, parent, false);
        return new ViewHolder(sView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final SearchStuOrSubjectBean searchStuOrSubjectBean = mExamCourselist.get(position);
        // Each branch sets both sections' visibility because holders are recycled, so a row last
        // bound in another mode would otherwise keep the wrong section showing.
        if (type == 1) {
            holder.cst_student.setVisibility(View.VISIBLE);
            holder.cst_course.setVisibility(View.GONE);
            GlideUtils.circleLoad(context, searchStuOrSubjectBean.getAvatar(), R.drawable.icon_default_header, holder.img_oa_student_header);
            holder.tv_oa_student_name.setText(searchStuOrSubjectBean.getNickname());
            holder.tv_oa_student_id.setText("学号：" + searchStuOrSubjectBean.getStu_no());
            holder.img_main_open.setImageResource(R.drawable.icon_oa_course_open);

        } else if (type == 2) {
            holder.cst_student.setVisibility(View.GONE);
            holder.cst_course.setVisibility(View.VISIBLE);
            GlideUtils.roundLoad(context, searchStuOrSubjectBean.getPic_url(), R.drawable.icon_subject_default, holder.img_oa_course);
            holder.tv_oa_course_name.setText(searchStuOrSubjectBean.getCourse_name());
            holder.tv_oa_student_title.setText(searchStuOrSubjectBean.getName1());
            holder.tv_oa_course_price.setText(searchStuOrSubjectBean.getPrice());
            holder.img_main_course_open.setImageResource(R.drawable.icon_oa_course_open);


        } else if (type == 3) {
            holder.cst_student.setVisibility(View.GONE);
            holder.cst_course.setVisibility(View.VISIBLE);
            GlideUtils.roundLoad(context, searchStuOrSubjectBean.getPic_url(), R.drawable.icon_subject_default, holder.img_oa_course);
            holder.tv_oa_course_name.setText(searchStuOrSubjectBean.getCourse_name());
            holder.tv_oa_student_title.setText(searchStuOrSubjectBean.getName1());
            holder.tv_oa_course_price.setText(searchStuOrSubjectBean.getPrice());
            // Same as mode 2 except that the course action shows the confirm icon instead of the
            // open icon.
            holder.img_main_course_open.setImageResource(R.drawable.icon_oa_search_confirm_open);

        } else if (type == 4) {
            holder.cst_student.setVisibility(View.VISIBLE);
            holder.cst_course.setVisibility(View.GONE);
            GlideUtils.circleLoad(context, searchStuOrSubjectBean.getAvatar(), R.drawable.icon_default_header, holder.img_oa_student_header);
            holder.tv_oa_student_name.setText(searchStuOrSubjectBean.getNickname());
            holder.tv_oa_student_id.setText("学号：" + searchStuOrSubjectBean.getStu_no());
            // Same as mode 1 except that the student action shows the confirm icon.
            holder.img_main_open.setImageResource(R.drawable.icon_oa_search_confirm_open);

        }

        // Listeners are attached again on every bind so each one captures this row's position and
        // bean. Both icons are wired in every mode, but a view inside a GONE section takes no
        // touches, so only the visible one responds.
        holder.img_main_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick.onItemClick(position, searchStuOrSubjectBean);
            }
        });
        holder.img_main_course_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick.onItemClick(position, searchStuOrSubjectBean);
            }
        });

    }


    @Override
    public int getItemCount() {
        // One row per bean; an empty list shows no rows.
        return mExamCourselist.size();
    }

    /**
     * Looks up every child view once when the row is created, so binding never repeats
     * findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final ConstraintLayout cst_student;
        public final ConstraintLayout cst_course;
        public final ImageView img_oa_student_header;
        public final TextView tv_oa_student_name;
        public final TextView tv_oa_student_id;
        public final ImageView img_main_open;
        public final ImageView img_oa_course;
        public final TextView tv_oa_course_name;
        public final TextView tv_oa_student_title;
        public final TextView tv_oa_course_price;
        public final ImageView img_main_course_open;

        public ViewHolder(View sView) {
            super(sView);
            mView = sView;
            cst_student = sView.findViewById(R.id.cst_student);
            cst_course = sView.findViewById(R.id.cst_course);
            img_oa_student_header = sView.findViewById(R.id.img_oa_student_header);
            tv_oa_student_name = sView.findViewById(R.id.tv_oa_student_name);
            tv_oa_student_id = sView.findViewById(R.id.tv_oa_student_id);
            img_main_open = sView.findViewById(R.id.img_main_open);
            img_oa_course = sView.findViewById(R.id.img_oa_course);
            tv_oa_course_name = sView.findViewById(R.id.tv_oa_course_name);
            tv_oa_student_title = sView.findViewById(R.id.tv_oa_student_title);
            tv_oa_course_price = sView.findViewById(R.id.tv_oa_course_price);
            img_main_course_open = sView.findViewById(R.id.img_main_course_open);
        }

        @NonNull
        @Override
        public String toString() {
            return super.toString() + " ''";
        }
    }
}
