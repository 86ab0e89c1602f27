/*
 * Shows the nearby schools passed in under the "show_near_school_info" argument, with a count line
 * above them. Arguments are read in onCreate, before onCreateView builds the list, so they must
 * hold a non-null NearSchoolInfo with a schools list. Tapping "show more" posts event 1084 so the
 * host activity switches to the full list. Item taps go to a NearSchoolItemClickListener that is
 * handed this fragment.
 */
package com.sybelio.teacher.register;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.NearSchoolInfo;
import com.sybelio.teacher.data.StatisticsHelper;

public class TeacherRegisterNearSchoolFragment extends Fragment implements
		View.OnClickListener {
	
	private ListView listView;
	private TextView showMoreButton;
	private TextView countText;
	
	NearSchoolInfo nearSchoolInfo;
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		StatisticsHelper.logWithArgs("m_DEUlH3Ki","select_school_recommend_school_load",new String[0]);
		readArguments(getArguments());
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Inflating with a null parent means the root's layout_ attributes are ignored.
		View rootView = inflater.inflate(R.layout.teacher_fragment_register_near_school, null);
		bindViews(rootView);
		setupList();
		return rootView;
	}
	
	private void readArguments(Bundle bundle) {

		if( null != bundle ) {
			
			nearSchoolInfo = (NearSchoolInfo) bundle.getSerializable("show_near_school_info");
		}
	}
	
	private void bindViews(View root) {
		
		listView = (ListView) root.findViewById(R.id.teacher_register_near_school_list);
		showMoreButton = (TextView) root.findViewById(R.id.teacher_register_near_school_show_more);
		countText = (TextView) root.findViewById(R.id.teacher_register_near_school_count);
		showMoreButton.setOnClickListener(this);
		listView.setOnItemClickListener(new NearSchoolItemClickListener(this));
	}
	
	private void setupList() {
		
		NearSchoolAdapter adapter = new NearSchoolAdapter();
		listView.setAdapter(adapter);
		StringBuffer countStr = new StringBuffer();
		// For example, 5 schools give "当前位置附近有5所学校".
		countStr.append("当前位置附近有").append(nearSchoolInfo.schools.size()).append("所学校");
		countText.setText(countStr);
	}
	
	/**
	 * Reads nearSchoolInfo.schools directly for both count and items, so the list shows whatever
	 * that list holds when it is drawn.
	 */
	private class NearSchoolAdapter extends BaseAdapter {

		@Override
		public Object getItem(int position) {
			
			return getSchoolAt(position);
		} 

		@Override
		public int getCount() {
			
			return nearSchoolInfo.schools.size();
		}
		
		public NearSchoolInfo.NearSchoolItem getSchoolAt(int position) {
			
			// Out-of-range positions return null rather than throwing; getView only asks for
			// positions below getCount.
			if( position < 0 || position >= nearSchoolInfo.schools.size() ) {
						
				return null;
			} 
			
			return nearSchoolInfo.schools.get(position);
		}

		@Override
		public long getItemId(int position) {
			
			return position;
		}
		
		private class ViewHolder {
			
			public TextView nameText;
			public TextView distanceText;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			ViewHolder holder;
			// A recycled row reuses the ViewHolder stored in its tag, which avoids repeated
			// findViewById calls.
			if( null == convertView ) {
				
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.teacher_layout_near_school_item, null);
				holder = new ViewHolder();
				holder.distanceText = (TextView) convertView.findViewById(R.id.teacher_near_school_distance);
				holder.nameText = (TextView) convertView.findViewById(R.id.teacher_near_school_name);
				convertView.setTag(holder);
			} else {
				
				holder = (ViewHolder) convertView.getTag();
			}
			
			NearSchoolInfo.NearSchoolItem itemInfo = getSchoolAt(position);
			StringBuffer nameStr = new StringBuffer();
			nameStr.append(itemInfo.shortName);
					
			holder.nameText.setText(nameStr);
			StringBuffer distanceStr = new StringBuffer();
			// The distance is shown as "距离" followed by genDistance exactly as received.
			distanceStr.append("距离").append(itemInfo.genDistance);
			holder.distanceText.setText(distanceStr);
			return convertView;
		}
		
	}

	@Override
	public void onClick(View v) {
		
		switch( v.getId() ) {
		case R.id.teacher_register_near_school_show_more:
			StatisticsHelper.logWithArgs("m_DEUlH3Ki","select_school_recommend_school_more_button_click",new String[0]);
			showAllSchools();
			break;
		}
	}
	
	// 1084: ask the activity to list all schools of the county
	private void showAllSchools() {
		
		// Posted through EventCenter rather than called on the activity, which handles code 1084
		// while registered.
		EventCenter.post(new EventCenter.Event(1084));
	}
	
}
