package cn.com.lnyun.bdy.basic.common.tools;

import androidx.fragment.app.Fragment;

import cn.com.lnyun.bdy.basic.entity.page.Page;
import cn.com.lnyun.bdy.basic.fragment.VideoFragment;

public class FragementUtil {
    /** The page fragment for a channel by its type, or null for a type the app has no page for. */
    public static Fragment create(Page page, int tabId) {
        // tabId plays no part; every type but "video" gives null.
        if ("video".equals(page.getType())) {
            return VideoFragment.newInstance(page);
        }
        return null;
    }
}
