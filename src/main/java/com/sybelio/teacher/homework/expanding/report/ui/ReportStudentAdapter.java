/*
 * Turns student records into list rows behind a column-title row at position 0, and tracks which
 * row's audio was last started. A voice-icon tap reaches startPlaying, which records the row and
 * hands the file to the play listener. Player state then comes back through onPlayerStateChanged,
 * clearPlaying or showPlayError, which set that row's checked flag and redraw. Those three index
 * the items with the recorded position, so they expect startPlaying to have run first.
 */
package com.sybelio.teacher.homework.expanding.report.ui;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.common.adapter.BaseListAdapter;
import com.sybelio.teacher.common.holder.ItemHolder;
import com.sybelio.teacher.homework.expanding.report.data.ReportData;
import com.sybelio.library.audioplayer1.PlayState;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.utils.AppContext;
import com.sybelio.utils.ScreenUtils;

/*******************************************************************************
 * 功能描述：学生列表
 ******************************************************************************/

public class ReportStudentAdapter extends BaseListAdapter<ReportData.Summary.StudentRecord> {
    /**
     * Position of the row whose audio was last started; it stays -1 until the first startPlaying
     * call.
     */
    private int playingIndex = -1;

    ReportStudentAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ItemHolder createHolder() {
        // Chooses the holder from the view type of the position field inherited from the base
        // adapter: type 1 gets the title-row holder, and any other type gets a student row.
        return getItemViewType(this.position) == 1 ? new HeaderItemHolder() : new StudentItemHolder();
    }

    @Override
    public int getCount() {
        // Adds one to the base count to make room for the title row.
        return super.getCount() + 1;
    }

    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the title row with type 1; other positions keep the base type.
        return position == 0 ? 1 : super.getItemViewType(position);
    }

    void clearPlaying() {
        getItems().get(playingIndex).checked = false;
        notifyDataSetChanged();
    }

    void showPlayError(String errorMessage) {
        getItems().get(playingIndex).checked = false;
        notifyDataSetChanged();
        CustomToast.showToast(errorMessage).show();
    }

    private PlayToggleListener playListener;

    void setPlayListener(PlayToggleListener playListener) {
        this.playListener = playListener;
    }

    /**
     * Unchecks the previously started row but does not redraw, so its icon only changes on the
     * next notifyDataSetChanged. needStop is the tapped row's checked flag and reaches the
     * listener as its play argument; with no listener, only the position is recorded.
     */
    final void startPlaying(boolean needStop, int position, String audioFile) {
        if (playingIndex != -1) {
            getItems().get(playingIndex).checked = false;
        }
        playingIndex = position;
        if (playListener != null) {
            playListener.onPlayToggle(audioFile, needStop);
        }
    }

    void onPlayerStateChanged(int state) {
        // Play and Buffer both count as playing, so a row shows pause even while its file is still
        // buffering; any other state shows play.
        if (state == PlayState.Play.ordinal() || state == PlayState.Buffer.ordinal()) {
            getItems().get(playingIndex).checked = true;
        } else {
            getItems().get(playingIndex).checked = false;
        }
        notifyDataSetChanged();
    }

    class StudentItemHolder extends ItemHolder<ReportData.Summary.StudentRecord> {
        // the enclosing adapter, reached by the play button's click listener
        final ReportStudentAdapter adapter = ReportStudentAdapter.this;
        TextView nameText;
        TextView resultText;
        TextView sureText;
        ImageView voiceIcon;
        View rowLayout;

        private StudentItemHolder() {
        }

        @Override
        protected View createView() {
            View rootView = LayoutInflater.from(AppContext.getContext()).inflate(R.layout.teacher_layout_expanding_overall_report_item, null);
            nameText = (TextView) findView(rootView, R.id.tv_report_student_name);
            resultText = (TextView) findView(rootView, R.id.tv_report_student_result);
            sureText = (TextView) findView(rootView, R.id.tv_report_student_sure);
            voiceIcon = (ImageView) findView(rootView, R.id.iv_report_student_voice);
            rowLayout = findView(rootView, R.id.ll_root);
            return rootView;
        }

        @Override
        protected void onBind(final ReportData.Summary.StudentRecord data, int position) {
            Resources resources = AppContext.getContext().getResources();
            // Backgrounds alternate: even positions are white and odd positions use the other
            // report color, so positions 1 and 3 are tinted.
            if (position % 2 == 0) {
                rowLayout.setBackgroundColor(resources.getColor(R.color.white));
            } else {
                rowLayout.setBackgroundColor(resources.getColor(R.color.expanding_report_item_finished_color));
            }

            nameText.setTextColor(resources.getColor(R.color.common_title_color));
            nameText.setText(data.name);

            resultText.setText(data.finished ? R.string.expanding_report_finished : R.string.expanding_report_unfinished);
            resultText.setTextColor(data.finished ? resources.getColor(R.color.common_theme_txt_color) : resources.getColor(R.color.common_title_color));

            sureText.setTextColor(resources.getColor(R.color.common_title_color));
            // A record with a null or empty voice file shows the unsure text in place of the voice
            // icon.
            if (TextUtils.isEmpty(data.voiceFile)) {
                sureText.setVisibility(View.VISIBLE);
                voiceIcon.setVisibility(View.GONE);
                sureText.setText(R.string.expanding_report_unsure);
            } else {
                sureText.setVisibility(View.GONE);
                voiceIcon.setVisibility(View.VISIBLE);
            }
            voiceIcon.setImageResource(data.checked ? R.drawable.teacher_report_pause_icon : R.drawable.teacher_report_play_icon);
            // A new listener is made on each bind because holders are reused and must capture the
            // current record and position.
            voiceIcon.setOnClickListener(new PlayButtonClickListener(this, data, position));
        }
    }

    /**
     * Title row: reuses the student row views but ignores the bound record and fills in fixed
     * column titles.
     */
    private class HeaderItemHolder extends StudentItemHolder {
        @Override
        protected void onBind(ReportData.Summary.StudentRecord data, int position) {
            nameText.setText("学生姓名");
            resultText.setText("作答情况");
            sureText.setText("家长确认");
            voiceIcon.setVisibility(View.GONE);
            Resources resources = AppContext.getContext().getResources();
            rowLayout.setBackgroundColor(resources.getColor(R.color.expanding_report_item_title_color));
            resultText.setTextColor(resources.getColor(R.color.common_theme_txt_color));
            nameText.setTextColor(resources.getColor(R.color.common_theme_txt_color));
            sureText.setTextColor(resources.getColor(R.color.common_theme_txt_color));
            // The cast to FrameLayout params requires the row layout's parent to be a FrameLayout.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rowLayout.getLayoutParams();
            // Sets a top margin of 15 density units in pixels, for example 30 px at density 2.0;
            // the cast drops any fraction.
            layoutParams.topMargin = (int) (ScreenUtils.getDensity() * 15);
        }
    }
}
