/*
 * Shows chosen classes in a grid, each cell labeled with the class level name followed by the
 * class name. Keeps the displayed list together with a LinkedHashMap keyed by clazz_id. setClasses
 * replaces the list and rebuilds the map. addClasses merges new classes into the map and rebuilds
 * the list from the map's insertion order, so entries sharing an id collapse to one.
 * getClassesOfTypeThree returns only the WALKING_TYPE classes.
 */
package com.sybelio.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.TeacherClassDetail;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class SelectedClassAdapter extends BaseAdapter {

	private Context context = null;
	private List<TeacherClassDetail> classes = new ArrayList<TeacherClassDetail>();
	/**
	 * Index by clazz_id that keeps first-insertion order; it is what lets addClasses drop classes
	 * whose id is already present.
	 */
	private LinkedHashMap<String, TeacherClassDetail> classMap = new LinkedHashMap<String, TeacherClassDetail>();

	public SelectedClassAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return classes == null ? 0 : classes.size();
	}

	@Override
	public Object getItem(int position) {
		return classes.get(position);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SelectedClassNameHolder holder = null;
		View view = convertView;
		// An empty or null list returns convertView unchanged.
		if (classes == null || classes.size() == 0) {
			return view;
		}
		if (null == view) {
			holder = new SelectedClassNameHolder();
			view = LayoutInflater.from(context).inflate(R.layout.teacher_class_seleed_grid_item, null);
			holder.nameView = (TextView) view.findViewById(R.id.class_sele_name);
			view.setTag(holder);
		} else {
			holder = (SelectedClassNameHolder) view.getTag();
		}
		TeacherClassDetail detail = classes.get(position);
		if (detail == null) {
			return view;
		}
		String name = detail.clazz_level_name + detail.clazz_name;
		if (detail != null) {
			holder.nameView.setText(name);
		}
		if (!StringUtils.isEmpty(name)) {
		}
		return view;
	}

	/**
	 * A null argument only clears the map; the current list stays and no refresh is sent. A list
	 * with repeated ids is shown in full here, while the map keeps only the last entry for each
	 * id.
	 */
	public void setClasses(List<TeacherClassDetail> ls) {
		classMap.clear();
		if (ls != null) {
			this.classes = ls;
			for (int i = 0; i < classes.size(); i++) {
				classMap.put(classes.get(i).clazz_id, classes.get(i));
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * Example: after setClasses [A(id1), B(id2)], adding [C(id1), D(id3)] gives a map of id1→C,
	 * id2→B, id3→D, so classes becomes [C, B, D]. Putting a key that already exists replaces the
	 * value but keeps its position.
	 */
	public void addClasses(List<TeacherClassDetail> ls) {
		if (ls == null || ls.size() == 0) {
			return;
		}
		for (int i = 0; i < ls.size(); i++) {
			classMap.put(ls.get(i).clazz_id, ls.get(i));
		}
		List<TeacherClassDetail> merged = new ArrayList<TeacherClassDetail>();
		Iterator<String> it = classMap.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next();
			TeacherClassDetail detail = classMap.get(key);
			merged.add(detail);
		}
		classes = merged;
		notifyDataSetChanged();
	}

	public List<TeacherClassDetail> getClasses() {
		return classes;
	}

	/**
	 * Builds a new list each call and leaves classes untouched; an empty result means no class has
	 * clazz_type equal to WALKING_TYPE.
	 */
	public List<TeacherClassDetail> getClassesOfTypeThree() {
		List<TeacherClassDetail> list = new ArrayList<TeacherClassDetail>();
		for (int i = 0; i < classes.size(); i++) {
			if (classes.get(i).clazz_type == TeacherClassDetail.WALKING_TYPE) {
				list.add(classes.get(i));
			}
		}
		return list;
	}

	private class SelectedClassNameHolder {
		TextView nameView;
	}

}
