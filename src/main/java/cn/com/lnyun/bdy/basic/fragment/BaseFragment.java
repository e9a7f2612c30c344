package cn.com.lnyun.bdy.basic.fragment;

import androidx.fragment.app.Fragment;

/** Base of the app's fragments. */
public class BaseFragment extends Fragment {
}
