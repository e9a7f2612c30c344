package cn.com.lnyun.bdy.basic;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: keeps the open activities (BaseActivity adds and removes itself), so exit()
 * can finish them all and mark the app as exited.
 */
public class ExitApplication extends Application {
    /**
     * Set in onCreate, which Android runs before any activity's onCreate, so BaseActivity and
     * ToastUtil find it set.
     */
    private static ExitApplication instance;
    private final List<Activity> activities = new ArrayList<>();
    private boolean exit;

    public static ExitApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /** A new activity means the app runs again. */
    public void addActivity(Activity activity) {
        activities.add(activity);
        exit = false;
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void exit() {
        exit = true;
        // Walks a copy, so removeActivity, reached through BaseActivity.onDestroy, never changes
        // the list being walked.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    public boolean isExit() {
        return exit;
    }
}
