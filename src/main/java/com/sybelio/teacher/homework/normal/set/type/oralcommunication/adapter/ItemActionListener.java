/*
 * Handles the actions of one oral communication row, using the holder's adapter for context, ids
 * and statistics values. A toggle flips the item's selection and logs it. If homework has been
 * submitted and the item has just been selected, the toggle opens the class picker with the item
 * and its type and dispatches no event. Every other toggle dispatches event 5014 carrying the
 * item. A content click opens the detail activity with the adapter's book and unit ids and the
 * adapter's static objective id and default text.
 */
package com.sybelio.teacher.homework.normal.set.type.oralcommunication.adapter;

import android.content.Intent;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.bean.PrimaryTeacheroralCommunicationItem;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.normal.set.primary.PrimarySelectClazzPopActivity;
import com.sybelio.teacher.homework.normal.set.type.oralcommunication.OralCommunicationDetailActivity;
import com.sybelio.teacher.homework.normal.set.type.oralcommunication.view.OralComInfoItemView;

/**
 * 信息对象监听类
 */
class ItemActionListener implements OralComInfoItemView.ItemActionListener {
    final OralCommAdapter.ItemViewHolder holder;
    final PrimaryTeacheroralCommunicationItem item;

    ItemActionListener(OralCommAdapter.ItemViewHolder itemViewHolder, PrimaryTeacheroralCommunicationItem infoItem) {
        this.holder = itemViewHolder;
        this.item = infoItem;
    }

    @Override
    public void onToggle() {
        // The flip happens before logging, so the log records the new state: "选入" when now
        // selected, "移除" when now removed.
        this.item.isSelect = !this.item.isSelect;
        StatisticsHelper.logWithArgs("m_IqGVA7ha", "OC_assign_select_click", this.holder.adapter.clazzId, this.item.oralCommunicationId,
                OralCommAdapter.defaultText, this.item.isSelect ? "选入" : "移除");
        if (HomeworkDataStore.getInstance().isSubmitted()) {
            if (this.item.isSelect) {
                Intent intent = new Intent(this.holder.adapter.context, PrimarySelectClazzPopActivity.class);
                intent.putExtra("selectQuestionInfo", this.item);
                intent.putExtra("selectQuestionType", this.item.objectiveConfigType);
                this.holder.adapter.context.startActivity(intent);
                // Returning here skips event 5014, leaving the class picker to handle the newly
                // selected item.
                return;
            }
        }
        EventCenter.dispatch(new EventCenter.Event(5014, this.item));
    }

    @Override
    public void onContentClick() {
        Intent intent = new Intent(this.holder.adapter.context, OralCommunicationDetailActivity.class);
        intent.putExtra("book_id", this.holder.adapter.bookId);
        intent.putExtra(" unit_id", this.holder.adapter.unitId);
        intent.putExtra("objective_id", OralCommAdapter.objectiveId);
        intent.putExtra("key_from_type", OralCommAdapter.defaultText);
        intent.putExtra("oral_communication_id", this.item.oralCommunicationId);
        this.holder.adapter.context.startActivity(intent);
    }

    @Override
    public void onSelectChanged(boolean isSelect) {
        this.item.isSelect = isSelect;
    }
}
