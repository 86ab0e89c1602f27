/*
 * Parses the intent extra with the shared Gson instance, then feeds the title, column count,
 * display type and cells into the header and a ThumbnailGridAdapter. The header's left button
 * closes the screen, and other header clicks are ignored.
 */
package com.sybelio.teacher.module.gridview;

import android.os.Bundle;
import android.widget.GridView;

import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.adapter.ThumbnailGridAdapter;
import com.sybelio.teacher.bean.TeacherShowGridInfo;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.utils.JsonUtils;

/**
 * Shows the grid a page sends through the bridge ("json_info": title, show_type, column and the
 * cells in detaiInfos).
 */
public class TeacherShowGridInfoActivity extends MyBaseActivity implements TeacherCommonHeaderView.HeaderClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_activity_show_grid_info);
		TeacherCommonHeaderView headerView = (TeacherCommonHeaderView) findViewById(R.id.teacher_grid_info_header);
		GridView gridView = (GridView) findViewById(R.id.teacher_grid_info_grid);
		headerView.setClickListener(this);

		TeacherShowGridInfo info = null;
		// Malformed or missing JSON leaves info null, which closes the screen at once instead of
		// showing an empty grid.
		try {
			info = JsonUtils.getGson().fromJson(getIntent().getStringExtra("json_info"), TeacherShowGridInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (info == null) {
			finish();
			return;
		}
		headerView.setTitle(info.title);
		// A column count of zero or less falls back to three columns.
		gridView.setNumColumns(info.column > 0 ? info.column : 3);
		ThumbnailGridAdapter adapter = new ThumbnailGridAdapter(this);
		adapter.setDisplayType(info.show_type);
		adapter.setItems(info.detaiInfos);
		gridView.setAdapter(adapter);
	}

	@Override
	public void onHeaderClick(int type) {
		if (type == TeacherCommonHeaderView.CLICK_LEFT) {
			finish();
		}
	}
}
