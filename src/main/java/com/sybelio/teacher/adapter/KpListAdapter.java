/*
 * Thin names over JuniorSeekPointAdapter: setData feeds its setItems, and getSelectedArray returns
 * its getCheckedIds, a JSONArray of the ticked ids.
 */
package com.sybelio.teacher.adapter;

import android.content.Context;

import com.sybelio.teacher.bean.JuniorTeacherSeekPointItem;

import org.json.JSONArray;

import java.util.List;

/**
 * 选择知识点: the knowledge points of the current tab, grouped, each with a tick; the ticked ids
 * are read back per tab.
 */
public class KpListAdapter extends JuniorSeekPointAdapter {

	public KpListAdapter(Context context) {
		super(context);
	}

	public void setData(List<JuniorTeacherSeekPointItem> points) {
		setItems(points);
	}

	public JSONArray getSelectedArray() {
		return getCheckedIds();
	}
}
