/*
 * Hosts five bottom tabs, each a fragment created lazily into R.id.fragment_container and
 * afterwards only hidden and shown, never replaced. mPageView holds the selected tab's view id; it
 * survives recreation through the saved state, and onCreate then reattaches the restored fragments
 * to the tab fields so later switches do not add duplicates. init() needs the tab views bound
 * first: it hides every page, opens mPageView or tab1, and queues a first-run guide popup through
 * PopHandler. Startup also refreshes the token, checks for updates and forwards a url extra to
 * LinkActivity, and back must be pressed twice within three seconds to exit.
 */
package com.galnetor.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.com.lnyun.bdy.basic.ExitApplication;
import cn.com.lnyun.bdy.basic.activity.BaseActivity;
import cn.com.lnyun.bdy.basic.activity.LinkActivity;
import cn.com.lnyun.bdy.basic.common.IntentUtil;
import cn.com.lnyun.bdy.basic.common.tools.DensityUtil;
import cn.com.lnyun.bdy.basic.common.tools.StatusBarUtils;
import cn.com.lnyun.bdy.basic.common.tools.ToastUtil;
import cn.com.lnyun.bdy.basic.common.tools.TokenUtil;
import cn.com.lnyun.bdy.basic.retrofit.TokenRefresh;
import cn.com.lnyun.bdy.basic.view.CenterPopWindow;

import com.abc.project.fragment.CircleMainFragment;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.galnetor.app.fragment.MainPageFragment_;
import com.galnetor.app.fragment.MyPageFragment_;
import com.galnetor.app.fragment.SingleTitleFragment_;
import com.galnetor.app.fragment.TopTabCenterFragment_;
import com.galnetor.app.fragment.TopTabLeftFragment_;
import com.galnetor.app.service.UpdateService;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.lang.ref.WeakReference;

public class MainActivity extends BaseActivity {

    /**
     * Tab pages stay null until their tab is first opened or they are restored in onCreate;
     * hideAllFragment and stopAllFragment skip null ones.
     */
    Fragment mTab1Fragment;
    Fragment mTab2Fragment;
    Fragment mTab3Fragment;
    Fragment mTab4Fragment;
    Fragment mTab5Fragment;

    /**
     * True only when StatusBarUtils.setWhiteStatusBarColor returned false; each tab page receives
     * it when created.
     */
    boolean statusBar;
    TextView tab1, tab2, tab3, tab5, tab4;
    ImageView tab3Sel;
    FrameLayout frameLayout;
    CenterPopWindow popWindow;

