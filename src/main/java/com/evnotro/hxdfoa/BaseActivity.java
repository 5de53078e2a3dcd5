/*
 * Gives every screen a common setup. onCreate inflates getLayout(), sets a dark-font immersive
 * status bar, runs the setListener and initWeight hooks, and then registers the activity in the
 * application's activity list; onDestroy removes it again. Rx work started through addSubscription
 * is collected in mCompositeDisposable and disposed in onDestroy, along with the shared loading
 * dialog. confirmUpdateDialog handles self-update: its confirm button downloads an APK into the
 * app's external files folder, shows the progress, and passes the file to installApk when the
 * progress reaches 100. Toast, window-dimming and token-check helpers complete the set.
 */
package com.evnotro.hxdfoa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.PermissionUtils;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.evnotro.hxdfoa.download.DownLoadManager;
import com.evnotro.hxdfoa.download.ProgressUpdateListener;
import com.evnotro.hxdfoa.listener.OnDialogClickListener;
import com.evnotro.hxdfoa.utils.Logger;
import com.evnotro.hxdfoa.utils.Tools;
import com.evnotro.hxdfoa.view.TipsDialog;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public abstract class BaseActivity extends RxAppCompatActivity
        {

    /**
     * activity and context both point at this instance once onCreate has run and are null before
     * it. showProgressDialog, backgroundAlpha and installApk go through activity.
     */
    public Activity activity;
    public Context context;
    /**
     * Each activity has one loading dialog, built on the first showProgressDialog call and reused
     * after that.
     */
    private AppCompatDialog progressDialog;
    /**
     * Holds every subscription passed to addSubscription. It is disposed in onDestroy so that late
     * results don't reach a destroyed screen.
     */
    public CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private String mPermissionTag;

    /**
     * The layout resource inflated in onCreate; subclasses must return a valid id.
     */
    public abstract int getLayout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("onCreate","savedInstanceState:"+savedInstanceState);
        // The content view is set before the hooks below, so setListener and initWeight can
        // already find views.
        setContentView(getLayout());
        activity = this;
        context = this;
            ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        setListener();
        initWeight();
        // Pairs with the removal in onDestroy; BaseApplication's exit helpers finish activities
        // through this list.
        BaseApplication.getInstance().addActivity(this);
    }

    /**
     * Below API 23 permissions are granted at install time, so the check returns true there
     * without asking PermissionUtils.
     */
    public boolean hasPermissions(String[] permissions) {
        if (Build.VERSION.SDK_INT >= 23) {
            return PermissionUtils.isGranted(permissions);
        }
        return true;
    }



    /**
     * 更新提示
     *
     * @param msg
     * @param confirm_btn_txt
     * @param cancel_btn_txt
     */
    public void confirmUpdateDialog(String filename,String msg, String confirm_btn_txt, String cancel_btn_txt,
                                    final OnDialogClickListener listener) {
        // The dialog opens with the message visible and the progress bar hidden, and confirming
        // swaps them. The max of 100 matches the percent values the download listener reports.
        final TipsDialog tipsSingleDialog = TipsDialog.createTipsDialog(this, R.layout.dialog_vertion_update);
        final TextView tvMsgContent = tipsSingleDialog.findViewById(R.id.tv_dialog_exist_info2);
        TextView tv_dialog_exist_title = tipsSingleDialog.findViewById(R.id.tv_dialog_exist_title);
        ProgressBar progress_new_version = tipsSingleDialog.findViewById(R.id.progress_new_version);
        tv_dialog_exist_title.setText("版本更新");
        progress_new_version.setMax(100);
        tvMsgContent.setText(msg);

        final TextView btnCertain = tipsSingleDialog.findViewById(R.id.btn_exist_confirm);
        btnCertain.setText(confirm_btn_txt);
        TextView btnCancel = tipsSingleDialog.findViewById(R.id.btn_exist_cancel);
        btnCancel.setText(cancel_btn_txt);
        btnCertain.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tvMsgContent.setVisibility(View.GONE);
                progress_new_version.setVisibility(View.VISIBLE);
                // Disabled so that a second tap can't start another download to the same file.
                btnCertain.setEnabled(false);
                String dirStr=getExternalFilesDir("").getAbsolutePath()+"/apk";
                // Every update uses one fixed path, <external files dir>/apk/ktf.apk, so a new
                // download replaces the previous one.
                final String savePath=dirStr+"/ktf.apk";
                File file=new File(savePath);
                // Deleting an earlier file first means the download always starts with no target
                // file present.
                if(file.exists()){
                    file.delete();
                }
                File dir=new File(dirStr);
                // mkdirs creates the apk folder, and any missing parent folders, the first time it
                // is used.
                if(!dir.exists()){
                    dir.mkdirs();
                }
                Logger.loge("目录存在否",dir.exists()+"");

                DownLoadManager downLoadManager=new DownLoadManager(savePath);
                downLoadManager.downLoad(filename, new ProgressUpdateListener() {
                    @Override
                    public void callCurProgress(int curPro) {
                        Logger.loge("","callCurProgress:"+curPro);
                        progress_new_version.setProgress(curPro);
                        // Installation starts only when the reported value is exactly 100; lower
                        // values only move the bar.
                        if(curPro==100){
                            installApk(savePath);
                        }

                    }

                    @Override
                    public void callBackInstall() {

                    }

                    @Override
                    public void getTotalValue(long total_value) {

                    }
                });

            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tipsSingleDialog.dismiss();
                listener.onDialogCancel();
            }
        });
        // Not cancelable, so back presses and outside touches are ignored. The cancel button is
        // the only way to close the dialog before installing, and it also calls
        // listener.onDialogCancel.
        tipsSingleDialog.setCancelable(false);
        tipsSingleDialog.show();
    }

    /**
     * token是否存在
     * @return
     */
    protected boolean isTokenExist() {
        // A null token and an empty token both count as missing: the user sees a toast and the
        // caller gets false.
        boolean exist = true;
        String token = Tools.getInstance().getUserToken();
        if(TextUtils.isEmpty(token)) {
            showToast("token为空");
            exist = false;
        }
        return exist;
    }

    /**
     * 点击返回键时
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * title左上角事件
     * @param view
     */
    public void onBackPress(View view){
        // Has the public void method(View) shape that a layout's android:onClick attribute needs,
        // and runs the default back handling.
        super.onBackPressed();
    }
    public void finishCurAct(View view){
        // Has the same onClick-ready shape; it finishes the activity directly without going
        // through back handling.
        finish();
    }

    /**
     * Empty hook called from onCreate after the content view is set; setListener runs before
     * initWeight.
     */
    public void setListener() {
    }

    protected void initWeight() {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Disposes every tracked subscription before teardown. In RxJava a disposed composite also
        // disposes anything added to it later.
        onUnsubscribe();
        if(mCompositeDisposable!=null){
            mCompositeDisposable.clear();
        }
        // Dismissing here keeps a dialog that is still showing from leaking its window when the
        // activity is destroyed.
        dismissProgressDialog();
        // Removes this activity directly from the application's list, undoing addActivity in
        // onCreate.
        BaseApplication.getInstance().mActivityList.remove(this);

        super.onDestroy();

    }

    public void installApk(String path){
        File file = new File(path);
        Logger.loge("安装包存在否",file.exists()+"");
        // A missing file makes the method return without any feedback to the user.
        if (!file.exists()) {
            return;
        }
        /**
         *安装
         */
        Uri uri=Uri.fromFile(file);
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri contentUri = FileProvider.getUriForFile(activity, "com.evnotro.hxdfoa.fileprovider", file);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
            }
            startActivity(intent);
        }catch (Throwable t){
            t.printStackTrace();
        }

    }

    /**
     * 提示信息
     *
     * @param msg
     */
    public void showToast(String msg) {
        Toast.makeText(this, msg,Toast.LENGTH_LONG).show();

    }

    /**
     * 提示信息
     *
     * @param msg
     */
    public void showToast(String msg, int gravity) {
        Toast toast;
        // A null or empty msg shows an empty toast instead of passing null to makeText.
        if (TextUtils.isEmpty(msg)) {
            toast = Toast.makeText(this, "",Toast.LENGTH_LONG);
        } else {
            toast = Toast.makeText(this, msg,Toast.LENGTH_LONG);
        }
        // Combines the gravity with zero x/y offsets; for example, Gravity.CENTER puts the toast
        // in the middle of the screen.
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }

    /**
     * 控制背景色的深浅(弹出时变暗，消失时还原)
     */
    public void backgroundAlpha(float alpha) {
        // Sets the alpha of the whole window: 1.0f is fully opaque, and 0.5f draws the activity at
        // half opacity behind a popup. Callers restore it by passing 1.0f.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }


    /**
     * 显示加载进度条
     */
    public void showProgressDialog() {
        showProgressDialog("加载中，请稍后.......");
    }

    /**
     * 显示加载dialog
     *
     * @param progressMsg 加载进度提示信息
     */
    public void showProgressDialog(String progressMsg) {
        // Skipped while activity is null (before onCreate) or the activity is finishing, because
        // showing a dialog then fails for lack of a valid window.
        if (activity != null && !activity.isFinishing()) {
            if (progressDialog == null) {
                progressDialog = new AppCompatDialog(activity);
                progressDialog.setCancelable(false);
                progressDialog.setContentView(R.layout.progress_loading);
                TextView tvInfo = progressDialog.findViewById(R.id.tv_progress_message);
                ImageView iv_frame_loading = progressDialog.findViewById(R.id.iv_frame_loading);
                //加载gif动画
                Glide.with(this)
                        .asGif()
                        .load(R.drawable.loading)
                        .into(iv_frame_loading);
                // The message is applied only when the dialog is first built, so a later call with
                // different text keeps the first text. An empty message keeps the layout's default
                // text.
                if (!TextUtils.isEmpty(progressMsg)) {
                    tvInfo.setText(progressMsg);
                }
            }

            // The isShowing check means repeated calls show the dialog only once.
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    /**
     * 销毁加载进度条
     */
    public void dismissProgressDialog() {
        // Does nothing if the dialog was never built or is already hidden, so onDestroy can call
        // it every time.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }



    /**
     * 绑定Dispose
     *
     * @param observable
     * @param observer
     * @param <T>
     */
    public <T> void addSubscription(Observable<T> observable, DisposableObserver<T> observer) {
        // Creates a new composite only when the field is null. A composite already disposed by
        // onUnsubscribe stays in the field.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        // The observer is tracked before it subscribes, so disposing the composite also stops a
        // request that is still running. Work runs on io threads, and results arrive on the main
        // thread.
        mCompositeDisposable.add(observer);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 绑定Dispose
     *
     * @param disposable
     */
    public void addSubscription(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    /**
     * 解绑Dispose
     */
    public void onUnsubscribe() {
        if (mCompositeDisposable != null) {
            // Unlike clear, dispose leaves the composite unusable: anything added to it afterwards
            // is disposed at once.
            mCompositeDisposable.dispose();
        }
    }

    /**
     * Maps 1 to the Sunday label through 7 to the Saturday label, in the same order as
     * java.util.Calendar's DAY_OF_WEEK. Any value outside 1 to 7 falls back to the Monday label.
     */
    private String getDayOfWeek(int day){
        switch (day){
            case 1:
                return "周日";
            case 2:
                return "周一";
            case 3:
                return "周二";
            case 4:
                return "周三";
            case 5:
                return "周四";
            case 6:
                return "周五";
            case 7:
                return "周六";
            default:
                return "周一";
        }
    }

}
