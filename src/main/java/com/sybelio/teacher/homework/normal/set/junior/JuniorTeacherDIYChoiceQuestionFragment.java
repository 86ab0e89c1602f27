/*
 * Hosts a homework fragment for a custom ("diy_list") question list under a titled header. The
 * load URL, load params and title come from the arguments, and the child fragment is added as soon
 * as the fragment is created.
 */
package com.sybelio.teacher.homework.normal.set.junior;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sybelio.teacher.R;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.utils.StringUtils;

public class JuniorTeacherDIYChoiceQuestionFragment extends Fragment {
	
	private String loadUrl = "";
	private String loadParams = "";
	private JuniorTeacherHomeworkFragment homeworkFragment;
	private TeacherCommonHeaderView headerView;
	private String title = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		loadArguments();
		// Must follow loadArguments, because the child fragment's arguments are copied from the
		// fields it fills.
		addHomeworkFragment();
	}

	private void loadArguments() {
		Bundle bundle = this.getArguments();

		if (bundle != null) {
			loadUrl = bundle.getString("key_load_url");
			loadParams = bundle.getString("key_load_params");
			title = bundle.getString("key_title");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.teacher_diy_choice_question_fragment, container, false);
		headerView = (TeacherCommonHeaderView) view.findViewById(R.id.teacher_diy_choice_question_title);
		if (StringUtils.isEmpty(title)) {
			headerView.setTitle("题目选择");
		} else {
			headerView.setTitle(title);
		}
		headerView.setHeaderClickListener(new DIYHeaderBackListener(this));
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
	
	private void addHomeworkFragment() {
    	try {
    		Bundle argument = new Bundle();
            argument.putString("key_load_url", loadUrl);
            argument.putString("key_load_question_json", loadParams);
            // The homework type is fixed here rather than read from arguments, and the load params
            // are passed on under the question-JSON key.
            argument.putString("key_set_homework_type", "diy_list");
            homeworkFragment = new JuniorTeacherHomeworkFragment();
            homeworkFragment.setArguments(argument);
            // Adds the child into a container from this fragment's own layout with the tag
            // "diy_choice"; any exception during setup is only logged.
            getChildFragmentManager().beginTransaction().add(R.id.teacher_diy_webview_framelayout, homeworkFragment, "diy_choice").commitAllowingStateLoss();
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
}
