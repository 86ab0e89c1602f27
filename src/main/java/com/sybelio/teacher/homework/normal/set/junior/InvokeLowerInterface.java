/*
 * Helper with a single static call that rewrites the stored cart with a new question count. It
 * then broadcasts the cart as JSON in event 1007.
 */
package com.sybelio.teacher.homework.normal.set.junior;

import android.app.Activity;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.bean.CartItem;
import com.sybelio.teacher.common.TeacherConfigManager;
import com.sybelio.utils.JsonUtils;

/**
 * Calls from the preview to the set-homework pages below it.
 */
final class InvokeLowerInterface {

    private InvokeLowerInterface() {
    }

    /**
     * The preview is going back: the cart bars below show the given question count (the stored
     * duration is kept) through the cart event 1007.
     */
    static void homeworkCartGoBack(Activity activity, String questionCount) {
        // With no activity nothing is posted.
        if (activity == null) {
            return;
        }
        CartItem cart = JsonUtils.getGson().fromJson(TeacherConfigManager.getInstance().getCartJson(), CartItem.class);
        // When no stored cart parses, a fresh cart is built from the count and an empty second
        // value; otherwise only the count changes.
        if (cart == null) {
            cart = new CartItem(questionCount, "");
        } else {
            cart.setQuestionCnt(questionCount);
        }
        // The event data is the cart serialized as a JSON string, not the object itself.
        EventCenter.post(new EventCenter.Event(1007, JsonUtils.getGson().toJson(cart)));
    }
}
