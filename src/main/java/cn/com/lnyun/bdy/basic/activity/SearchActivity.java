package cn.com.lnyun.bdy.basic.activity;

/** The search page (opened from the home tab's search bar). */
public class SearchActivity extends BaseActivity {
}
