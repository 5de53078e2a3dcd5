/*
 * Hosts three tab fragments in frameLayout_main and switches between them from the rg_main radio
 * group. Each fragment is created the first time its tab is picked, added once to the container
 * and recorded in fragmentList. showFragment then hides every other recorded fragment and shows
 * the picked one, so fragments stay alive between switches. initView clicks the first tab to show
 * the home fragment at start, and a result for request code 293 jumps to the second tab.
 */
package com.evnotro.hxdfoa.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;
import com.evnotro.hxdfoa.BaseImplActivity;
import com.evnotro.hxdfoa.R;
import com.evnotro.hxdfoa.fragment.MessageFragment;
import com.evnotro.hxdfoa.fragment.MineFragment;
import com.evnotro.hxdfoa.fragment.ServerOaFragment;
import com.evnotro.hxdfoa.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseImplActivity {

    private static final String TAG = "MainActivity";
    private FrameLayout frameLayout_main;
    private RadioGroup rg_main;
    /**
     * Fragments already added to the container, in the order they were first shown; showFragment
     * hides all but the selected one.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private ServerOaFragment serverOaFragment;
    private MineFragment mineFragment;
    private MessageFragment messageFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        frameLayout_main = findViewById(R.id.frameLayout_main);
        rg_main = findViewById(R.id.rg_main);
        Tools.getInstance().getUserBean(this);
        rg_main.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked button is bolded and every other button is set back to the default
                // typeface; the cast needs every child of rg_main to be a RadioButton.
                for (int i = 0; i < rg_main.getChildCount(); i++) {
                    RadioButton radioButton = (RadioButton) rg_main.getChildAt(i);
                    if (radioButton.isChecked()) {
                        radioButton.setTypeface(Typeface.DEFAULT_BOLD);
                    } else {
                        radioButton.setTypeface(Typeface.DEFAULT);
                    }
                }
                switch (checkedId){
                    case R.id.rb_main_page:
                        ImmersionBar.with(MainActivity.this).statusBarDarkFont(true, 0.2f).init();
                        // The home tab reloads the user each time it is picked.
                        Tools.getInstance().getUserBean(MainActivity.this);
                        addServerOaFragment();
                        break;
                    case R.id.rb_main_learn:
                        ImmersionBar.with(MainActivity.this).statusBarDarkFont(true, 0.2f).init();
                        addMessageFragment();
                        break;
                    case R.id.rb_main_mine:
                        ImmersionBar.with(MainActivity.this).statusBarDarkFont(true, 0.2f).init();
                        addMineFragment();
                        break;
                }
            }
        });
        // Clicking the first child checks it and runs the listener above, so the home fragment
        // appears without user input; the listener must be set before this click.
        rg_main.getChildAt(0).performClick();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 293 with RESULT_OK selects the second tab, which shows the message
        // fragment.
        if (requestCode == 293 && resultCode == RESULT_OK){
            //切换到第二个标签页
            rg_main.getChildAt(1).performClick();
        }
    }

    private void addServerOaFragment() {
        if (serverOaFragment == null) {
            serverOaFragment = ServerOaFragment.newInstance("", "");
        }
        addFragment(serverOaFragment);
        showFragment(serverOaFragment);
    }

    private void addMineFragment() {
        if (mineFragment == null) {
            mineFragment = MineFragment.newInstance("", "");
        }
        addFragment(mineFragment);
        showFragment(mineFragment);
    }

    private void addMessageFragment() {
        if (messageFragment == null) {
            messageFragment = MessageFragment.newInstance("", "");
        }
        addFragment(messageFragment);
        showFragment(messageFragment);
    }


    /**
     * isAdded guards against adding the same fragment twice, which the fragment manager rejects
     * with an exception.
     */
    private void addFragment(Fragment fragment) {
        if (!fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.frameLayout_main, fragment).commit();
            fragmentList.add(fragment);
        }
    }

    private void showFragment(Fragment fragment) {
        for (Fragment fragmentHide : fragmentList) {
            if (fragmentHide != fragment) {
                // Each hide and the final show are separate committed transactions.
                getSupportFragmentManager().beginTransaction().hide(fragmentHide).commit();
            }
        }
        getSupportFragmentManager().beginTransaction().show(fragment).commit();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }
}
