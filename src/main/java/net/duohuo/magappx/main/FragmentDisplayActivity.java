/*
 * Hosts one fragment opened from an app URL. onCreate sizes the blank view to the status bar and
 * wires the back button. It then resolves the URL through UrlScheme and adds the fragment to the
 * box. A hosted fragment can hide or show the navi bar and the status-bar blank through the public
 * methods.
 */
package net.duohuo.magappx.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.galnetor.app.R;

import net.duohuo.core.util.IUtil;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.base.MagBaseActivity;

/**
 * Shows the fragment of an app URL (<app_code>://<scheme name>?k=v, the intent's data or its
 * "url" extra) under a blank status-bar view and a navi bar with a back button.
 */
public class FragmentDisplayActivity extends MagBaseActivity {
    View naviBarV;
    View blankStatueV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_display_activity);
        naviBarV = findViewById(R.id.navi_bar);
        blankStatueV = findViewById(R.id.blank_statue);
        blankStatueV.getLayoutParams().height = IUtil.getStatusHeight();
        findViewById(R.id.navi_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This goes through onBackPressed, so in video mode the button leaves full screen
                // instead of closing the activity.
                onBackPressed();
            }
        });
        // After recreation the fragment manager restores the fragment that was already added.
        // Adding it again would stack a second copy.
        if (savedInstanceState != null) return;
        String url = getIntent().getDataString();
        // The intent data takes priority over the extra. A URL with no matching fragment closes
        // the activity at once.
        Fragment fragment = UrlScheme.urlToFragment(url != null ? url : getIntent().getStringExtra("url"));
        if (fragment == null) {
            finish();
            return;
        }
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_display_box, fragment).commit();
    }

    /**
     * animate is ignored, and the bar is hidden at once.
     */
    public void hideNaviBar(boolean animate) {
        naviBarV.setVisibility(View.GONE);
    }

    public void showNaviBar() {
        naviBarV.setVisibility(View.VISIBLE);
    }

    public void hideBlankForStatue() {
        blankStatueV.setVisibility(View.GONE);
    }

    public void showBlankForStatue() {
        blankStatueV.setVisibility(View.VISIBLE);
    }
}
