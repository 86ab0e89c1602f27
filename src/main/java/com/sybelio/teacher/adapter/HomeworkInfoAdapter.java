/*
 * Renders a teacher's homework list with one row per PrimaryTeacherHomeworkInfo: a day header, a
 * type badge, the class name, the deadline, completion counts and up to two action labels. getView
 * derives everything from the item and the item before it. It attaches fresh
 * HomeworkCheckClickListener and RecommendClickListener objects, which call back into the listener
 * held here, and OnHomeworkActionListener's codes tell the host which action was chosen.
 * setHomeworks replaces the list and addHomeworks extends it; neither notifies the view.
 */
package com.sybelio.teacher.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkInfo;
import com.sybelio.teacher.module.util.DateUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeworkInfoAdapter extends BaseAdapter {

    /**
     * Class names longer than this are cut to this many characters plus "...".
     */
    private static final int MAX_NAME_LENGTH = 8;

    private Context context;

    private List<PrimaryTeacherHomeworkInfo> homeworks = new ArrayList<PrimaryTeacherHomeworkInfo>();

    public HomeworkInfoAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    public int getCount() {
        return homeworks == null ? 0 : homeworks.size();
    }

    public PrimaryTeacherHomeworkInfo getHomework(int position) {
        // Returns null for -1 or past-the-end positions; getView uses this when it asks for the
        // row before the first.
        return (position >= 0 && position < homeworks.size()) ? homeworks.get(position) : null;
    }

    @Override
    public Object getItem(int position) {
        return getHomework(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View mView = convertView;
        ViewHolder holder = null;
        if (mView == null) {
            mView = LayoutInflater.from(context).inflate(R.layout.primary_teacher_layout_item_homework_info, null, false);
            holder = new ViewHolder();
            holder.dateInfoLayout = (RelativeLayout) mView.findViewById(R.id.primary_teacher_homework_date_info);
            holder.dateView = (TextView) mView.findViewById(R.id.primary_teacher_homework_date);
            holder.completedTimeView = (TextView) mView.findViewById(R.id.primary_teacher_homework_completed_time);
            holder.classInfoTitleView = (TextView) mView.findViewById(R.id.primary_teacher_homework_class_info_title);
            holder.infoTitleView = (TextView) mView.findViewById(R.id.primary_teacher_homework_info_title);
            holder.completeInfoView = (TextView) mView.findViewById(R.id.primary_teacher_homework_complete_info);
            holder.checkOfflineLayout = (RelativeLayout) mView.findViewById(R.id.primary_teacher_homework_check_offline);
            holder.correctImageView = (TextView) mView.findViewById(R.id.primary_teacher_homework_correct_image);
            holder.waitCheckView = (TextView) mView.findViewById(R.id.primary_teacher_homework_wait_check);
            holder.checkOfflineView = (TextView) mView.findViewById(R.id.primary_teacher_check_offline_homework);
            holder.recommendPracticeView = (TextView) mView.findViewById(R.id.primary_teacher_recommend_practice);
            holder.dividerView = mView.findViewById(R.id.center_divider);
            // Kept so that binding can restore the layout's original badge background after an OCR
            // row has replaced it.
            holder.correctImageBackground = holder.correctImageView.getBackground();
            mView.setTag(holder);
        } else {
            holder = (ViewHolder) mView.getTag();
        }

        if (position >= 0 && position < homeworks.size()) {
            PrimaryTeacherHomeworkInfo homeworkInfo = homeworks.get(position);

            String correctImageText = "";
            // Reset before choosing the badge, because a recycled view may still carry the OCR
            // background.
            holder.correctImageView.setBackground(holder.correctImageBackground);
            // The badge text depends on homeworkType: "Similar", "TermReview" and "OCR" each get a
            // label, and OCR also gets its own background. Any other type leaves the text empty,
            // which hides the badge.
            if (StringUtils.isEqual(homeworkInfo.homeworkType, "Similar")) {
                correctImageText = "类题";
            } else if (StringUtils.isEqual(homeworkInfo.homeworkType, "TermReview")) {
                correctImageText = "期末";
            } else if (StringUtils.isEqual(homeworkInfo.homeworkType, "OCR")) {
                correctImageText = "纸质";
                Drawable drawable = context.getResources().getDrawable(R.drawable.ocr_group_rewarded_bg);
                holder.correctImageView.setBackground(drawable);
            }
            holder.correctImageView.setVisibility(StringUtils.isNullOrEmpty(correctImageText) ? View.GONE : View.VISIBLE);
            holder.correctImageView.setText(correctImageText);

            holder.infoTitleView.setText(String.format(context.getResources().getString(R.string.primary_teacher_homework_contents_text),
                    homeworkInfo.content));

            // endTime is converted from DATE_TIME_FORMAT to SHORT_DATE_TIME_FORMAT. An empty
            // result shows the teahcer_homework_go_on string instead of the deadline text.
            String completeTime = DateUtils.convertDateFormat(homeworkInfo.endTime, DateUtils.DATE_TIME_FORMAT,
                    DateUtils.SHORT_DATE_TIME_FORMAT);
            holder.completedTimeView.setText(StringUtils.isNullOrEmpty(completeTime) ? context.getResources().getString(
                    R.string.teahcer_homework_go_on) : String.format(
                    context.getResources().getString(R.string.primary_teacher_homework_deadline_text), completeTime));

            // The day header appears only when this item's createAt gives a different formatToday
            // value from the previous item's, so consecutive homework from the same day shares one
            // header. The first row has no predecessor and always shows it.
            PrimaryTeacherHomeworkInfo preInfo = getHomework(position - 1);

            if (preInfo != null && StringUtils.isEqual(DateUtils.formatToday(preInfo.createAt), DateUtils.formatToday(homeworkInfo.createAt))) {
                holder.dateInfoLayout.setVisibility(View.GONE);
            } else {
                holder.dateInfoLayout.setVisibility(View.VISIBLE);
                holder.dateView.setText(DateUtils.formatRelativeDate(homeworkInfo.createAt));
            }

            String clazzName;
            if (StringUtils.isNullOrEmpty(homeworkInfo.clazzName)) {
                clazzName = "";
            } else {
                clazzName = homeworkInfo.clazzName;
            }
            StringBuffer nameBuffer = new StringBuffer();
            // For example, a 10-character class name shows its first 8 characters followed by
            // "..."; a null or empty name shows nothing.
            if (clazzName.length() > MAX_NAME_LENGTH) {
                nameBuffer.append(clazzName.substring(0, MAX_NAME_LENGTH)).append("...");
            } else {
                nameBuffer.append(clazzName);
            }
            holder.classInfoTitleView.setText(nameBuffer);

            SpannableString spannableString = null;
            // Both text and colour are set on every bind, so a recycled row never keeps the other
            // state's look.
            if (homeworkInfo.checked) {
                holder.waitCheckView.setText("已检查");
                holder.waitCheckView.setTextColor(0xFF979797);
            } else {
                holder.waitCheckView.setText("待检查");
                holder.waitCheckView.setTextColor(0xFFFF6802);
            }

            String finishedCount = String.valueOf(homeworkInfo.finishedCount);
            String userCount = String.valueOf(homeworkInfo.userCount);
            // The number awaiting a check is finished minus corrected. For example, 20 finished
            // and 15 corrected give 5; a positive result picks the longer text when the homework
            // includes subjective questions.
            String checkCount = String.valueOf(homeworkInfo.finishedCount - homeworkInfo.correctedCount);
            if (Integer.valueOf(checkCount) > 0) {
                if (homeworkInfo.includeSubjective) {
                    String info = String.format(context.getResources().getString(R.string.primary_teacher_homework_complete_info_subjective),
                            finishedCount, userCount, checkCount);

                    spannableString = new SpannableString(info);

                    // Styles finishedCount starting at index 3, so the string resource must place
                    // the first argument right after three leading characters. finishedCount "20"
                    // styles the range [3, 5), since setSpan ends are exclusive.
                    spannableString.setSpan(new TextAppearanceSpan(context, R.style.TeacherInfoWaitCheckTitleTextStyle), 3,
                            finishedCount.length() + 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                    // The pending count is styled starting just after the first "(" in the
                    // formatted text, over as many characters as checkCount has.
                    int checkIndex = info.indexOf("(");
                    spannableString.setSpan(new TextAppearanceSpan(context, R.style.TeacherInfoCheckedTitleTextStyle), checkIndex + 1, checkIndex
                            + 1 + checkCount.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                } else {
                    String info = String.format(context.getResources().getString(R.string.primary_teacher_homework_complete_info), finishedCount,
                            userCount);

                    spannableString = new SpannableString(info);

                    spannableString.setSpan(new TextAppearanceSpan(context, R.style.TeacherInfoWaitCheckTitleTextStyle), 3,
                            finishedCount.length() + 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
            } else {
                // When nothing awaits a check, the same count text as the non-subjective case is
                // used.
                String info = String.format(context.getResources().getString(R.string.primary_teacher_homework_complete_info), finishedCount,
                        userCount);

                spannableString = new SpannableString(info);

                spannableString.setSpan(new TextAppearanceSpan(context, R.style.TeacherInfoWaitCheckTitleTextStyle), 3,
                        finishedCount.length() + 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }

            holder.completeInfoView.setText(spannableString);

            // An OCR detail URL or an offline id both give the view label; otherwise
            // showAssignOffline gives the send label, and with none of these the text stays empty.
            // HomeworkCheckClickListener picks its action from the same fields in the same order.
            String checkOfflineText = "";
            if (!StringUtils.isNullOrEmpty(homeworkInfo.ocrHomeworkDetailUrl)) {
                checkOfflineText = "查看作业单";
            } else if (!StringUtils.isNullOrEmpty(homeworkInfo.offlineHomeworkId)) {
                checkOfflineText = "查看作业单";
            } else if (homeworkInfo.showAssignOffline) {
                checkOfflineText = "发送作业单";
            }

            // OCR rows show only the check label; the recommend label and the divider are hidden
            // whatever recommendUrl holds.
            if (!StringUtils.isNullOrEmpty(homeworkInfo.ocrHomeworkDetailUrl)) {
                holder.dividerView.setVisibility(View.GONE);
                holder.checkOfflineLayout.setVisibility(View.VISIBLE);
                holder.checkOfflineView.setText(checkOfflineText);
                holder.checkOfflineView.setVisibility(View.VISIBLE);
                holder.recommendPracticeView.setVisibility(View.GONE);
            } else {
                holder.checkOfflineLayout.setVisibility(View.GONE);
                // Otherwise the action area shows when there is a label text or a recommendUrl,
                // and the divider appears only when both labels are visible.
                if (StringUtils.isNullOrEmpty(checkOfflineText) && StringUtils.isNullOrEmpty(homeworkInfo.recommendUrl)) {
                    holder.checkOfflineLayout.setVisibility(View.GONE);
                } else {
                    holder.checkOfflineLayout.setVisibility(View.VISIBLE);
                    if (!StringUtils.isNullOrEmpty(checkOfflineText) && !StringUtils.isNullOrEmpty(homeworkInfo.recommendUrl)) {
                        holder.dividerView.setVisibility(View.VISIBLE);
                        holder.checkOfflineView.setText(checkOfflineText);
                        holder.checkOfflineView.setVisibility(View.VISIBLE);
                        holder.recommendPracticeView.setVisibility(View.VISIBLE);
                        // An empty recommendTitle falls back to a fixed default text.
                        holder.recommendPracticeView.setText(StringUtils.isNullOrEmpty(homeworkInfo.recommendTitle) ? "推荐巩固" : homeworkInfo.recommendTitle);
                    } else if (!StringUtils.isNullOrEmpty(checkOfflineText)) {
                        holder.dividerView.setVisibility(View.GONE);
                        holder.checkOfflineView.setText(checkOfflineText);
                        holder.checkOfflineView.setVisibility(View.VISIBLE);
                        holder.recommendPracticeView.setVisibility(View.GONE);
                    } else {
                        holder.dividerView.setVisibility(View.GONE);
                        holder.checkOfflineView.setVisibility(View.GONE);
                        holder.recommendPracticeView.setVisibility(View.VISIBLE);
                        holder.recommendPracticeView.setText(StringUtils.isNullOrEmpty(homeworkInfo.recommendTitle) ? "推荐巩固" : homeworkInfo.recommendTitle);
                    }
                }
            }

            // New listeners are created on every bind so a click is tied to this row's item and
            // position, not to whatever the recycled view showed earlier.
            holder.checkOfflineView.setOnClickListener(new HomeworkCheckClickListener(this, homeworkInfo, position));

            holder.recommendPracticeView.setOnClickListener(new RecommendClickListener(this, homeworkInfo));
        }

        return mView;
    }

    public List<PrimaryTeacherHomeworkInfo> getHomeworks() {
        return homeworks;
    }

    /**
     * When a different list is passed, the old list is cleared in place before the new reference
     * is kept. Anyone still holding the old list, for example from getHomeworks, sees it emptied.
     * This does not call notifyDataSetChanged.
     */
    public void setHomeworks(List<PrimaryTeacherHomeworkInfo> homeworks) {
        if (this.homeworks != homeworks) {
            this.homeworks.clear();
        }
        this.homeworks = homeworks;

    }

    public void addHomeworks(List<PrimaryTeacherHomeworkInfo> appendHomeworks) {
        // Appends to the current list in place, so a list that was handed to setHomeworks is
        // modified too.
        this.homeworks.addAll(appendHomeworks);

    }

    /**
     * Always reports non-empty, so an AdapterView never switches to its empty view because of this
     * adapter.
     */
    @Override
    public boolean isEmpty() {
        return false;
    }

    private class ViewHolder {
        public RelativeLayout dateInfoLayout;
        public TextView dateView;
        public TextView completedTimeView;
        public TextView classInfoTitleView;
        public TextView infoTitleView;
        public TextView completeInfoView;
        public RelativeLayout checkOfflineLayout;
        public TextView checkOfflineView;
        public TextView correctImageView;
        public Drawable correctImageBackground;
        public TextView waitCheckView;
        public TextView recommendPracticeView;
        public View dividerView;
    }

    /**
     * These codes are passed as actionType to onHomeworkAction; HomeworkCheckClickListener chooses
     * among them.
     */
    public interface OnHomeworkActionListener {

        int ACTION_VIEW_OFFLINE = 0;

        int ACTION_SEND_OFFLINE = 1;

        int ACTION_VIEW_OCR = 2;

        void onHomeworkAction(int actionType, int position);

        void onRecommendClick(String url);
    }

    /**
     * Package-private so the click listener classes can reach it; when it is null, taps do
     * nothing.
     */
    OnHomeworkActionListener listener;

    public OnHomeworkActionListener getListener() {
        return listener;
    }

    public void setListener(OnHomeworkActionListener listener) {
        this.listener = listener;
    }

}
