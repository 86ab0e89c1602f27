/*
 * Declares the actions a cart bar can ask of its presenter, covering previews, popups, assigning
 * and the summary text.
 */
package com.sybelio.teacher.homework.normal.set.c;

import java.util.List;

/**
 * What the homework cart bar asks of its presenter: preview, the cart list and detail popups, the
 * add-more popup, assigning and the summary prompt.
 */
public interface HomeworkCartPresenter {

    /** Opens the preview of the homework in the cart. */
    void openPreview();

    /** Shows the cart list popup under the given title. */
    void showCartList(String title);

    /** Asks the preview to assign the homework. */
    void refresh();

    /**
     * Returns a raw List, so the element type is not fixed by this interface.
     */
    List getItems();

    /** Whether more content (objectives) can be added. */
    boolean canAddMore();

    /** Shows the per-type detail popup. */
    void showCartDetail();

    /** Reloads the summary and shows it in the cart bar. */
    void updatePrompt();

    void onAddClick();

    /** Closes the add-more popup. */
    void dismissPopup();

    /** The unit the question count is given in. */
    String getQuestionUnit();
}
