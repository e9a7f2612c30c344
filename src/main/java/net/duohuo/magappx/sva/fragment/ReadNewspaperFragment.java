/*
 * Shows a two-pane newspaper browser: the left list holds categories loaded from a remote list,
 * and the right list holds every category's entries in one run, each category led by a header row.
 * When the left page loads, its callback rebuilds the right adapter from the same response. The
 * JSONObject jo is the one instance passed to both adapters under "catObj" and carries the current
 * catid. Scrolling the right list writes the top row's category into it; tapping a left row writes
 * it too and scrolls the right list to that category's header. init must run after onCreateView
 * has bound both lists.
 */
package net.duohuo.magappx.sva.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galnetor.app.R;

import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.FragmentSchemeName;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magappx.main.indextab.TabFragment;
import net.duohuo.magappx.sva.dataview.NewspaperLeftDataView;
import net.duohuo.magappx.sva.dataview.RightReadNewspaperDataView;
import net.duohuo.magappx.sva.model.NewspaperLeftItem;
import net.duohuo.magappx.sva.model.RightReadNewspaperItem;

@FragmentSchemeName(value = "newspaper")
public class ReadNewspaperFragment extends TabFragment {
    @BindView(R.id.listleft)
    ListView listLeft;
    @BindView(R.id.listright)
    ListView listRight;
    DataPageAdapter adapterLeft;
    DataPageAdapter adapterRight;
    List<NewspaperLeftItem> listLeftItems;
    List<RightReadNewspaperItem> listRightItems;
    /**
     * Set just before a tap's setSelection so that the next onScroll callback is skipped instead
     * of overwriting the catid the tap chose; that callback clears it again.
     */
    boolean isOnSelect = false;
    /**
     * Copied into jo by init; this class never changes it.
     */
    boolean isChooseForPost = false;
    boolean isDirectPost = false;
    /**
     * Holds catid of the current category plus the two flags, and is read back by the scroll
     * listener to detect a category change.
     */
    JSONObject jo = new JSONObject();
    /**
     * Number of times the right list repeats its items; with 1, each item is shown once.
     */
    private int looperCount = 1;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.read_newspaper_fragment, null);
        // Must precede init, which uses listLeft and listRight.
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView has bound the lists, so init can attach adapters to them.
        init();
    }

    public void init(){

       adapterLeft = new DataPageAdapter(getActivity(), "http://app.example/mag/city/v1/amusement/getNewspaperList", NewspaperLeftItem.class, NewspaperLeftDataView.class);
        adapterLeft.set("catObj",jo);
        // Starts loading the first page; rows become NewspaperLeftItem objects shown through
        // NewspaperLeftDataView.
        adapterLeft.next();
        listLeft.setAdapter(adapterLeft);

        // The placeholder catid is replaced by a real category id once the user scrolls or taps.
        jo.put("catid","catid");
        jo.put("isChoose", isChooseForPost);
        jo.put("isDirectPost", isDirectPost);

        adapterLeft.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
            @Override
            public void onLoadSuccess(Task task, int page) {
                if (task.getResult().success()){
                    // Clears old entries so a reload does not append a second copy of every
                    // category.
                    adapterRight.clear();
                    // A category without "item_list" is taken as one with no items.
                    listLeftItems = JSON.parseArray(task.getResult().getList().toJSONString(),NewspaperLeftItem.class);
                    // For each category, tags every entry with the category's id so the scroll
                    // listener can map a visible row back to its category, then prepends a header
                    // row.
                    for (int i=0;i<task.getResult().getList().size();i++){
                        JSONObject jo = task.getResult().getList().getJSONObject(i);
                          JSONArray ja= SafeJsonUtil.getJSONArray(jo,"item_list");
                         for (int j=0;j<ja.size();j++){
                              ja.getJSONObject(j).put("catid",jo.getString("id"));
                          }
                         JSONObject jsonObject = new JSONObject();
                         jsonObject.put("title",jo.getString("name"));
                         jsonObject.put("catid",jo.getString("id"));
                      // isDefault marks a header whose category has no entries.
                      if(ja == null || ja.size() < 1){
                          jsonObject.put("isDefault",true);
                      }else {
                          jsonObject.put("isDefault",false);
                      }


                         // Example: category "A" with id 5 and two entries becomes [header A,
                         // entry, entry], all with catid 5; categories are appended in load order.
                         ja.add(0,jsonObject);

                        listRightItems = JSON.parseArray(ja.toJSONString(),RightReadNewspaperItem.class);
                        adapterRight.addAll(listRightItems);
                    }

                }
            }
        });


        // Repeats the loaded items looperCount times
        adapterRight = new DataPageAdapter(getActivity(), "",
                RightReadNewspaperItem.class, RightReadNewspaperDataView.class) {
            @Override
            public int getCount() {
                // Example: 4 items with looperCount 3 give 12 rows, and row 9 shows item 9 % 4 =
                // 1.
                return super.getCount() * looperCount;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return super.getView(position % super.getCount(), convertView, parent);
            }

            @Override
            public Object getItem(int position) {
                return super.getItem(position % super.getCount());
            }

            @Override
            public <T> T getTItem(int position) {
                return super.getTItem(position % super.getCount());
            }
        };

        listRight.setAdapter(adapterRight);
        // Right rows get the same jo, so their views see the catid the left list uses.
        adapterRight.set("catObj",jo);

        listRight.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // firstVisibleItem counts header views, so subtracting them gives an adapter
                // position; the top visible row decides the current category.
                if (totalItemCount != 0 && firstVisibleItem - listRight.getHeaderViewsCount() >= 0 && !isOnSelect) {
                    RightReadNewspaperItem item = (RightReadNewspaperItem) adapterRight.getItem(firstVisibleItem - listRight.getHeaderViewsCount());
                   String catid = item.getCatid();
                    // Only a changed, non-empty catid triggers a redraw of the left list, so
                    // scrolling within one category does no extra work.
                    if(!TextUtils.isEmpty(catid)&& !catid.equals(jo.getString("catid"))){
                        jo.put("catid",catid);
                        adapterLeft.notifyDataSetChanged();
                    }
                } else if (isOnSelect) {
                    // Swallows the scroll callback caused by the tap's setSelection.
                    isOnSelect = false;
                }
            }
        });

        listLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Nothing happens if the left page has not loaded yet.
                if (listLeftItems != null){
                    for (int i = 0;i<listLeftItems.size();i++){
                        if(i==position){
                            jo.put("catid",listLeftItems.get(position).getId());
                            adapterLeft.notifyDataSetChanged();
                        }
                    }
                    // Each preceding category takes its entry count plus one header row, so the
                    // target header is the sum of those counts plus position. Example: counts 3
                    // and 2, tap at position 1 gives 3 + 1 = 4, the header of the second category.
                    int currentPosition = 0;
                    for (int i = 0;i<position;i++){
                        currentPosition += listLeftItems.get(i).getItemLists().size();
                    }
                    isOnSelect = true;
                    listRight.setSelection(currentPosition+position);
                }

            }
        });
        adapterRight.notifyDataSetChanged();

    }
}
