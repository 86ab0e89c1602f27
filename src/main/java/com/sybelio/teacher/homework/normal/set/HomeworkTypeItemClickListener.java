/*
 * Routes a tap on a homework-type list row to the next screen. The listener reads the tapped item
 * from the host activity's homeworkItems list and logs a statistics event with its title. It then
 * matches the item's resourceUrl against fixed keywords to open one of three screens: class
 * selection (with or without term review), the vacation homework list, or a web view that loads
 * resourceUrl itself.
 */
package com.sybelio.teacher.homework.normal.set;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sybelio.teacher.bean.HomeworkItem;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.normal.set.primary.PrimarySelectClazzActivityNew;
import com.sybelio.teacher.homework.vacation.TeacherVacationHomeworkListActivity;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewActivity;
import com.sybelio.utils.StringUtils;

class HomeworkTypeItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Host activity, used both as the source of list items and as the Context for every launched
     * Intent.
     */
    final PrimaryTeacherSelectSetHomeworkTypeActivity activity;

    HomeworkTypeItemClickListener(PrimaryTeacherSelectSetHomeworkTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // An out-of-range position is ignored without error; for example, position 3 in a
        // three-item list does nothing.
        if (position >= 0 && this.activity.homeworkItems.size() > position) {
            HomeworkItem homeworkItem = (HomeworkItem) this.activity.homeworkItems.get(position);
            StatisticsHelper.logWithArgs("m_IqGVA7ha", "assignhomework_homeworktype_click", new String[]{homeworkItem.title});
            // resourceUrl is either a routing keyword or a web page to open
            if (StringUtils.isEqual(homeworkItem.resourceUrl, "SET_FINALEXAM_HOMEWORK")) {
                Intent termReviewIntent = new Intent(this.activity, PrimarySelectClazzActivityNew.class);
                // Both keyword branches open the same activity, so this boolean extra alone tells
                // term review apart from ordinary homework.
                termReviewIntent.putExtra("is_termreview", true);
                this.activity.startActivity(termReviewIntent);
            } else if (StringUtils.isEqual(homeworkItem.resourceUrl, "SET_HOMEWORK")) {
                Intent newIntent = new Intent(this.activity, PrimarySelectClazzActivityNew.class);
                newIntent.putExtra("is_termreview", false);
                this.activity.startActivity(newIntent);
            } else if (StringUtils.isEqual(homeworkItem.resourceUrl, "SET_WINTERVACATION_HOMEWORK") || StringUtils.isEqual(homeworkItem.resourceUrl, "WINTER_HOMEWORK")) {
                Intent vacationHomeworkIntent = new Intent(this.activity, TeacherVacationHomeworkListActivity.class);
                this.activity.startActivity(vacationHomeworkIntent);
            } else {
                // Any unmatched value is treated as a URL for the web view.
                Intent intent = new Intent(this.activity, TeacherCommonWebViewActivity.class);
                intent.putExtra("key_load_url", homeworkItem.resourceUrl);
                intent.putExtra("key_show_title", 0);
                this.activity.startActivity(intent);
            }
        }
    }
}
