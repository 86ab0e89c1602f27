/*
 * Implements the cart bar actions for the junior screens from the cart JSON kept in
 * TeacherConfigManager. Every read parses that JSON afresh through cart(), so counts and detail
 * lines always reflect the last stored state. A missing or malformed JSON behaves like an empty
 * cart. Preview, assignment and the practice button open other activities, with URLs taken from
 * the same config. The detail popup is kept so dismissPopup can close it.
 */
package com.sybelio.teacher.homework.normal.set.junior.presenter;

import android.content.Context;
import android.content.Intent;

import com.sybelio.teacher.bean.CartItem;
import com.sybelio.teacher.bean.NewCartDetail;
import com.sybelio.teacher.bean.TeacherSHAssignIndexInfo;
import com.sybelio.teacher.common.TeacherConfigManager;
import com.sybelio.teacher.homework.cart.CartDetailPopup;
import com.sybelio.teacher.homework.contract.AssembleView;
import com.sybelio.teacher.homework.normal.set.c.HomeworkCartPresenter;
import com.sybelio.teacher.homework.normal.set.junior.JuniorTeacherHomeworkConfirmActivity;
import com.sybelio.teacher.homework.normal.set.junior.JuniorTeacherHomeworkPreviewActivity;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewActivity;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Cart bar presenter of the junior set-homework screens. The junior cart is kept on the server;
 * its last state (question count, minutes and detail blocks) comes with cart event 1007 and is
 * read from TeacherConfigManager.
 */
public class JuniorHomeworkSetPresenter implements HomeworkCartPresenter {

    /**
     * Used both to start activities and to build the popup; startActivity without a new-task flag
     * needs an Activity context.
     */
    private final Context context;
    private final AssembleView view;
    /**
     * Only the last popup shown is kept; each showCartDetail that finds lines replaces this
     * reference.
     */
    private CartDetailPopup detailPopup;

    public JuniorHomeworkSetPresenter(Context context, AssembleView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Parse failures are printed and yield null, so callers treat a broken JSON the same as no
     * cart.
     */
    private CartItem cart() {
        CartItem cart = null;
        try {
            cart = JsonUtils.getGson().fromJson(TeacherConfigManager.getInstance().getCartJson(), CartItem.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cart;
    }

    /** Opens the preview of the cart on the junior homework page. */
    @Override
    public void openPreview() {
        Intent intent = new Intent(context, JuniorTeacherHomeworkPreviewActivity.class);
        intent.putExtra("key_load_url", TeacherConfigManager.getInstance().getHtmlUrl());
        context.startActivity(intent);
    }

    /** The junior cart has one list, its detail blocks; the title is not shown. */
    @Override
    public void showCartList(String title) {
        showCartDetail();
    }

    /** Assigning the junior cart goes through the confirm screen. */
    @Override
    public void refresh() {
        context.startActivity(new Intent(context, JuniorTeacherHomeworkConfirmActivity.class));
    }

    @Override
    public List getItems() {
        CartItem cart = cart();
        // Never returns null; the raw List holds NewCartDetail entries, which showCartDetail casts
        // back.
        return cart == null || cart.getCartDetail() == null ? new ArrayList<NewCartDetail>() : cart.getCartDetail();
    }

    /** Whether the "体验作业" practice can be added. */
    @Override
    public boolean canAddMore() {
        TeacherSHAssignIndexInfo.ContentTypePractice config = TeacherConfigManager.getInstance().getPracticeConfig();
        // A missing practice config counts as hidden, so onAddClick then does nothing.
        return config != null && !config.button_hide;
    }

    /** Shows the cart's detail blocks ("name value" a line) above the bar. */
    @Override
    public void showCartDetail() {
        List<String> lines = new ArrayList<String>();
        // Each block becomes one line; a block named A with value 3 gives "A 3".
        for (Object item : getItems()) {
            NewCartDetail detail = (NewCartDetail) item;
            lines.add(detail.mBlockName + " " + detail.mBlockValue);
        }
        // An empty cart shows no popup and leaves detailPopup as it was.
        if (!lines.isEmpty()) {
            detailPopup = new CartDetailPopup(context, lines);
            detailPopup.showAbove(view.getContentView(), 0, 0);
        }
    }

    /**
     * Shows the cart as "已选N题" and "约M分钟"; an empty or zero count hides the bar.
     */
    @Override
    public void updatePrompt() {
        CartItem cart = cart();
        String count = cart == null ? "" : cart.getQuestionCnt();
        // The count is compared as text, so only the exact string "0" counts as zero. The cart is
        // non-null in the else branch because a null cart gives an empty count.
        if (StringUtils.isEmpty(count) || StringUtils.isEqual("0", count)) {
            view.showPrompt("", "");
        } else {
            view.showPrompt("已选" + count + getQuestionUnit(), "约" + cart.getDuration() + "分钟");
        }
    }

    /** "体验作业": opens the practice page of the assign index. */
    @Override
    public void onAddClick() {
        // Checked here as well because the practice URL is read from the same config, which must
        // be present.
        if (canAddMore()) {
            Intent intent = new Intent(context, TeacherCommonWebViewActivity.class);
            intent.putExtra("key_load_url", TeacherConfigManager.getInstance().getPracticeConfig().url);
            context.startActivity(intent);
        }
    }

    /** Closes the detail popup, if it is open. */
    @Override
    public void dismissPopup() {
        if (detailPopup != null) {
            // The reference is kept after dismissing, so a later call dismisses the same popup
            // again.
            detailPopup.dismiss();
        }
    }

    @Override
    public String getQuestionUnit() {
        return "题";
    }
}
