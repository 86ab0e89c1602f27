/*
 * Responds to taps on one dubbing item row that is bound by DubbingListAdapter. A select tap flips
 * the item's selection flag and logs it. If the homework is already submitted and the item is now
 * selected, it opens the class picker with the item; otherwise it dispatches event 1059 carrying
 * the item. An info tap opens the detail screen. That screen reads its objective id from the
 * adapter's static fields, so it uses the value from the last setter call on any adapter.
 */
package com.sybelio.teacher.homework.normal.set.type.dubbing.adapter;

import android.content.Intent;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkDubbingItem;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.normal.set.primary.PrimarySelectClazzPopActivity;
import com.sybelio.teacher.homework.normal.set.type.dubbing.EnglishDubbingDetailActivity;
import com.sybelio.teacher.homework.normal.set.type.dubbing.view.DubbingInfoItemView;

class DubbingItemActions implements DubbingInfoItemView.Listener {
    final DubbingListAdapter.ItemViewHolder holder;
    final PrimaryTeacherHomeworkDubbingItem item;

    DubbingItemActions(DubbingListAdapter.ItemViewHolder holder, PrimaryTeacherHomeworkDubbingItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onSelectClick() {
        // The flag is flipped first, so the logged label (选入 or 移除) describes the new state.
        item.isSelect = !item.isSelect;
        StatisticsHelper.logWithArgs("m_IqGVA7ha", "dubwithscore_assign_select_click", item.isSelect ? "选入" : "移除",
                item.dubbingId);
        // Deselecting after submission does not open the picker; it falls through to the event
        // dispatch.
        if (HomeworkDataStore.getInstance().isSubmitted() && item.isSelect) {
            final Intent clazzIntent = new Intent(holder.adapter.context2, PrimarySelectClazzPopActivity.class);
            clazzIntent.putExtra("selectQuestionInfo", item);
            clazzIntent.putExtra("selectQuestionType", item.objectiveConfigType);
            holder.adapter.context2.startActivity(clazzIntent);
        } else {
            EventCenter.dispatch(new EventCenter.Event(1059, item));
        }
    }

    @Override
    public void onInfoClick() {
        StatisticsHelper.logWithArgs("m_IqGVA7ha", "dubbing_detailpage_click", DubbingListAdapter.courseId,
                DubbingListAdapter.unitId, item.dubbingId);
        Intent intent = new Intent(holder.adapter.context2, EnglishDubbingDetailActivity.class);
        intent.putExtra("dubbing_id", item.dubbingId);
        intent.putExtra("objective_id", DubbingListAdapter.objectiveId);
        intent.putExtra("objective_config_type", item.objectiveConfigType);
        holder.adapter.context2.startActivity(intent);
    }

    @Override
    public void onSelectChanged(boolean selected) {
        // Sets the flag directly, with no logging or event, unlike onSelectClick.
        item.isSelect = selected;
    }
}
