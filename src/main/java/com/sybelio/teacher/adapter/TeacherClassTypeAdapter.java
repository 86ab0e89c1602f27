/*
 * Shows a list of class types and marks the one whose type id equals selectedTypeId with a visible
 * icon and a different text color. setSelectedTypeId refreshes the list, while both setTypes and
 * the two-argument constructor keep the passed list without refreshing. getItem returns null and
 * getItemId returns 0 for every position, so callers read getTypes to reach a type.
 */
package com.sybelio.teacher.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.TeacherClassType;

import java.util.ArrayList;
import java.util.List;

public class TeacherClassTypeAdapter extends BaseAdapter {

	private Context context = null;

	private List<TeacherClassType> types = new ArrayList<TeacherClassType>();

	/**
	 * Starts at -1, which marks no row unless some type's id is -1.
	 */
	private int selectedTypeId = -1;
	
	public TeacherClassTypeAdapter(Context context) {
		this.context = context;
	}
	
	/**
	 * Keeps the given list reference instead of the default empty list.
	 */
	public TeacherClassTypeAdapter(Context context, List<TeacherClassType> types) {
		this.context = context;
		this.types = types;
	}
	
	
	public List<TeacherClassType> getTypes() {
		return types;
	}

	/**
	 * No change notice is sent; callers refresh the list themselves or rely on a later
	 * setSelectedTypeId.
	 */
	public void setTypes(List<TeacherClassType> types) {
		this.types = types;
	}

	@Override
	public int getCount() {
		return types == null ? 0 : types.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public int getSelectedTypeId() {
		return selectedTypeId;
	}

	public void setSelectedTypeId(int selectedTypeId) {
		this.selectedTypeId = selectedTypeId;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ClassTypeHolder holder = null;
		View view = convertView;
		// The holder caches the name text and the check icon so a reused row skips findViewById.
		if (null == view) {
			holder = new ClassTypeHolder();
			view = LayoutInflater.from(context).inflate(R.layout.teacher_class_type_item, null);
			holder.typeNameView = (TextView) view.findViewById(R.id.txt_message_type_des);
			holder.selectedIcon = (ImageView) view.findViewById(R.id.img_sele);
			view.setTag(holder);
		} else {
			holder = (ClassTypeHolder) view.getTag();
		}
		TeacherClassType type = types.get(position);
		holder.typeNameView.setText(type.getType_name());
		// Both branches set the icon visibility and text color, so a reused row never keeps the
		// previous row's highlight.
		if(selectedTypeId == type.getType_id()){
			holder.selectedIcon.setVisibility(View.VISIBLE);
			holder.typeNameView.setTextColor(Color.parseColor("#15A6EE"));
		}else{
			holder.selectedIcon.setVisibility(View.GONE);
			holder.typeNameView.setTextColor(Color.parseColor("#595757"));
		}
		
		return view;
	}

	/**
	 * Public, unlike the holders in the other adapters in this package, but it is only created and
	 * read inside getView.
	 */
	public class ClassTypeHolder {
		TextView typeNameView;
		ImageView selectedIcon;
	}

}
