package net.duohuo.magappx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.galnetor.app.R;

import java.util.Arrays;
import java.util.List;

import net.duohuo.core.annotation.FragmentSchemeName;
import net.duohuo.magappx.main.FragmentDisplayActivity;

/**
 * Opens app URLs <app_code>://<scheme name>?k=v: the scheme name picks the fragment annotated
 * with @FragmentSchemeName of that name, which FragmentDisplayActivity shows with the query
 * values as string arguments; http(s) URLs open in a browser.
 */
public class UrlScheme {
    /** The fragments that open by scheme name. */
    private static final List<String> fragments = Arrays.asList(
            "net.duohuo.magappx.sva.fragment.WatchTVFragment",
            "net.duohuo.magappx.sva.fragment.ListenRadioFragment",
            "net.duohuo.magappx.sva.fragment.ReadNewspaperFragment",
            "net.duohuo.magappx.sva.fragment.IndexMediaFragment",
            "net.duohuo.magappx.sva.fragment.CityFixedChannelFragment");

    public static void toUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) return;
        Uri uri = Uri.parse(url);
        // The scheme match is exact and case-sensitive; any other scheme is ignored without a
        // message.
        if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            start(context, new Intent(Intent.ACTION_VIEW, uri));
        } else if (context.getString(R.string.app_code).equals(uri.getScheme())) {
            start(context, new Intent(context, FragmentDisplayActivity.class).setData(uri));
        }
    }

    /** The fragment the URL's scheme name names, with the query values as arguments; null if none. */
    public static Fragment urlToFragment(String url) {
        if (TextUtils.isEmpty(url)) return null;
        Uri uri = Uri.parse(url);
        // Only the host is read; the scheme is not checked here, and a URL without a host gives
        // null.
        Class<?> type = fragmentClass(uri.getHost());
        if (type == null) return null;
        try {
            // Needs an accessible no-argument constructor, which Android also needs to recreate
            // the fragment.
            Fragment fragment = (Fragment) type.getDeclaredConstructor().newInstance();
            Bundle arguments = new Bundle();
            // A key given twice keeps only its first value; every value is passed as a string.
            for (String key : uri.getQueryParameterNames()) arguments.putString(key, uri.getQueryParameter(key));
            fragment.setArguments(arguments);
            return fragment;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Class<?> fragmentClass(String schemeName) {
        // The first matching class in list order wins; classes are looked up again on every call.
        for (String name : fragments) {
            try {
                Class<?> type = Class.forName(name);
                FragmentSchemeName scheme = type.getAnnotation(FragmentSchemeName.class);
                if (scheme != null && scheme.value().equals(schemeName)) return type;
            } catch (ClassNotFoundException e) {
                // not in this build
            }
        }
        return null;
    }

    private static void start(Context context, Intent intent) {
        // A non-Activity context cannot start an activity without FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
