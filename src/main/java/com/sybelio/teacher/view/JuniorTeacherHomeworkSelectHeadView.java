/*
 * A header with two filter triggers, one for class and one for state. Clicking a trigger opens a
 * SelectPopupWindow below the header that lists that filter's NameAndId entries, with its last
 * chosen index preselected. The clicked trigger is kept in anchorView so that a second click on it
 * closes the popup rather than opening another. selectedType records which filter the open popup
 * belongs to, and both the item callback and the dismiss callback branch on it. Choosing an item
 * reports (type, index) to FilterSelectListener and stores the index for that filter, and
 * dismissal restores the trigger's arrow and color.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.NameAndId;
import com.sybelio.teacher.homework.normal.set.junior.listener.ItemSelectListener;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 老师端作业管理作业完成情况列表筛选选择器
 */
public class JuniorTeacherHomeworkSelectHeadView extends LinearLayout implements View.OnClickListener, PopupWindow.OnDismissListener, ItemSelectListener {

    /**
     * These strings are passed as the type argument of onFilterSelected and also stored in
     * selectedType.
     */
    public final static String TYPE_CLASS = "type_class";
    public final static String TYPE_STATE = "type_state";

    public interface FilterSelectListener {
        void onFilterSelected(String type, int index);
    }

    private Context context;
    private View headerView;

    private TextView classText;
    private TextView stateText;
    private View classLayout;
    private View stateLayout;
    private List<NameAndId> classList = new ArrayList<NameAndId>();
    private List<NameAndId> stateList = new ArrayList<NameAndId>();
    private FilterSelectListener selectListener;
    private String selectedType = "";
    /**
     * Per-filter selections, starting at 0; each is passed to the next popup of that filter as its
     * preselected row.
     */
    private int classSelectedIndex = 0;
    private int stateSelectedIndex = 0;
    private boolean sameAnchor = false;

    /**
     * A new popup is created on each open; this field keeps the latest one so that a repeat click
     * can dismiss it.
     */
    private SelectPopupWindow popup = null;

    private View anchorView = null;

    /**
     * Only the two-argument constructor inflates the layout and wires the clicks. Built with this
     * one, the view has no children and the text fields stay null.
     */
    public JuniorTeacherHomeworkSelectHeadView(Context context) {
        super(context, null);
    }

    public JuniorTeacherHomeworkSelectHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        // Inflating with attachToRoot true returns the root, so headerView is this view with the
        // layout's children added to it.
        headerView = LayoutInflater.from(this.context).inflate(R.layout.junior_teacher_homework_select_header_layout, this, true);

        initViews();

    }

    private void initViews() {
        classText = (TextView) headerView.findViewById(R.id.junior_class_select_text);
        stateText = (TextView) headerView.findViewById(R.id.junior_state_select_text);
        classLayout = headerView.findViewById(R.id.junior_class_select_layout);
        stateLayout = headerView.findViewById(R.id.junior_state_select_layout);

        classLayout.setOnClickListener(this);
        stateLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The trigger is compared by identity with the one that opened the last popup.
        sameAnchor = (v == anchorView);

        // A repeat click on the same trigger dismisses the popup, which fires onDismiss and resets
        // the arrow. Clearing anchorView lets the next click on that trigger open it again.
        if (sameAnchor && popup != null) {
            popup.dismiss();
            sameAnchor = false;
            anchorView = null;
        }
        else {
            sameAnchor = false;
            anchorView = v;

            int selectIndex = 0;
            // Each case replaces this empty list with the stored filter list, which is passed
            // without copying. An unknown id would open an empty popup at index 0.
            List<NameAndId> currentList = new ArrayList<NameAndId>();
            switch (v.getId()) {
            case R.id.junior_class_select_layout:
                selectedType = TYPE_CLASS;
                currentList = classList;
                selectIndex = classSelectedIndex;

                // The trigger turns to the up arrow and highlight color while its popup is open;
                // onDismiss switches it back.
                classText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.teacher_arrow_blue_up, 0);
                classText.setTextColor(0xFF15A6EE);

                break;
            case R.id.junior_state_select_layout:
                selectedType = TYPE_STATE;
                currentList = stateList;
                selectIndex = stateSelectedIndex;

                stateText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.teacher_arrow_blue_up, 0);
                stateText.setTextColor(0xFF15A6EE);

                break;

            default:
                break;
            }

            popup = new SelectPopupWindow(this.getContext(), currentList, selectIndex);
            popup.setItemSelectListener(this);
            popup.setOnDismissListener(this);

            // From KitKat on, clipping is turned off so the drop-down may extend past the screen
            // edges. Older versions keep it inside the screen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                popup.setClippingEnabled(false);
            else
                popup.setClippingEnabled(true);

            // The popup takes input focus so that it receives key events such as back while it is
            // shown.
            popup.setFocusable(true);
            popup.showAsDropDown(this, 0, 0);
        }
    }

    @Override
    public void onStateChanged(boolean shown) {

    }

    /**
     * The listener is told first, and then the index is saved so that the next popup for this
     * filter preselects it.
     */
    @Override
    public void onItemSelected(NameAndId item, int index) {
        if (selectListener != null) {
            selectListener.onFilterSelected(selectedType, index);
        }

        if (StringUtils.isEqual(selectedType, TYPE_CLASS)) {
            classSelectedIndex = index;
        }

        if (StringUtils.isEqual(selectedType, TYPE_STATE)) {
            stateSelectedIndex = index;
        }
    }

    /**
     * selectedType changes only when a popup opens, so here it still names the filter whose popup
     * just closed.
     */
    @Override
    public void onDismiss() {
        if (StringUtils.isEqual(selectedType, TYPE_CLASS)) {
            classText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.teacher_arrow_gray_down, 0);
            classText.setTextColor(0xFF595757);
        }

        if (StringUtils.isEqual(selectedType, TYPE_STATE)) {
            stateText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.teacher_arrow_gray_down, 0);
            stateText.setTextColor(0xFF595757);
        }
    }

    /**
     * Both lists are stored by reference, and the next popup shows whatever they hold when it
     * opens.
     */
    public void setFilterData(List<NameAndId> classList, List<NameAndId> stateList) {
        setClassList(classList);
        setStateList(stateList);
    }

    public List<NameAndId> getStateList() {
        return stateList;
    }

    public void setStateList(List<NameAndId> stateList) {
        this.stateList = stateList;
    }

    public List<NameAndId> getClassList() {
        return classList;
    }

    public void setClassList(List<NameAndId> classList) {
        this.classList = classList;
    }

    public FilterSelectListener getSelectListener() {
        return selectListener;
    }

    public void setSelectListener(FilterSelectListener selectListener) {
        this.selectListener = selectListener;
    }

}
