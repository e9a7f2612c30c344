package cn.com.lnyun.bdy.basic.activity;

/** Editing my channels (opened from the home tab's plus button). */
public class ChannelEditActivity extends BaseActivity {
}
