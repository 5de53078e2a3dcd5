/*
 * Holds process-wide state. onCreate stores the application in the static instance and context
 * fields, initialises the utility library and builds the Dagger AppComponent. mActivityList,
 * filled by BaseActivity, and mChoiceActList, filled through addChoiceAct, track live activities,
 * and the exit helpers finish either all of them or a subset chosen by class. A static
 * name-to-activity map keeps a separate group that can be finished together. exit finishes the
 * tracked activities and then ends the process.
 */
package com.evnotro.hxdfoa;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.evnotro.hxdfoa.activity.LoginActivity;
import com.evnotro.hxdfoa.activity.SettingActivity;
import com.evnotro.hxdfoa.di.component.AppComponent;
import com.evnotro.hxdfoa.di.component.DaggerAppComponent;
import com.evnotro.hxdfoa.di.module.ApiModule;
import com.evnotro.hxdfoa.di.module.AppModule;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class BaseApplication extends Application {

    public static Context context;

    /**
     * Static, so it lasts as long as the process. There is one entry per name, and adding a name
     * again replaces the earlier activity.
     */
    private static Map<String,Activity> destroyMap = new HashMap<>();

    /**
     * Entries stay here until BaseActivity.onDestroy removes them or clearActList empties the
     * list.
     */
    public List<Activity> mActivityList = new LinkedList<Activity>();
    public List<Activity> mChoiceActList = new LinkedList<Activity>();

    public  static int qualityLevel;

    public static BaseApplication instance;

    /**
     * Creates a BaseApplication on demand if instance is unset. onCreate sets instance to the real
     * application object, so calls made after startup get that object.
     */
    public static BaseApplication getInstance(){
        if (instance == null){
            instance = new BaseApplication();
        }
        return instance;
    }

    /**
     * Built in onCreate; null before then.
     */
    AppComponent appComponent = null;


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // Set before any activity starts, so the getInstance calls in BaseActivity reach this
        // object.
        instance = this;
        Utils.init(this);
        //初始化 Dagger2
        appComponent = DaggerAppComponent.builder()
                .apiModule(new ApiModule())
                .appModule(new AppModule(this))
                .build();

    }

    /**
     * 初始化第三方崩溃统计
     */
    public void initUmeng() {

        //检测闪退的SDK
        Utils.init(this);
        // The third argument, false, turns off the crash SDK's debug mode.
        CrashReport.initCrashReport(this, "BUGLY_APP_ID", false);
    }

    public void addActivity(Activity activity)
    {
        mActivityList.add(activity);
    }

    public void addChoiceAct(Activity activity){
        mChoiceActList.add(activity);
    }

    /**
     * 保留设置Activity退出其他Act
     */
    public void exitOther(){
        for (Activity activity : mActivityList) {
            if (activity != null) {
                // The class is compared exactly, so subclasses of SettingActivity are finished as
                // well.
                if(!activity.getClass().equals(SettingActivity.class)) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * 退出登录Activity
     */
    public void exitLoginAct(){
        for (Activity activity : mActivityList) {
            if (activity != null) {
                // Only activities whose class is exactly LoginActivity are finished.
                if(activity.getClass().equals(LoginActivity.class)) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * 退出所有act
     */
    public void exitAllActivity(){
        for (Activity activity : mActivityList) {
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * 退出所有选择注册方式的Act
     */
    public void exitChoiceAllAct(){
        for (Activity activity : mChoiceActList) {
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * 清空actlist
     */
    public void clearActList(){
        mActivityList.clear();
    }

    /**
     * 需要销毁的Activity添加进来
     * @param activity
     * @param destroyActivityName
     */
    public static void addDestroyActivity(Activity activity,String destroyActivityName)
    {
        // Stores the activity under destroyActivityName, replacing any activity stored under the
        // same name.
        destroyMap.put(destroyActivityName, activity);
    }

    /**
     * 退出需要销毁的Activity所存储的所有Activity实例
     */
    public static void destroyAllActivity()
    {
        // Finishes each stored activity but leaves its entry in the map; removeDestroyActivity or
        // clearDestroyActivity remove entries.
        Iterator<String> iterator = destroyMap.keySet().iterator();
        while(iterator.hasNext()){
            String key = iterator.next();
            destroyMap.get(key).finish();
        }
    }

    /**
     * 移除指定名称的待销毁Activity
     */
    public static void removeDestroyActivity(String destroyActivityName)
    {
        destroyMap.remove(destroyActivityName);
    }

    /**
     * 清空所有管理对象
     */
    public static void clearDestroyActivity(){
        if (destroyMap.size()>0){
            destroyMap.clear();
        }
    }

    /**
     * 应用退出
     */
    public void exit() {
        // The finally block runs even if finishing throws, so the process is always killed.
        // killProcess targets the current pid, and System.exit(0) follows it.
        try {
            for (Activity activity : mActivityList) {
                if (activity != null) {
                    activity.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            //结束进程
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }

    }

}
