/*
 * Keeps a static stack of open activities, in the order addActivity received them, and finishes
 * them one at a time, by class or in bulk. All state is static, so every instance and the
 * singleton from getAppManager share one stack. Single finishes remove the entry first and then
 * call finish. Bulk finishes call finish on the chosen entries, then empty the whole stack with
 * clear.
 */
package com.brisalor.user.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.brisalor.user.activity.home.HomeActivity;
import com.brisalor.user.activity.person.center_new.NewTripActivity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 应用程序Activity管理类：用于Activity管理和应用程序退出
 * 
 */
public class AppManager {

	/**
	 * Null until the first addActivity call, which is why most readers test it for null first.
	 */
	private static Stack<Activity> activityStack;
	// 当前activity
	public static Activity context;
	private static AppManager instance;

	/**
	 * Linear scan by exact class, so a subclass of cls does not match; on a null stack the loop
	 * throws, the catch prints it and false is returned.
	 */
	public boolean has(Class<?> cls) {
		boolean has = false;
		try {
			for (Activity activity : activityStack) {
				if (activity.getClass().equals(cls)) {
					has = true;
					break;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return has;
	}

	/** 单一实例 */
	/**
	 * 获取当前Activity栈管理器
	 */
	public static AppManager getAppManager() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	/**
	 * 把一个 Activity 压入栈中
	 */
	public void addActivity(Activity activity) {
		if (activityStack == null) {
			activityStack = new Stack<Activity>();
		}
		// contains uses equals, so adding the same instance twice is only logged, and each
		// activity appears at most once.
		if (activityStack.contains(activity)) {
			ILog.p("重复加入" + activity);
		} else {
			activityStack.add(activity);
		}
	}

	public Activity currentActivity() {
		if (activityStack != null && activityStack.size() > 0) {
			// The last element is the most recently added activity.
			Activity currentActivity = activityStack.lastElement();
			return currentActivity;
		}
		return null;
	}

	/**
	 * 结束当前Activity（栈中最后一个压入的）
	 */
	public void finishActivity() {
		// Does nothing before the first addActivity call or when nothing is tracked.
		if (activityStack == null || activityStack.isEmpty()) {
			return;
		}
		Activity activity = activityStack.lastElement();
		if (activity != null) {
			finishActivity(activity);
		}
	}

	/**
	 * 结束指定的Activity
	 */
	public void finishActivity(Activity activity) {
		if (activity != null) {
			// Removing before finish keeps a finished activity from being returned by
			// currentActivity.
			activityStack.remove(activity);
			activity.finish();
		}
	}

	/**
	 * Example: stack [Home, A, B] with Home.class finishes A and then B, in stack order, and
	 * leaves [Home].
	 */
	public void finishAllActivityExcept(Class<?> cls) {
		try {
			// iterate over a copy, finishActivity removes from the stack
			for (Activity activity : new ArrayList<>(activityStack)) {
				if (!activity.getClass().equals(cls)) {
					finishActivity(activity);

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 结束指定类名的Activity
	 */
	public void finishActivity(Class<?> cls) {
		try {
			if (activityStack != null && activityStack.size() > 0) {
				// iterate over a copy, finishActivity removes from the stack
				for (Activity activity : new ArrayList<>(activityStack)) {
					if (activity.getClass().equals(cls)) {
						finishActivity(activity);

					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 结束所有Activity
	 */
	public void finishAllActivity() {
		try {
			if (activityStack != null && activityStack.size() > 0) {
				// Indexes stay valid because the loop only calls finish; entries are dropped
				// together by clear afterwards.
				for (int i = 0, size = activityStack.size(); i < size; i++) {
					if (null != activityStack.get(i)) {
						activityStack.get(i).finish();
					}
				}
				activityStack.clear();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the oldest tracked HomeActivity, and instanceof also matches its subclasses.
	 */
	public Activity getHomeActivity() {
		int size = activityStack.size();
		for (int i = 0; i < size; i++) {
			if (null != activityStack.get(i) && activityStack.get(i) instanceof HomeActivity) {
				return activityStack.get(i);
			}
		}
		return null;
	}

	public void finishOtherActivity() {
		try {
			int size = activityStack.size();
			for (int i = 0; i < size; i++) {
				if (null != activityStack.get(i) && !(activityStack.get(i) instanceof HomeActivity)) {
					activityStack.get(i).finish();
				}
			}
			// Clears every entry, including the HomeActivity that was left open, so it is no
			// longer tracked until it is added again.
			activityStack.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void finishNewTripAtivity() {
		try {
			int size = activityStack.size();
			for (int i = 0; i < size; i++) {
				if (null != activityStack.get(i) && !(activityStack.get(i) instanceof NewTripActivity)) {
					activityStack.get(i).finish();
				}
			}
			// As in finishOtherActivity, the NewTripActivity that was kept open is also dropped
			// from the stack.
			activityStack.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void AppExit(Context context) {
		try {
			// Activities are finished before the process ends; if any step throws, the catch
			// prints it and the later steps are skipped.
			finishAllActivity();
			ActivityManager activityMgr = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			activityMgr.restartPackage(context.getPackageName());
			System.exit(0);
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * Stops tracking every entry without finishing any activity.
	 */
	public void clear() {
		if (activityStack != null) {
			activityStack.clear();
		}
	}

	public boolean isOnlyOneActivity() {
		if (activityStack != null && activityStack.size() == 1) {
			return true;

		}
		return false;
	}

	public boolean isNone() {
		if (activityStack == null || activityStack.size() == 0) {
			return true;

		}
		return false;
	}
}
