/*
 * Toggles a knowledge point's switch when it is tapped, updating the row's stored state, its icon
 * and the adapter's changed flag. When the adapter has a catalog id, the listener also sends a
 * GoalObjectDeactiveRequest. That request carries the catalog id and the comma list of every point
 * currently switched off.
 */
package com.sybelio.teacher.adapter;

import android.view.View;

import com.sybelio.teacher.R;
import com.sybelio.teacher.api.GoalObjectDeactiveRequest;
import com.sybelio.teacher.api.RequestManager;
import com.sybelio.teacher.bean.ListViewCommonItemInfo;
import com.sybelio.utils.StringUtils;

 class SwitchClickListener implements View.OnClickListener {
     final KnowledgePointAdapter adapter;
     final KnowledgePointAdapter.KnowledgePointViewHolder holder;
     final ListViewCommonItemInfo itemInfo;


     SwitchClickListener(final KnowledgePointAdapter adapter, final ListViewCommonItemInfo itemInfo, final KnowledgePointAdapter.KnowledgePointViewHolder holder) {
         this.adapter = adapter;
         this.itemInfo = itemInfo;
         this.holder = holder;

     }


     @Override
     public void onClick(View view) {
         boolean oldSelect = (Boolean) itemInfo.mItemSend.get(KnowledgePointAdapter.KEY_SELECT_INFO);
         // The state is written before the request is built, so the list from
         // getClosedKnowledgePointIds already includes this tap.
         itemInfo.mItemSend.put(KnowledgePointAdapter.KEY_SELECT_INFO, !oldSelect);
         holder.switchButton.setImageResource(!oldSelect ? R.drawable.icon_switch_on
                 : R.drawable.icon_switch_off);
         // This lets the screen see through isChanged that a switch was toggled.
         adapter.changed = true;
         if (!StringUtils.isEmpty(adapter.catalogId)) {
             RequestManager.sendRequest(new GoalObjectDeactiveRequest(adapter.catalogId,
                     adapter.getClosedKnowledgePointIds()), new DeactiveResultCallback(view.getContext()));
         }
     }
 }
