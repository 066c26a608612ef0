/*
 * Keeps a static stack of AppCompatActivity instances that callers add and remove, and offers
 * queries and bulk finishing over it. Every query copies the stack into an array first, so
 * finishing or removing inside a loop does not disturb the iteration. Class matching is either
 * exact Class equality or full class name equality, so subclasses never match. The stack is
 * created lazily on the first add, and every method treats a null stack as empty.
 */
package com.belreza.core2.base;

import android.app.Activity;

import androidx.annotation.Keep;
import androidx.appcompat.app.AppCompatActivity;

import com.adsdk.core.ast.lang.LanguageCheckUtils;

import java.util.Stack;

@Keep
public class ActivityManager {


    /**
     * Shared by all callers; the last element is the most recently added activity.
     */
    public static volatile Stack<AppCompatActivity> mAppCompatActivities;
    public static ActivityManagerCallback sActivityManagerCallback;


    /**
     * The holder class defers creating the singleton until first use.
     */
    public static final ActivityManager getInstance() {
        return ActivityManagerHolder.INSTANCE;
    }

    public static final class ActivityManagerHolder {
        public static final ActivityManager INSTANCE = new ActivityManager();
    }

    /**
     * 結束全部Activity
     */
    public void finishAllActivity() {
        if (null != mAppCompatActivities) {
            try {
                AppCompatActivity[] activities = mAppCompatActivities.toArray(new AppCompatActivity[mAppCompatActivities.size()]);
                /**
                 *結束全部Activity
                 */
                for (Activity activity : activities) {
                    if (activity != null) {
                        activity.finish();
                    }
                }
                // Entries are cleared only after every activity has been asked to finish. An
                // exception during the loop skips the clear.
                mAppCompatActivities.clear();
                /**
                 * 後台強制回收
                 */
                System.gc();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Finishes every stacked activity of exactly this class but leaves them in the stack.
     */
    public void finishActivity(Class<?> claz) {
        if (null != mAppCompatActivities) {
            try {
                AppCompatActivity[] activities = mAppCompatActivities.toArray(new AppCompatActivity[mAppCompatActivities.size()]);
                /**
                 *結束Activity
                 */
                for (Activity activity : activities) {
                    if (activity != null && activity.getClass().equals(claz)) {
                        activity.finish();
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Duplicates are allowed, so adding the same activity twice stores it twice.
     */
    public void addActivityToStack(AppCompatActivity activity) {
        if (mAppCompatActivities == null) {
            mAppCompatActivities = new Stack<AppCompatActivity>();
        }
        mAppCompatActivities.add(activity);
    }

    public AppCompatActivity getLastActivity() {
        // Returns the top of the stack, or null when the stack is null or empty.
        return ActivityManager.mAppCompatActivities != null && !ActivityManager.mAppCompatActivities.isEmpty() ? ActivityManager.mAppCompatActivities.size() > 0 ? ActivityManager.mAppCompatActivities.lastElement() : null : null;
    }

    /**
     * An empty or null stack returns true. Any size other than 1 returns false. With one entry,
     * the result is whether its class name matches.
     */
    public boolean isOnlyThisActivityClassNameInsideStack(String className) {
        boolean bool = true;
        if (mAppCompatActivities == null || mAppCompatActivities.isEmpty()) {
            return bool;
        } else if (mAppCompatActivities.size() != 1) {
            return false;
        } else {
            try {
                AppCompatActivity[] activities = ActivityManager.mAppCompatActivities.toArray(
                        new AppCompatActivity[ActivityManager.mAppCompatActivities.size()]);
                for (Activity activity : activities) {
                    if (activity != null && activity.getClass().getName().equals(className)) {
                        return true;
                    }
                }
                return false;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * Returns false for a null or empty name as well as for an empty stack.
     */
    public boolean isActivityClassInsideStack(String className) {
        boolean bool = false;
        if (mAppCompatActivities == null || mAppCompatActivities.isEmpty() || className == null
                || className.length() == 0) {
            return bool;
        }
        try {
            AppCompatActivity[] activities = ActivityManager.mAppCompatActivities.toArray(
                    new AppCompatActivity[ActivityManager.mAppCompatActivities.size()]);
            for (Activity activity : activities) {
                if (activity != null && activity.getClass().getName().equals(className)) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bool;
    }

    /**
     * Checks the entry just below the top. Example: for stack A, B, C it compares B's class name.
     * With a single entry, index -1 skips the check and returns true.
     */
    public boolean isActivityClassNameInsideStackAlreadyHasOver2Activity(String className) {
        boolean bool = false;
        if (mAppCompatActivities == null || mAppCompatActivities.isEmpty() || className == null
                || className.length() == 0) {
            return bool;
        }
        try {
            AppCompatActivity[] activities = ActivityManager.mAppCompatActivities.toArray(
                    new AppCompatActivity[ActivityManager.mAppCompatActivities.size()]);
            int indenValue = activities.length - 2;
            if (indenValue >= 0) {

                if (activities[indenValue] != null && activities[indenValue].getClass().getName().equals(className)) {
                    return true;
                }
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bool;
    }


    /**
     * Removes only the given instance, without finishing it.
     */
    public void removeActivityInsideStack(AppCompatActivity activity) {
        if (mAppCompatActivities == null || mAppCompatActivities.size() <= 0)
            return;
        mAppCompatActivities.remove(activity);
    }

    /**
     * Finds the first entry of exactly this class, then remove() takes it out of the stack and
     * finishes it. With no match nothing changes.
     */
    public void removeActivityClassInsideStack(Class<?> clazz) {
        if (mAppCompatActivities == null)
            return;
        AppCompatActivity activityCls = null;
        boolean success = false;
        try {
            for (int i = 0; i < mAppCompatActivities.size(); i++) {
                activityCls = mAppCompatActivities.get(i);
                if (activityCls.getClass().equals(clazz)) {
                    success = true;
                    break;
                }
            }
            if (!success)
                return;
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
        this.remove(activityCls);
    }

    public Stack<AppCompatActivity> getActivityStack() {
        return mAppCompatActivities;
    }

    /**
     * Returns the first stacked activity whose class name matches, or the fallback activity when
     * none does or the lookup fails.
     */
    public Activity isActivityClassInsideStack(String className, Activity activity) {
        if (LanguageCheckUtils.isEmpty(ActivityManager.mAppCompatActivities) || LanguageCheckUtils.isEmpty(className)) {
            return activity;
        }
        try {
            AppCompatActivity[] activities = ActivityManager.mAppCompatActivities.toArray(
                    new AppCompatActivity[ActivityManager.mAppCompatActivities.size()]);
            for (Activity nowActivity : activities) {
                if (nowActivity != null && nowActivity.getClass().getName().equals(className)) {
                    return nowActivity;
                }
            }
            return activity;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return activity;
    }

    /**
     * Same lookup as the Activity overload, typed to AppCompatActivity.
     */
    public AppCompatActivity isActivityClassInsideStack(String className, AppCompatActivity activity) {
        if (LanguageCheckUtils.isEmpty(ActivityManager.mAppCompatActivities) || LanguageCheckUtils.isEmpty(className)) {
            return activity;
        }
        try {
            AppCompatActivity[] activities = ActivityManager.mAppCompatActivities.toArray(
                    new AppCompatActivity[ActivityManager.mAppCompatActivities.size()]);
            for (AppCompatActivity nowActivity : activities) {
                if (nowActivity != null && nowActivity.getClass().getName().equals(className)) {
                    return nowActivity;
                }
            }
            return activity;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return activity;
    }


    /**
     * Unlike removeNew and removeActivityInsideStack, this also finishes the activity.
     */
    public void remove(AppCompatActivity activity) {
        if (activity != null && null != mAppCompatActivities) {
            mAppCompatActivities.remove(activity);
            activity.finish();
        }
    }


    public void removeNew(AppCompatActivity activity) {
        if (mAppCompatActivities == null || mAppCompatActivities.size() <= 0)
            return;
        mAppCompatActivities.remove(activity);
    }

    public interface ActivityManagerCallback {


    }
}
