/*
 * Lists the symptoms of one diagnosed habit as a table: a fixed header row, then one row per
 * symptom with its name, an example and a colored count of students. The habit is read from the
 * fragment arguments in onCreate, and once the view exists the list adapter is filled with its
 * symptoms. The adapter adds one to the base count and reports row 0 as its own view type, so the
 * header holder sits above the symptom rows. Rows with at least one student get a click listener
 * built from that symptom.
 */
package com.sybelio.teacher.homework.normal.check.primary;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkDiagnosisDetailInfo;
import com.sybelio.teacher.common.BaseFragment;
import com.sybelio.teacher.common.adapter.BaseListAdapter;
import com.sybelio.teacher.common.holder.ItemHolder;

import java.util.ArrayList;

public class PrimaryTeacherHomeworkDiagnosisDetailFragment extends BaseFragment {

    private ListView listView;
    /**
     * Taken from the habit in the arguments; stays null when there are no arguments.
     */
    private ArrayList<PrimaryTeacherHomeworkDiagnosisDetailInfo.Symptoms> symptoms;

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_primary_teacher_homework_diagnosis_detail_fragment, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // Expects the habit under "diagnosis_detail_info" as a Serializable.
            PrimaryTeacherHomeworkDiagnosisDetailInfo.HabitDetail habitDetail = (PrimaryTeacherHomeworkDiagnosisDetailInfo.HabitDetail) arguments.getSerializable("diagnosis_detail_info");
            symptoms = habitDetail.symptoms;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindViews(view);
        // Runs after bindViews because it needs listView.
        setupList();
    }

    private void bindViews(View view) {
        listView = (ListView) view.findViewById(R.id.diagnosis_detail_list);
    }

    private void setupList() {
        SymptomAdapter adapter = new SymptomAdapter(getContext());
        adapter.setItems(symptoms);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    class SymptomAdapter extends BaseListAdapter<PrimaryTeacherHomeworkDiagnosisDetailInfo.Symptoms> {

        final PrimaryTeacherHomeworkDiagnosisDetailFragment fragment = PrimaryTeacherHomeworkDiagnosisDetailFragment.this;

        public SymptomAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public ItemHolder createHolder() {
            // the first row is the column header
            return getItemViewType(position) == 1 ? new HeaderHolder() : new SymptomHolder();
        }

        @Override
        public int getCount() {
            // One extra row for the header, so three symptoms give a count of four.
            return super.getCount() + 1;
        }

        @Override
        public int getViewTypeCount() {
            // Adds the header's type to the base types so the list keeps header and symptom views
            // in separate recycling pools.
            return super.getViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Row 0 is always type 1; other rows keep the base adapter's type.
            return position == 0 ? 1 : super.getItemViewType(position);
        }

        class SymptomHolder extends ItemHolder<PrimaryTeacherHomeworkDiagnosisDetailInfo.Symptoms> {

            final SymptomAdapter adapter = SymptomAdapter.this;

            private TextView nameView;
            private TextView averageView;
            private TextView durationView;
            private View clickArea;

            private SymptomHolder() {
            }

            @Override
            protected View createView() {
                // Reuses a student-result row layout and hides its correction column and arrow,
                // leaving name, example and count.
                View view = LayoutInflater.from(SymptomAdapter.this.context).inflate(R.layout.fragment_student_result_detail_item_layout, null);
                nameView = (TextView) findView(view, R.id.tv_student_name);
                averageView = (TextView) findView(view, R.id.tv_student_average);
                durationView = (TextView) findView(view, R.id.tv_student_duration);
                clickArea = findView(view, R.id.student_item_click_area);
                findView(view, R.id.tv_student_correction).setVisibility(View.GONE);
                findView(view, R.id.iv_arrow).setVisibility(View.GONE);
                return view;
            }

            @Override
            protected void onBind(PrimaryTeacherHomeworkDiagnosisDetailInfo.Symptoms symptoms, int position) {
                // Even positions get the shaded background and odd ones white, which stripes the
                // rows.
                if (position % 2 == 0) {
                    rootView.setBackgroundColor(SymptomAdapter.this.context.getResources().getColor(R.color.expanding_report_item_finished_color));
                } else {
                    rootView.setBackgroundColor(SymptomAdapter.this.context.getResources().getColor(R.color.white));
                }

                nameView.setText(symptoms.symptom_name);
                averageView.setText(symptoms.symptom_case);

                // A null student list counts as zero.
                int count = symptoms.students == null ? 0 : symptoms.students.size();
                // Zero shows just the number followed by "人"; other counts go through the
                // formatted string resource.
                CharSequence countText = count == 0 ? count + "人" : String.format(PrimaryTeacherHomeworkDiagnosisDetailFragment.this.getString(R.string.homework_diagnosis_detail_count_info), count);
                SpannableString numColorSpan = new SpannableString(countText);
                // Colors as many leading characters as the count has digits, e.g. 12 students
                // color the first two; this covers the number only when the text starts with it.
                numColorSpan.setSpan(new ForegroundColorSpan(0xffff6802), 0, String.valueOf(count).length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                // Text colors are set on every bind because the row view may be reused.
                nameView.setTextColor(SymptomAdapter.this.context.getResources().getColor(R.color.common_title_color));
                averageView.setTextColor(SymptomAdapter.this.context.getResources().getColor(R.color.common_title_color));
                durationView.setText(numColorSpan);
                // Rows with no students drop any listener a reused row may still carry, so tapping
                // them does nothing; other rows get a listener built from this holder and the
                // symptom.
                if (count == 0) {
                    clickArea.setOnClickListener(null);
                } else {
                    clickArea.setOnClickListener(new SymptomStudentListClickListener(this, symptoms));
                }
            }
        }

        private class HeaderHolder extends ItemHolder<PrimaryTeacherHomeworkDiagnosisDetailInfo.Symptoms> {

            @Override
            protected View createView() {
                // The header row uses its own layout with fixed column titles for symptom, example
                // and student details.
                View view = LayoutInflater.from(SymptomAdapter.this.context).inflate(R.layout.fragment_student_result_detail_item_layout_type2, null);
                ((TextView) findView(view, R.id.tv_student_name)).setText("症状");
                ((TextView) findView(view, R.id.tv_student_average)).setText("例子");
                ((TextView) findView(view, R.id.tv_student_duration)).setText("学生详情");
                findView(view, R.id.iv_arrow).setVisibility(View.GONE);
                return view;
            }

            @Override
            protected void onBind(PrimaryTeacherHomeworkDiagnosisDetailInfo.Symptoms symptoms, int position) {
            }
        }
    }
}
