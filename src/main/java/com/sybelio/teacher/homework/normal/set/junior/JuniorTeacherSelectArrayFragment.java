/*
 * Screen for choosing a book, content and practice items, built as the view side of a presenter.
 * onViewCreated binds the views and wires clicks to presenter calls. It then creates
 * SelectArrayPresenterImpl with the activity, this fragment as both view and back listener, and
 * the arguments, and starts the first load. The presenter calls back into the setters below to
 * fill in the names, the three practice sections and the loading, error and empty states. Later
 * resumes ask the presenter to refresh, and onDestroy releases it.
 */
package com.sybelio.teacher.homework.normal.set.junior;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.adapter.PracticeAdapter;
import com.sybelio.teacher.homework.normal.set.junior.contract.BackActionListener;
import com.sybelio.teacher.homework.normal.set.junior.contract.SelectArrayPresenter;
import com.sybelio.teacher.homework.normal.set.junior.contract.SelectArrayView;
import com.sybelio.teacher.homework.normal.set.junior.presenter.SelectArrayPresenterImpl;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.utils.StringUtils;

public class JuniorTeacherSelectArrayFragment extends Fragment implements View.OnClickListener, SelectArrayView,
		BackActionListener, TeacherCommonHeaderView.HeaderActionListener {
	private TeacherCustomErrorInfoView errorView;
	/**
	 * Created in onViewCreated. The click handlers, onResume and onDestroy all call it, so they
	 * rely on the view having been created first.
	 */
	SelectArrayPresenter presenter;
	private View contentLayout;
	private View bookLayout;
	private View practiceInfoLayout;
	private TextView bookNameView;
	private TextView contentNameView;
	private TextView contentCountView;
	private PracticeAdapter adapter;
	private GridView basicGrid;
	private GridView specialGrid;
	private ListView personalList;
	private TextView basicTypeView;
	private TextView specialTypeView;
	private TextView personalTypeView;
	// 回来二次执行onResume
	private boolean hasResumed = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View result = inflater.inflate(R.layout.junior_teacher_select_array_homework, null, false);
		return result;

	}

	@Override
	public void onResume() {
		super.onResume();
		// The first resume follows the load started in onViewCreated, so only later returns to
		// this screen trigger a refresh.
		if (hasResumed) {
			presenter.refresh();
		}
		hasResumed = true;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		bookLayout = view.findViewById(R.id.teacher_select_array_homework_book);
		contentLayout = view.findViewById(R.id.teacher_select_array_content);
		errorView = (TeacherCustomErrorInfoView) view.findViewById(R.id.teacher_select_array_common_error);
		bookNameView = (TextView) view.findViewById(R.id.teacher_select_array_homework_book_name);
		contentNameView = (TextView) view.findViewById(R.id.teacher_select_array_content_name);
		contentCountView = (TextView) view.findViewById(R.id.teacher_select_array_content_cnt);
		bookLayout.setOnClickListener(this);
		contentLayout.setOnClickListener(this);
		practiceInfoLayout = view.findViewById(R.id.junior_teacher_practice_info_layout);

		basicGrid = (GridView) view.findViewById(R.id.teacher_basic_practice_grid);
		basicTypeView = (TextView) view.findViewById(R.id.teacher_basic_practice_type_name);
		basicGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Each section's adapter supplies PracticeTypeNetData items. The entry whose id
				// equals ADD_MORE_VALUE asks for more items instead of being selected. The special
				// grid and the personal list below follow the same rule.
				PracticeTypeNetData data = (PracticeTypeNetData) parent.getAdapter().getItem(position);
				if (StringUtils.isEquals(PracticeTypeNetData.ADD_MORE_VALUE, data.id)) {
					presenter.addMore();
				} else {
					presenter.selectPractice(data);
				}
			}
		});
		specialGrid = (GridView) view.findViewById(R.id.teacher_special_practice_grid);
		specialGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PracticeTypeNetData data = (PracticeTypeNetData) parent.getAdapter().getItem(position);
				if (StringUtils.isEquals(PracticeTypeNetData.ADD_MORE_VALUE, data.id)) {
					presenter.addMore();
				} else {
					presenter.selectPractice(data);
				}
			}
		});
		specialTypeView = (TextView) view.findViewById(R.id.teacher_special_practice_type_name);
		personalList = (ListView) view.findViewById(R.id.teacher_personal_practice_list);
		personalList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PracticeTypeNetData data = (PracticeTypeNetData) parent.getAdapter().getItem(position);
				if (StringUtils.isEquals(PracticeTypeNetData.ADD_MORE_VALUE, data.id)) {
					presenter.addMore();
				} else {
					presenter.selectPractice(data);
				}
			}
		});
		personalTypeView = (TextView) view.findViewById(R.id.teacher_personal_practice_type_name);
		// Created after all views are bound, because the setters it calls use these views.
		presenter = new SelectArrayPresenterImpl(getActivity(), this, this, getArguments());
		presenter.loadData();
	}

	@Override
	public void onHeaderAction(int actionId) {
		switch (actionId) {
		case 0:
			getActivity().finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.teacher_select_array_homework_book:
			presenter.selectBook();
			break;
		case R.id.teacher_select_array_content:
			presenter.selectContent();
			break;
		default:
			break;
		}
	}

	@Override
	public void setBookName(String name) {
		// The presenter can answer after the fragment is detached, and then nothing is updated.
		if (!isAdded()) {
			return;
		}
		bookNameView.setText(name);
	}

	@Override
	public void setContentName(String name, int count) {
		if (!isAdded()) {
			return;
		}
		// Example: count 3 shows "已选3个课时" beside the name. A count of 0 or less hides the count
		// line.
		if (count > 0) {
			contentNameView.setText(name);
			contentCountView.setText("已选" + count + "个课时");
			contentCountView.setVisibility(View.VISIBLE);
		} else {
			contentNameView.setText(name);
			contentCountView.setVisibility(View.GONE);
		}
	}

	@Override
	public void showBasicPractice(BaseAdapter adapter) {
		if (!isAdded()) {
			return;
		}
		if (adapter != null) {
			basicGrid.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
		// A null adapter hides the section and its title, and the grid keeps the adapter it had
		// before.
		basicGrid.setVisibility(adapter == null ? View.GONE : View.VISIBLE);
		basicTypeView.setVisibility(adapter == null ? View.GONE : View.VISIBLE);
	}

	@Override
	public void showPersonalPractice(BaseAdapter adapter) {
		if (!isAdded()) {
			return;
		}
		if (adapter != null) {
			personalList.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
		// The personal list follows the same null rule as the basic section.
		personalList.setVisibility(adapter == null ? View.GONE : View.VISIBLE);
		personalTypeView.setVisibility(adapter == null ? View.GONE : View.VISIBLE);
	}

	@Override
	public void showSpecialPractice(BaseAdapter adapter) {
		if (!isAdded()) {
			return;
		}
		if (adapter != null) {
			specialGrid.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
		specialGrid.setVisibility(adapter == null ? View.GONE : View.VISIBLE);
		specialTypeView.setVisibility(adapter == null ? View.GONE : View.VISIBLE);
	}

	@Override
	public void setLoadState(TeacherCustomErrorInfoView.ErrorInfoState state, String msg) {
		if (!isAdded()) {
			return;
		}
		errorView.setStateWithMessage(state, msg);
		// In the error state, tapping the error view reloads through the presenter. The loading
		// and other states remove that click handler. Only states other than error and loading
		// show the practice layout.
		if (state == TeacherCustomErrorInfoView.ErrorState.ERROR) {
			practiceInfoLayout.setVisibility(View.GONE);
			errorView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					presenter.loadData();
				}
			});
		} else if (state == TeacherCustomErrorInfoView.ErrorState.LOADING) {
			practiceInfoLayout.setVisibility(View.GONE);
			errorView.setOnClickListener(null);
		} else {
			practiceInfoLayout.setVisibility(View.VISIBLE);
			errorView.setOnClickListener(null);
		}
	}

	@Override
	public void onDestroy() {
		// The presenter is released before the fragment's own teardown.
		presenter.destroy();
		super.onDestroy();
	}

	@Override
	public void setEmptyState(boolean show) {
		if (!isAdded()) {
			return;
		}
		// The empty state reuses the error view with its own image and text, and hides the retry
		// view.
		if (show) {
			practiceInfoLayout.setVisibility(View.GONE);
			errorView.setErrorImage(R.drawable.teacher_exception_image_0);
			errorView.setState(TeacherCustomErrorInfoView.ErrorState.ERROR);
			errorView.getErrorTextView().setText("暂无内容，请更换教材或单元");
			errorView.getRetryView().setVisibility(View.GONE);
		} else {
			// Clearing the empty state only shows the practice layout again. The error view keeps
			// whatever state it had.
			practiceInfoLayout.setVisibility(View.VISIBLE);
		}
	}
}