    /**
     * Read from TokenUtil in onCreate; decides which fragment tab 3 gets and whether selecting it
     * swaps the tab3 text for the tab3Sel image.
     */
    private boolean hasCircle = false;
    private Handler popupHandler = new PopHandler(this);
    /**
     * View id of the selected tab, R.id.tab1 to R.id.tab5, or 0 until a tab is chosen or restored.
     */
    int mPageView;
    /**
     * showTab3 set to false hides tab3 in init and keeps resetSelected from showing it again.
     */
    private boolean showTab1 = true, showTab2 = true, showTab3 = true, showTab4 = true, showTab5 = true;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TokenRefresh.getInstance().refresh(this);
        UpdateService.checkVersion(this);
        hasCircle = TokenUtil.getCircle(this);
        // A recreated activity reopens the saved tab; init() reuses the tab pages restored with it.
        if (savedInstanceState != null) {
            mPageView = savedInstanceState.getInt("page_id");
            // Restored pages are matched by class; tab 3 accepts either type because hasCircle
            // decides which one was created.
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                if (f instanceof MainPageFragment_) mTab1Fragment = f;
                if (f instanceof TopTabLeftFragment_) mTab2Fragment = f;
                if (f instanceof CircleMainFragment || f instanceof TopTabCenterFragment_) mTab3Fragment = f;
                if (f instanceof SingleTitleFragment_) mTab4Fragment = f;
                if (f instanceof MyPageFragment_) mTab5Fragment = f;
            }
        }
        if (StatusBarUtils.setWhiteStatusBarColor(this)) {
            StatusBarUtils.setWindowStatusBarColor(this, R.color.transFull);
            statusBar = false;
        } else {
            StatusBarUtils.setWindowStatusBarColor(this);
            statusBar = true;
        }
        Intent intent = this.getIntent();
        // A url extra starts LinkActivity on top, carrying remoteid (-1 when absent); the main
        // screen still finishes its own setup.
        if (intent != null && intent.getStringExtra("url") != null) {
            Intent linkIntent =new Intent(this, LinkActivity.class);
            linkIntent.putExtra("url",  intent.getStringExtra("url"));
            linkIntent.putExtra("remoteid",  intent.getIntExtra("remoteid",-1));
            linkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            startActivity(linkIntent);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The selected tab id is saved so a recreated activity reopens the same tab.
        outState.putInt("page_id", mPageView);
    }

    /**
     * The guide appears only while the FirstRun preference has no false First flag; the window is
     * dimmed to 0.6 alpha now and set back to 1.0 when the popup is dismissed.
     */
    private void firstRun() {
        SharedPreferences preferences = getSharedPreferences(
                "FirstRun", MODE_PRIVATE);
        boolean isFirstRun = preferences.getBoolean("First", true);
        if (isFirstRun) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 0.6f; //0.0-1.0
            getWindow().setAttributes(lp);
            DensityUtil.getScreenWidth(this);
            popWindow = new CenterPopWindow(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popWindow.setOutsideTouchable(false);
            popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams lp = MainActivity.this.getWindow().getAttributes();
                    lp.alpha = 1.0f; //0.0-1.0
                    MainActivity.this.getWindow().setAttributes(lp);
                }
            });
            // The popup is shown one second later by PopHandler via message 22, which onDestroy
            // removes again if still queued.
            popupHandler.sendEmptyMessageDelayed(22, 1000);
        }
    }


    /**
     * Reached only from message 22, which firstRun sends after popWindow has been created.
     */
    private void showPop() {
        popWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * The first transaction hides any restored pages; changeView then opens the saved tab, or tab1
     * when mPageView is still 0.
     */
    void init() {
        if (hasCircle) {
            tab3.setText("本地圈");
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        hideAllFragment(transaction);
        resetSelected();
        transaction.commit();
        if (mPageView == 0) {
            mPageView = R.id.tab1;
        }
        changeView(mPageView);
        firstRun();

        if(!showTab3){
            tab3.setVisibility(View.GONE);
        }

    }

    /**
     * Acts only when tab 3 holds a CircleMainFragment, which happens when hasCircle was true as
     * the tab was created.
     */
    public void pub(){
        if(mTab3Fragment instanceof CircleMainFragment){
            ((CircleMainFragment) mTab3Fragment).showBottom();
        }
    }
    /**
     * The clicked view's id selects the case in changeView, so ids other than the five tabs only
     * play the pulse animation.
     */
    public void onClick(View view) {
        YoYo.with(Techniques.Pulse).delay(0).duration(300).repeat(0).playOn(view);
        changeView(view.getId());
    }

    /**
     * With hasCircle and tab 3 shown, swaps the tab3Sel image back to the tab3 text, undoing what
     * selecting tab 3 did.
     */
    public void resetSelected() {
        tab1.setSelected(false);
        tab2.setSelected(false);
        tab3.setSelected(false);
        tab4.setSelected(false);
        tab5.setSelected(false);
        if (hasCircle && showTab3) {
            tab3Sel.setVisibility(View.GONE);
            tab3.setVisibility(View.VISIBLE);
        }
    }

    public void hideAllFragment(FragmentTransaction transaction) {
        if (mTab1Fragment != null) {
            transaction.hide(mTab1Fragment);
        }
        if (mTab2Fragment != null) {
            transaction.hide(mTab2Fragment);
        }
        if (mTab3Fragment != null) {
            transaction.hide(mTab3Fragment);
        }
        if (mTab4Fragment != null) {
            transaction.hide(mTab4Fragment);
        }
        if (mTab5Fragment != null) {
            transaction.hide(mTab5Fragment);
        }
    }

    /**
     * id is the tab number 1 to 5, not a view id; each other existing page gets onPause called
     * directly, after the switching transaction has been committed.
     */
    public void stopAllFragment(int id) {
        if (mTab1Fragment != null && id != 1) {
            mTab1Fragment.onPause();
        }
        if (mTab2Fragment != null && id != 2) {
            mTab2Fragment.onPause();
        }
        if (mTab3Fragment != null && id != 3) {
            mTab3Fragment.onPause();
        }
        if (mTab4Fragment != null && id != 4) {
            mTab4Fragment.onPause();
        }
        if (mTab5Fragment != null && id != 5) {
            mTab5Fragment.onPause();
        }
    }

    /**
     * Each case hides all pages, clears selection, creates the target page on first use, shows it,
     * commits, and then pauses the others; for example the first visit to tab2 adds
     * TopTabLeftFragment_, later visits only show it.
     */
    private void changeView(int viewId) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        switch (viewId) {
            case R.id.tab1:
                hideAllFragment(transaction);
                resetSelected();
                tab1.setSelected(true);

                if (mTab1Fragment == null) {
                    // Only tab 1 also receives its tab id at creation.
                    mTab1Fragment = MainPageFragment_.builder().statusBar(statusBar).tabId(1).build();
                    transaction.add(R.id.fragment_container, mTab1Fragment);
                }
                mPageView = viewId;
                transaction.show(mTab1Fragment);
                transaction.commit();
                stopAllFragment(1);
                break;
            case R.id.tab2:
                hideAllFragment(transaction);
                resetSelected();
                tab2.setSelected(true);
                if (mTab2Fragment == null) {
                    mTab2Fragment = TopTabLeftFragment_.builder().statusBar(statusBar).build();
                    transaction.add(R.id.fragment_container, mTab2Fragment);
                }
                mPageView = viewId;
                transaction.show(mTab2Fragment);
                transaction.commit();
                stopAllFragment(2);
                break;
            case R.id.tab3:
                hideAllFragment(transaction);
                resetSelected();
                tab3.setSelected(true);
                // With hasCircle, the tab3Sel image replaces the tab3 text while tab 3 is selected
                // and pulses.
                if (hasCircle) {
                    tab3Sel.setVisibility(View.VISIBLE);
                    tab3.setVisibility(View.GONE);
                    YoYo.with(Techniques.Pulse).delay(0).duration(300).repeat(0).playOn(tab3Sel);
                }
                if (mTab3Fragment == null) {
                    if (hasCircle) {
                        mTab3Fragment = new CircleMainFragment();
                    } else {
                        mTab3Fragment = TopTabCenterFragment_.builder().statusBar(statusBar).build();
                    }
                    // Tab 3 also gets statusBar as a Bundle argument, the only way it reaches
                    // CircleMainFragment here, since that page is created with new rather than a
                    // builder.
                    Bundle arguments = new Bundle();
                    arguments.putBoolean("statusBar", statusBar);
                    mTab3Fragment.setArguments(arguments);
                    transaction.add(R.id.fragment_container, mTab3Fragment);
                }
                mPageView = viewId;
                transaction.show(mTab3Fragment);
                transaction.commit();

                stopAllFragment(3);

                break;
            case R.id.tab4:
                hideAllFragment(transaction);
                resetSelected();
                tab4.setSelected(true);
                if (mTab4Fragment == null) {
                    mTab4Fragment = SingleTitleFragment_.builder().statusBar(statusBar).build();
                    transaction.add(R.id.fragment_container, mTab4Fragment);
                }
                mPageView = viewId;
                transaction.show(mTab4Fragment);
                transaction.commit();
                stopAllFragment(4);
                break;
            case R.id.tab5:
                hideAllFragment(transaction);
                resetSelected();
                tab5.setSelected(true);

                if (mTab5Fragment == null) {
                    mTab5Fragment = MyPageFragment_.builder().statusBar(statusBar).build();
                    transaction.add(R.id.fragment_container, mTab5Fragment);
                }
                mPageView = viewId;
                transaction.show(mTab5Fragment);
                transaction.commit();
                stopAllFragment(5);

                break;
        }
    }


    // Get the results:
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // parseActivityResult returns null for request codes that don't belong to a ZXing scan, so
        // a non-null result means a scan finished; scanned content, if any, is toasted and opened
        // as a link.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (result != null) {
            if (result.getContents() != null) {
                Toast.makeText(this, "Scanned: " + result.getContents(), Toast.LENGTH_LONG).show();
                IntentUtil.openLink(result.getContents(), this);
            }
            // Handle successful scan
        } else {
            // This is important, otherwise the result will not be passed to the fragment
            if (requestCode == 1281 && resultCode == RESULT_OK) {
                Toast.makeText(this, "拍照完成 ", Toast.LENGTH_LONG).show();
            }else if(requestCode == 0 && intent != null){
                // Request code 0 with an intent opens the link held in its data extra.
                IntentUtil.openLink(intent.getStringExtra("data"), this);
            }
            super.onActivityResult(requestCode, resultCode, intent);

        }
    }


    @Override
    protected void onDestroy() {
        // Dismissing, and dropping a guide still queued, keeps the popup from outliving the window.
        if (popWindow != null) {
            popWindow.dismiss();
        }
        popupHandler.removeMessages(22);
        super.onDestroy();
    }
    /**
     * Holds the activity weakly so a queued delayed message doesn't keep a destroyed activity
     * alive; a cleared reference skips the popup.
     */
    static class PopHandler extends Handler {
        private final WeakReference<MainActivity> mActivty;

        PopHandler(MainActivity activity) {
            mActivty = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 22) {
                final MainActivity activity = mActivty.get();
                super.handleMessage(msg);
                if (activity != null) {
                    activity.showPop();

                }
            }
        }
    }
    /**
     * Time of the last counted back press in milliseconds, 0 before any.
     */
    private long repeat = 0;

    /**
     * A first back press, or one more than 3000 ms after the last, records the time, shows the
     * toast and consumes the key; a second press within 3000 ms exits. For example presses at
     * 10000 and 12500 ms exit, while at 10000 and 13500 ms the second press only restarts the
     * window.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long now = System.currentTimeMillis();
            if (repeat > 0 && now - repeat <= 3000) {
                ExitApplication.getInstance().exit();
            } else {
                repeat = System.currentTimeMillis();
                ToastUtil.show("再按一次退出应用");
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
