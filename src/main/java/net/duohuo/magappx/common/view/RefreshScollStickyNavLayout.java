package net.duohuo.magappx.common.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galnetor.app.R;

import net.duohuo.core.util.IUtil;

/**
 * A vertical layout of a header (its first child), the tab indicator and the pages
 * (ids id_stickynavlayout_indicator, id_stickynavlayout_viewpager). Dragging up scrolls the
 * header away until the indicator sticks at the top; dragging down, when the current page is at
 * its top, scrolls the header back and then pulls out a refresh bar above it: released far
 * enough, it refreshes (RefreshListener) until onTopBack shows the outcome and puts it back.
 */
public class RefreshScollStickyNavLayout extends LinearLayout {
    public interface RefreshListener {
        void onRefresh();
    }

    private final TextView refreshV;
    private final int slop;
    private final int threshold;
    private RefreshListener listener;
    private View observerV;
    private int pagerOffset;
    private boolean navi = true;
    private long systemTime;
    /**
     * -1 differs from the initial systemTime of 0, so the first check looks the page's scrolling
     * view up.
     */
    private long targetTime = -1;
    private View scrollTarget;
    private float downY;
    private float lastY;
    private boolean dragging;
    private boolean refreshing;
    private int pull;
    private View indicatorV;
    private ViewPager pagerV;

    public RefreshScollStickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
        // A pull at least this far (60 dp) starts a refresh on release.
        threshold = IUtil.dip2px(context, 60);
        refreshV = new TextView(context);
        refreshV.setGravity(Gravity.CENTER);
        refreshV.setTextColor(getResources().getColor(R.color.grey_dark));
        refreshV.setBackgroundResource(R.color.grey_bg);
        refreshV.setVisibility(GONE);
        // Added before the inflated children, so the bar is child 0 and the header child 1;
        // maxScroll relies on that.
        addView(refreshV, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    /** The height of the header that stays in view above the indicator once it sticks. */
    public void initViewPagerHeight(int offset) {
        pagerOffset = offset;
        requestLayout();
    }

    /** A view that fades in as the header scrolls away. */
    public void setObserverView(View view) {
        observerV = view;
        observerV.setAlpha(0);
    }

    public void setOnRefreshListener(RefreshListener listener) {
        this.listener = listener;
    }

    /** Whether the indicator is shown (more than one page). */
    public void hasNavi(boolean navi) {
        this.navi = navi;
        requestLayout();
    }

    /** The time the current page was set: its scrolling view is looked up again. */
    public void setSystemTime(long time) {
        systemTime = time;
    }

    /** Ends a refresh: shows its outcome, and puts the refresh bar back a moment later when back. */
    public void onTopBack(boolean back, String msg) {
        refreshV.setText(msg);
        // With back false, the bar stays out and refreshing stays true, so no new refresh starts
        // until a later call with true.
        if (!back) return;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshing = false;
                setPull(0);
            }
        }, 800);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        indicatorV = findViewById(R.id.id_stickynavlayout_indicator);
        pagerV = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The first pass gives the heights; the pager is then sized to fill what lies below the
        // indicator and measured again. E.g. 1800 high, offset 100, indicator 120 gives a pager of
        // 1580.
        pagerV.getLayoutParams().height = getMeasuredHeight() - pagerOffset - (navi ? indicatorV.getMeasuredHeight() : 0);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int maxScroll() {
        // The header scrolls away all but pagerOffset.
        return Math.max(0, getChildAt(1).getMeasuredHeight() - pagerOffset);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // E.g. maxScroll 400 and scrolled 200 give alpha 0.5. Skipped at 0 to avoid dividing by
        // zero.
        if (observerV != null && maxScroll() > 0) observerV.setAlpha(t / (float) maxScroll());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = lastY = event.getY();
            dragging = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && !dragging && Math.abs(event.getY() - downY) > slop) {
            // Decided once per gesture, past the touch slop. An upward drag is taken while the
            // header can still scroll away; a downward one only when the page is at its top.
            dragging = event.getY() < downY ? getScrollY() < maxScroll() : !pageCanScrollUp();
            // Restarts from here, so the slop distance is not applied as a jump.
            lastY = event.getY();
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                // Claims the down, so the moves that follow come here even when no child took it.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastY;
                lastY = event.getY();
                // At the top, a drag pulls the bar at half the finger's distance (a 120 px drag
                // gives a 60 px bar). While the bar is out, dragging up shrinks it first; during a
                // refresh, drags only scroll.
                if (getScrollY() == 0 && !refreshing && (pull > 0 || dy > 0)) {
                    setPull(Math.max(0, pull + (int) (dy / 2)));
                } else {
                    // Kept within 0 to maxScroll.
                    scrollTo(0, Math.min(maxScroll(), Math.max(0, getScrollY() - (int) dy)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (pull >= threshold && !refreshing) {
                    refreshing = true;
                    setPull(threshold);
                    // Set after setPull, which would otherwise overwrite it with its own text.
                    refreshV.setText("刷新中...");
                    if (listener != null) listener.onRefresh();
                } else if (!refreshing) {
                    // Short of the threshold the bar goes back; during a refresh it stays until
                    // onTopBack.
                    setPull(0);
                }
                return true;
        }
        return false;
    }

    private void setPull(int height) {
        pull = height;
        refreshV.setText(height >= threshold ? "释放刷新" : "下拉刷新");
        refreshV.getLayoutParams().height = height;
        refreshV.setVisibility(height > 0 ? VISIBLE : GONE);
        refreshV.requestLayout();
    }

    private boolean pageCanScrollUp() {
        // The scrolling view is cached until a new time is set. A failed lookup is not cached and
        // is tried again next time.
        if (targetTime != systemTime) {
            scrollTarget = null;
            for (int i = 0; i < pagerV.getChildCount() && scrollTarget == null; i++) {
                // The page in view is the child whose left edge equals the pager's scroll
                // position.
                if (pagerV.getChildAt(i).getLeft() == pagerV.getScrollX()) scrollTarget = scrolling(pagerV.getChildAt(i));
            }
            if (scrollTarget != null) targetTime = systemTime;
        }
        // A page with no scrolling view counts as being at its top.
        return scrollTarget != null && scrollTarget.canScrollVertically(-1);
    }

    private static View scrolling(View view) {
        // Depth-first, taking the first match in child order; a matching view is returned without
        // looking inside it.
        if (view instanceof AbsListView || view instanceof ScrollView || view instanceof RecyclerView) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = scrolling(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
