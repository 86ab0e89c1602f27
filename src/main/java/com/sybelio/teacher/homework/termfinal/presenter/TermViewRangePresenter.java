/*
 * Keeps the selected flag on every unit detail of the range list and reports the outcome to the
 * view. The constructor and toggleSelectAll both end in the same two steps: refreshList so the
 * rows redraw with the new flags, then updateSelection to recompute the toggle text and the OK
 * state. getReturnData reads the flags back into the two strings handed to the caller.
 */
package com.sybelio.teacher.homework.termfinal.presenter;

import com.sybelio.teacher.homework.termfinal.bean.TermViewRangeBean;
import com.sybelio.teacher.homework.termfinal.bean.TermViewRangeDetailBean;
import com.sybelio.teacher.homework.termfinal.bean.TermViewRangeReturnData;
import com.sybelio.teacher.homework.termfinal.view.TermViewRangeView;
import com.sybelio.utils.StringUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 复习范围：单元的勾选、全选与返回结果。The units are the ones the page lists, so a change made
 * here shows after refreshList.
 */
public class TermViewRangePresenter {

    private TermViewRangeView view;
    private List<TermViewRangeBean> rangeBeans;

    /**
     * Units whose id is in unitIds (comma separated) start selected.
     */
    public TermViewRangePresenter(TermViewRangeView view, String unitIds, List<TermViewRangeBean> rangeBeans) {
        this.view = view;
        this.rangeBeans = rangeBeans;
        // When unitIds is empty, the flags already in the beans are kept as they were.
        if (!StringUtils.isEmpty(unitIds)) {
            // Ids match by exact string equality, so "1, 2" leaves " 2" unmatched. Every unit not
            // named in unitIds is set to false rather than left as it was.
            List<String> chosen = Arrays.asList(unitIds.split(","));
            for (TermViewRangeBean range : rangeBeans) {
                for (TermViewRangeDetailBean detail : range.detailBeanList) {
                    detail.selected = chosen.contains(detail.id);
                }
            }
        }
        view.refreshList();
        updateSelection();
    }

    /**
     * Shows "取消全选" when every unit is selected and "全选" otherwise; OK needs one unit.
     */
    public void updateSelection() {
        // all starts true and any starts false, so with no units the text is "全选" (all && any is
        // false) and OK is disabled. Example: A selected and B not gives all false and any true,
        // so the text is "全选" and OK is enabled.
        boolean all = true;
        boolean any = false;
        for (TermViewRangeBean range : rangeBeans) {
            for (TermViewRangeDetailBean detail : range.detailBeanList) {
                all &= detail.selected;
                any |= detail.selected;
            }
        }
        view.setSelectAllText(all && any ? "取消全选" : "全选");
        view.setOkEnabled(any);
    }

    /**
     * Selects every unit, or clears them all when all were selected.
     */
    public void toggleSelectAll() {
        // The direction comes from the current state. If every unit is selected, all are cleared;
        // otherwise all become selected. With no units, nothing changes.
        boolean all = true;
        for (TermViewRangeBean range : rangeBeans) {
            for (TermViewRangeDetailBean detail : range.detailBeanList) {
                all &= detail.selected;
            }
        }
        for (TermViewRangeBean range : rangeBeans) {
            for (TermViewRangeDetailBean detail : range.detailBeanList) {
                detail.selected = !all;
            }
        }
        // The rows are redrawn before updateSelection, so the toggle label and OK state follow the
        // flags just written.
        view.refreshList();
        updateSelection();
    }

    /**
     * The chosen units' names joined with "、" and their ids joined with ",".
     */
    public TermViewRangeReturnData getReturnData() {
        StringBuilder names = new StringBuilder();
        StringBuilder ids = new StringBuilder();
        for (TermViewRangeBean range : rangeBeans) {
            for (TermViewRangeDetailBean detail : range.detailBeanList) {
                if (detail.selected) {
                    // Separators go only between entries. Selecting A (id 3) and B (id 7) gives
                    // names "A、B" and ids "3,7"; with nothing selected, both strings are empty.
                    names.append(names.length() > 0 ? "、" : "").append(detail.name);
                    ids.append(ids.length() > 0 ? "," : "").append(detail.id);
                }
            }
        }
        return new TermViewRangeReturnData(names.toString(), ids.toString());
    }
}
