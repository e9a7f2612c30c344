package net.duohuo.magappx.common.dataview;

import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.dataview.DataView;
import net.duohuo.magappx.common.dataview.model.PhotosItem;

/**
 * Builds page parts from a config list (e.g. a page's "operate_config"): one DataView per entry,
 * chosen by the entry's "type" among the DataView names (the ones lists use too), with the entry
 * as its data. It registers the app's names.
 */
public class DataViewHelper {
    static {
        // Runs once, when this class is first loaded. Before that, this code has not registered
        // the name.
        DataView.register("info_item", PhotosItem.class, PhotosDataView.class);
    }

    @SuppressWarnings("unchecked")
    public void addView(ViewGroup layout, JSONArray array) {
        for (int i = 0; i < array.size(); i++) {
            JSONObject entry = array.getJSONObject(i);
            // kind[0] is the data class and kind[1] the view class, in the order they were
            // registered.
            Class<?>[] kind = DataView.registered(entry.getString("type"));
            DataView dataView = DataView.create(layout.getContext(), kind[1]);
            // A null data class hands the view the raw JSON entry. The index is the entry's
            // position in the array.
            dataView.setData(kind[0] == null ? entry : entry.toJavaObject(kind[0]), i);
            layout.addView(dataView.getRootView());
        }
    }
}
