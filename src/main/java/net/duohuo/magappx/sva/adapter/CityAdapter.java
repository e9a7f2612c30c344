/*
 * Backs a city picker list in which each row shows a city name, plus a letter header when its
 * initial differs from the previous row's. Tapping a row returns that city's id and name to the
 * hosting Activity as its result and closes it. getView tags each row with its position, and the
 * shared click listener reads that tag to look the city up again. A string-based
 * getPositionForSection lets a side index jump to the first row of a letter, and two fixed labels
 * map to the top positions.
 */
package net.duohuo.magappx.sva.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.galnetor.app.R;

import java.util.List;

import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.IocContainer;
import net.duohuo.magappx.sva.bean.City;

public class CityAdapter extends BaseAdapter implements SectionIndexer {

	private List<City> list = null;
	private Context mContext;
	private SectionIndexer mIndexer;
	static Integer type = null;

	public IDialog dialoger;

	public CityAdapter(Context mContext, List<City> list) {
		this.mContext = mContext;
		this.list = list;
		dialoger = IocContainer.getShare().get(IDialog.class);
	}

	public int getCount() {
		return this.list.size();
	}

	public City getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = LayoutInflater.from(this.mContext).inflate(R.layout.item_change_city, null);
		City item = getItem(position);
		TextView cityName = (TextView) v.findViewById(R.id.cityname);
		TextView catalog = (TextView) v.findViewById(R.id.catalog);

		// Headers depend on the list being grouped by initial: one shows at row 0 and wherever the
		// initial changes. For example, initials A, A, B show headers at rows 0 and 2 only.
		if (position == 0) {
			catalog.setVisibility(View.VISIBLE);
			catalog.setText(item.getInitial());
		} else {
			City previousCity = list.get(position - 1);

			String title = previousCity.getInitial();
			String section = item.getInitial();

			if (section.equals(title)) {
				catalog.setVisibility(View.GONE);
			} else {
				catalog.setVisibility(View.VISIBLE);
				catalog.setText(section);

			}

		}

		cityName.setText(item.getName());

		v.setOnClickListener(onClick);
		// onClick reads this position tag back and indexes list with it, so the tag must still
		// point at the same city when the row is tapped.
		v.setTag(position);
		return v;
	}

	View.OnClickListener onClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {


			int index = (int) v.getTag();
			City item = getItem(index);

			// The context is cast to Activity, so the adapter must be built with an Activity; the
			// result carries the id and name extras and the Activity is then finished.
			Intent intent = new Intent();
			intent.putExtra("id", item.id);
			intent.putExtra("name", item.name);
			((Activity) mContext).setResult(Activity.RESULT_OK, intent);
			((Activity) mContext).finish();

		}
	};

	@Override
	public int getPositionForSection(int sectionIndex) {
		return 0;
	}

	public int getPositionForSection(String str) {
		if ("定位".equals(str)) {
			return 0;
		}

		if ("热门".equals(str)) {
			return 1;
		}

		// Scans rows in order and compares the uppercased first character of each initial, so the
		// first city of a letter wins: with B, C at rows 0 and 1, "C" returns 2, one past its row.
		// -1 means no city has that letter, and every initial must be non-empty for charAt(0).
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getInitial().toUpperCase().charAt(0) + "";
			if (sortStr.equals(str)) {
				return i+1;
			}
		}

		return -1;
	}


	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}

	@Override
	public Object[] getSections() {
		return null;
	}
}
