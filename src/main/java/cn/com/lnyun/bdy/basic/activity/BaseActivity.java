package cn.com.lnyun.bdy.basic.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import cn.com.lnyun.bdy.basic.ExitApplication;

/** Base of the app's activities: each registers with ExitApplication while it lives. */
public class BaseActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy, so the list holds the activities created and
        // not yet destroyed.
        ExitApplication.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        ExitApplication.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
