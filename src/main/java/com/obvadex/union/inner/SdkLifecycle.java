/*
 * Keeps one registered ActivityLifecycleCallbacks singleton that tracks the activities between
 * create and destroy, plus the last resumed one. It forwards create, resume, pause, stop and
 * destroy to the SDK plugin whenever one is set. SdkRuntime.getCurrentActivity and
 * AbsSdkPlugin.finishAllActivitys read this state.
 */
package com.obvadex.union.inner;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.obvadex.union.link.AbsSdkPlugin;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录存活的Activity，并把生命周期转给渠道插件
 */
public class SdkLifecycle implements Application.ActivityLifecycleCallbacks {
    private static final SdkLifecycle instance = new SdkLifecycle();
    private final List<Activity> activities = new ArrayList<>();
    private Activity resumedActivity;

    public static SdkLifecycle getInstance() {
        return instance;
    }

    public void register(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * 当前Activity：最后resume的，否则最后创建的
     */
    public Activity getCurrentActivity() {
        if (resumedActivity != null) {
            return resumedActivity;
        }
        // Pause does not clear the resumed activity; only destroy does. For example, with A and B
        // created and A resumed, A is current; once A is destroyed, B, the last created, becomes
        // current.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public void finishAll() {
        // Iterates over a copy because finishing can lead to onActivityDestroyed removing entries
        // while the loop runs.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    private static AbsSdkPlugin plugin() {
        return SdkRuntime.getSdkPlugin();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
        // With no plugin set, forwarding is skipped, but the activity is still tracked.
        if (plugin() != null) plugin().onCreate(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedActivity = activity;
        if (plugin() != null) plugin().onResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (plugin() != null) plugin().onPause(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (plugin() != null) plugin().onStop(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
        if (resumedActivity == activity) {
            resumedActivity = null;
        }
        if (plugin() != null) plugin().onDestroy(activity);
    }
}
