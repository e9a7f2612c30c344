/*
 * Fills a profile page from the user record stored as JSON through TokenUtil and sets up a
 * two-page pager of user lists. updateView parses the record, writes the counters into the text
 * views and hands the pager a fresh adapter with one UsersFragment per list. toFollows and toFans
 * jump by page index. Each UsersFragment builds a plain list view and fills it with nicknames from
 * UserService.users once the request returns.
 */
package com.galnetor.app.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.galnetor.app.R;
import com.google.gson.Gson;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.com.lnyun.bdy.basic.activity.BaseActivity;
import cn.com.lnyun.bdy.basic.adapter.QuickFragmentPageAdapter;
import cn.com.lnyun.bdy.basic.common.tools.ToastUtil;
import cn.com.lnyun.bdy.basic.common.tools.TokenUtil;
import cn.com.lnyun.bdy.basic.entity.Result;
import cn.com.lnyun.bdy.basic.entity.user.User;
import cn.com.lnyun.bdy.basic.fragment.BaseFragment;
import cn.com.lnyun.bdy.basic.retrofit.RetrofitFactory;
import cn.com.lnyun.bdy.basic.retrofit.RetrofitObserver;
import cn.com.lnyun.bdy.basic.retrofit.user.UserService;
import de.hdodenhof.circleimageview.CircleImageView;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The signed-in user's home page: the header from the user record TokenUtil keeps, and two tab
 * pages, the users this user follows and this user's fans. Start it as UserMainPageActivity_.
 */
public class UserMainPageActivity extends BaseActivity {
    CircleImageView mHeadpic;
    TextView mNickName;
    TextView mSignature;
    TextView mPubCount;
    TextView mFollowCount;
    TextView mFansCount;
    TextView mApproveCount;
    TextView mEditBtn;
    LinearLayout mFollowBtn;
    TextView mFollow;
    SmartTabLayout mTab;
    ViewPager mViewPager;

    void updateView() {
        // Gson returns null when TokenUtil yields null, which the check below treats as not signed
        // in.
        User user = new Gson().fromJson(TokenUtil.getUser(this), User.class);
        if (user == null) {
            ToastUtil.show("请先登录");
            // Returning here leaves the views unfilled and the pager without an adapter.
            return;
        }
        mNickName.setText(user.getNickname());
        mSignature.setText(user.getSignature());
        // If the counts are ints, setText(int) would look them up as resource ids; String.valueOf
        // avoids that.
        mPubCount.setText(String.valueOf(user.getPubCount()));
        mFollowCount.setText(String.valueOf(user.getFollowCount()));
        mFansCount.setText(String.valueOf(user.getFansCount()));
        mApproveCount.setText(String.valueOf(user.getApproveCount()));
        // this page is always one's own
        mEditBtn.setVisibility(View.VISIBLE);
        // Page order is fixed here: index 0 is follows, index 1 is fans, matching toFollows,
        // toFans and the title array below.
        List<Fragment> fragments = Arrays.asList(UsersFragment.newInstance("follows", user.getId()),
                UsersFragment.newInstance("fans", user.getId()));
        mViewPager.setAdapter(new QuickFragmentPageAdapter<>(getSupportFragmentManager(), fragments,
                new String[]{getString(R.string.user_follow), getString(R.string.user_fans)}));
        // The tab strip reads its titles from the adapter, so this must follow setAdapter.
        mTab.setViewPager(mViewPager);
    }

    void toFollows() {
        mViewPager.setCurrentItem(0);
    }

    void toFans() {
        mViewPager.setCurrentItem(1);
    }

    void back() {
        finish();
    }

    /** A tab page: the nicknames of one of the server's user lists of a user. */
    public static class UsersFragment extends BaseFragment {
        /**
         * list is sent as-is to UserService.users; the arguments survive fragment re-creation,
         * unlike constructor parameters.
         */
        static UsersFragment newInstance(String list, int userId) {
            UsersFragment fragment = new UsersFragment();
            Bundle args = new Bundle();
            args.putString("list", list);
            args.putInt("userId", userId);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ListView listView = new ListView(getContext());
            // A new ArrayList keeps the backing list growable, which adapter.add needs.
            ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
            listView.setAdapter(adapter);
            // The request starts every time the view is created, so the list is fetched again
            // whenever the pager re-creates this page's view.
            RetrofitFactory.getInstance(getContext())
                    .getRetrofit(false, false)
                    .create(UserService.class)
                    .users(getArguments().getString("list"), getArguments().getInt("userId"))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RetrofitObserver<Result<List<User>>>(getContext()) {
                        @Override
                        public void onSuccess(Result<List<User>> res) {
                            // Any other code leaves the list empty without a message.
                            if (res.getCode() != 200) return;
                            for (User user : res.getData()) adapter.add(user.getNickname());
                        }

                        @Override
                        public void onFinish() {
                        }
                    });
            return listView;
        }
    }
}
