/*
 * Shows the signed-in user's profile, with links to phone binding and settings. Each time the
 * fragment is resumed or shown, getRequestData opens the progress dialog and asks the presenter
 * for the user's info with the stored token. getMineUserInfoSuccess then closes the dialog and
 * fills in the avatar, name, number, phone and role icon. onCreatedInitView must have found the
 * views before the success handler or initListener touches them.
 */
package com.evnotro.hxdfoa.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evnotro.hxdfoa.BaseImplFragment;
import com.evnotro.hxdfoa.R;
import com.evnotro.hxdfoa.activity.BindPhoneActivity;
import com.evnotro.hxdfoa.activity.SettingActivity;
import com.evnotro.hxdfoa.mvp.UserInfoBean;
import com.evnotro.hxdfoa.utils.GlideUtils;
import com.evnotro.hxdfoa.utils.Logger;
import com.evnotro.hxdfoa.utils.Tools;

/**
 * A simple {@link androidx.fragment.app.Fragment} subclass.
 * Use the {@link MineFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MineFragment extends BaseImplFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private ImageView img_mine_user_header,img_mine_user_role;
    private TextView tv_mine_user_Name, tv_mine_user_num, tv_user_bind_phone, tv_mine_user_phone, tv_mine_user_setting,tv_mine_qrcode;
    private UserInfoBean userInfoBean;
    /**
     * Starts true so the first onResume loads. onHiddenChanged keeps it equal to !isHidden, so a
     * resume while hidden sends no request.
     */
    private boolean isFragShow = true;

    public MineFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MineFragment.
     */
    public static MineFragment newInstance(String param1, String param2) {
        MineFragment fragment = new MineFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.activity_mine, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every visible resume reloads, so coming back from the bind-phone or settings screen
        // refreshes the profile.
        if(isFragShow){
            getRequestData();
        }
    }

    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        Logger.loge("MineFragment","onHiddenChanged");
        isFragShow = !isHidden;
        if(isFragShow){
            getRequestData();
        }
    }

    private void getRequestData(){
        // The dialog opened here is closed in getMineUserInfoSuccess.
        showProgressDialog();
        mPresenter.getMineUserInfo(Tools.getInstance().getUserToken());
    }

    @Override
    public void getMineUserInfoSuccess(UserInfoBean userInfoBean) {
        super.getMineUserInfoSuccess(userInfoBean);
        dismissProgressDialog();
        // A null bean leaves every view showing what the previous load put there.
        if(userInfoBean != null){
            this.userInfoBean = userInfoBean;
            // The avatar is loaded through GlideUtils.circleLoad, with the default header drawable
            // passed in as well.
            GlideUtils.circleLoad(getActivity(),userInfoBean.getAvatar(), R.drawable.icon_default_header,img_mine_user_header);
            tv_mine_user_Name.setText(userInfoBean.getNickname());
            // The student number is shown after a fixed label prefix.
            tv_mine_user_num.setText("学号："+userInfoBean.getStu_no());
            tv_mine_user_phone.setText(userInfoBean.getMobile());
            // isoa values 2 and 3 each pick a role icon. Any other value leaves the icon as the
            // layout or a previous load set it.
            if(userInfoBean.getIsoa() == 2){
                img_mine_user_role.setImageResource(R.drawable.icon_operate_provider);
            } else if(userInfoBean.getIsoa() == 3){
                img_mine_user_role.setImageResource(R.drawable.icon_service_provider);
            }
        }
    }

    @Override
    protected void initListener() {
        // Both links only open another screen; the profile is reloaded by onResume when the user
        // comes back.
        tv_user_bind_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), BindPhoneActivity.class);
                startActivity(intent);
            }
        });

        tv_mine_user_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onCreatedInitView(View view) {
        // Every view that the success handler and initListener use must be found here first, or
        // those methods would touch null fields.
        img_mine_user_header = view.findViewById(R.id.img_mine_user_header);
        img_mine_user_role = view.findViewById(R.id.img_mine_user_role);
        tv_mine_user_Name = view.findViewById(R.id.tv_mine_user_Name);
        tv_mine_user_num = view.findViewById(R.id.tv_mine_user_num);
        tv_user_bind_phone = view.findViewById(R.id.tv_user_bind_phone);
        tv_mine_user_phone = view.findViewById(R.id.tv_mine_user_phone);
        tv_mine_user_setting = view.findViewById(R.id.tv_mine_user_setting);
        tv_mine_qrcode = view.findViewById(R.id.tv_mine_qrcode);
    }

    @Override
    public int getLayoutId() {
        // Names the same layout that onCreateView inflates.
        return R.layout.activity_mine;
    }

}
