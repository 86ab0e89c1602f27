/*
 * Click handler for a DubbingInfoItemView's selector. It toggles the item view's selected flag,
 * redraws it through refreshSelectedState and then notifies the view's listener.
 */
package com.sybelio.teacher.homework.normal.set.type.dubbing.view;

import android.view.View;

class SelectorClickListener implements View.OnClickListener {
    /**
     * Named v, like the onClick parameter that shadows it, which is why onClick reaches it as
     * this.v.
     */
    final DubbingInfoItemView v;

    SelectorClickListener(DubbingInfoItemView view) {
        v = view;
    }
    @Override
    public void onClick(View v) {
        // Without a listener the tap is ignored and the state is not flipped. The state flips and
        // redraws before onSelectClick, so the listener sees the new value.
        if (this.v.listener != null) {
            this.v.selected = !this.v.selected;
            this.v.refreshSelectedState();
            this.v.listener.onSelectClick();
        }
    }
}
