/*
 * Shows a header with two filter tabs, grade and type, and each tab opens a selection popup of
 * NameAndId items. A tab click stores which tab is open in currentKey, currentItems and
 * currentIndex, highlights that tab and posts message 1 to the handler built on this view.
 * selectClazz later reports the picked item together with the key, and onDismiss restores the
 * tab's look. Four flags decide whether a dismissal is passed on as onReset. The view listens for
 * event 1083 on EventCenter: it registers in the constructor and registers again when re-attached
 * after a detach.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sybelio.app.EventCenter;
import com.sybelio.app.EventCenter.Event;
import com.sybelio.app.EventCenter.EventListener;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.NameAndId;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.normal.set.SetFilterHost.ClazzSelectView;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TeacherOralCommunicationSelectHeadView extends LinearLayout implements View.OnClickListener,
        PopupWindow.OnDismissListener, EventListener, ClazzSelectView {

    /**
     * Callbacks for the host. onReset follows a dismissal that one of the four flags marks as
     * notifying, and onItemSelected passes the picked item with KEY_GRADE_TYPE or KEY_TAB_TYPE, so
     * one listener can serve both tabs.
     */
    public interface SelectListener {
        void onReset();

        void onItemSelected(NameAndId item, String key);
    }

    /**
     * Values of currentKey, compared with StringUtils.isEqual in onDismiss, selectClazz and
     * resetIndexes to decide which tab a call applies to.
     */
    public final static String KEY_GRADE_TYPE = "type_grade";
    public final static String KEY_TAB_TYPE = "tab_type";
    private View gradeLayout, typeLayout;
    private TextView gradeText, typeText;
    private Context context;
    private SelectListener listener;
    private List<NameAndId> gradeItems = new ArrayList<NameAndId>();
    private List<NameAndId> typeItems = new ArrayList<NameAndId>();
    /**
     * Items and index of the tab opened last. onClick assigns the tab's list by reference, so a
     * later setGradeItems or setTypeItems does not change currentItems until the tab is clicked
     * again.
     */
    List<NameAndId> currentItems;
    /**
     * Empty until the first tab click; onDismiss reads the empty value as meaning that no tab was
     * opened.
     */
    private String currentKey = "";
    private View currentView = null;
    private int gradeIndex = 0;
    private int typeIndex = 0;
    PrimarySelectPopup popup = null;
    private String gradeName;
    private String typeName;
    /**
     * Each flag makes the next onDismiss call onReset: dismissNotify comes from setClazzLoading,
     * clicking from clicking the open tab again, itemPicked from selectClazz, and hostDismissed
     * from event 1083. onDismiss clears all four.
     */
    private boolean dismissNotify = false;
    private boolean clicking = false;
    private boolean itemPicked = false;
    private boolean hostDismissed = false;
    /**
     * Set on detach so that onAttachedToWindow registers again only after a detach, not on the
     * first attach, because the constructor has already registered.
     */
    private boolean unregisteredOnDetach = false;
    int currentIndex = 0;
    Handler handler = new OralCommunicationPopupHandler(this);

    public TeacherOralCommunicationSelectHeadView(Context context) {
        super(context, null);
    }

    public TeacherOralCommunicationSelectHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View view = LayoutInflater.from(this.context).inflate(
                R.layout.teacher_oral_communication_select_header_layout, this, true);
        bindViews(view);
        registerEventBus();
    }

    private void registerEventBus() {
        EventCenter.register(1083, this);
    }

    private void bindViews(View view) {
        gradeText = (TextView) view.findViewById(R.id.teacher_grade_select_text);
        typeText = (TextView) view.findViewById(R.id.teacher_type_select_text);
        gradeLayout = view.findViewById(R.id.teacher_grade_select_layout);
        typeLayout = view.findViewById(R.id.teacher_type_select_layout);
        gradeLayout.setOnClickListener(this);
        typeLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicking the tab that is already open closes it, and clicking is set first so that the
        // resulting dismissal is reported to the listener.
        clicking = (v == currentView);
        if (clicking) {
            popup.dismissPopup();
        } else {
            // Any popup of the other tab is closed before currentKey changes, so if that close
            // reaches onDismiss, the old tab is the one restyled.
            if (popup != null) {
                popup.dismissPopup();
            }
            clicking = false;
            currentView = v;
            currentItems = new ArrayList<NameAndId>();
            currentIndex = 0;
            // For an id that matches neither tab, currentKey keeps its previous value and
            // currentItems stays the fresh empty list with index 0.
            switch (v.getId()) {
            case R.id.teacher_grade_select_layout:
                currentKey = KEY_GRADE_TYPE;
                currentItems = gradeItems;
                currentIndex = gradeIndex;
                gradeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.teacher_arrow_up_blue, 0);
                gradeText.setTextColor(0xff2384ff);
                break;
            case R.id.teacher_type_select_layout:
                currentKey = KEY_TAB_TYPE;
                currentItems = typeItems;
                currentIndex = typeIndex;
                typeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.teacher_arrow_up_blue, 0);
                typeText.setTextColor(0xff2384ff);
                break;
            default:
                break;
            }
            // Sent after the tab state above is set, so whatever handles message 1 sees the new
            // key, items and index.
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onDismiss() {
        // A dismissal with none of the four flags set changes only the tab's look and does not
        // call onReset.
        if (dismissNotify || clicking || itemPicked || hostDismissed) {
            if (listener != null) {
                listener.onReset();
            }
        }
        dismissNotify = false;
        currentView = null;
        itemPicked = false;
        clicking = false;
        hostDismissed = false;
        // Puts the tab named by currentKey back to the gray down arrow and gray text, and restores
        // the saved name if one was set.
        if (StringUtils.isEqual(currentKey, KEY_GRADE_TYPE)) {
            gradeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.teacher_select_arrow_gray_down, 0);
            gradeText.setTextColor(0xff595757);
            if (!StringUtils.isEmpty(gradeName)) {
                gradeText.setText(gradeName);
            }
        } else if (StringUtils.isEqual(currentKey, KEY_TAB_TYPE)) {
            typeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.teacher_select_arrow_gray_down, 0);
            typeText.setTextColor(0xff595757);
            if (!StringUtils.isEmpty(typeName)) {
                typeText.setText(typeName);
            }
        } else {
            // Reached only before any tab has been opened, because currentKey is then "" and
            // matches no key. The listener for event 1083 is also removed on detach.
            unregisterEventBus();
        }
    }

    private void unregisterEventBus() {
        EventCenter.unregister(1083, this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (unregisteredOnDetach) {
            unregisteredOnDetach = false;
            registerEventBus();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters on every detach, so a detached view does not handle event 1083.
        super.onDetachedFromWindow();
        unregisterEventBus();
        unregisteredOnDetach = true;
    }

    @Override
    public void selectClazz(NameAndId item, int i) {
        // Set before the listener call so that the next dismissal is reported through onReset.
        itemPicked = true;
        if (listener != null) {
            listener.onItemSelected(item, currentKey);
        }
        if (StringUtils.isEqual(currentKey, KEY_GRADE_TYPE)) {
            // Logs the pick with the class group ids, a fixed label and the item name. Only the
            // grade branch also updates the shown name; the type branch stores only its index.
            StatisticsHelper.logWithArgs(
                    "m_IqGVA7ha",
                    "OC_allcontents_click",
                    HomeworkDataStore.getInstance().getClazzGroupIds(),
                    "\u5e74\u7ea7",
                    item.getName());

            gradeIndex = i;
            setGradeName(item.getName());
        } else if (StringUtils.isEqual(currentKey, KEY_TAB_TYPE)) {
            StatisticsHelper.logWithArgs(
                    "m_IqGVA7ha",
                    "OC_allcontents_click",
                    HomeworkDataStore.getInstance().getClazzGroupIds(),
                    "\u7c7b\u578b",
                    item.getName());

            typeIndex = i;
        }
    }

    @Override
    public void setClazzLoading(boolean loading) {
        // true makes the next dismissal call onReset, and onDismiss sets it back to false.
        dismissNotify = loading;
    }

    public void setTypeItems(List<NameAndId> typeItems) {
        this.typeItems = typeItems;
    }

    public void setGradeItems(List<NameAndId> gradeItems) {
        this.gradeItems = gradeItems;
    }

    @Override
    public void onEvent(Event event) {
        switch (event.code) {
        case 1083:
            // Acts only when a popup exists: it marks the dismissal as host-driven so that onReset
            // fires, closes the popup and hides the whole header. With no popup the header stays
            // visible.
            if (popup != null) {
                hostDismissed = true;
                popup.dismissPopup();
                setVisibility(View.GONE);
            }
            break;
        default:
            break;
        }
    }

    public SelectListener getListener() {
        return listener;
    }

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }

    /**
     * Keys other than the two constants are ignored, and a call with no keys changes nothing.
     */
    public void resetIndexes(String... keys) {
        for (String key : keys) {
            if (StringUtils.isEqual(KEY_GRADE_TYPE, key)) {
                gradeIndex = 0;
            } else if (StringUtils.isEqual(KEY_TAB_TYPE, key)) {
                typeIndex = 0;
            }
        }
    }

    /**
     * A name for which StringUtils.isEmpty is true leaves both the label and the saved name
     * unchanged; the saved name is what onDismiss restores.
     */
    public void setGradeName(String gradeName) {
        if (!StringUtils.isEmpty(gradeName)) {
            this.gradeName = gradeName;
            gradeText.setText(gradeName);
        }
    }

    public void setTypeName(String typeName) {
        if (!StringUtils.isEmpty(typeName)) {
            this.typeName = typeName;
            typeText.setText(typeName);
        }
    }

    /**
     * Opens a tab the way a user click would: 0 is grade, 1 is type, and other values do nothing.
     * Calling it for the tab that is already open closes that tab.
     */
    public void selectTab(int index) {
        View v = null;
        switch (index) {
        case 0:
            v = gradeLayout;
            break;
        case 1:
            v = typeLayout;
            break;
        default:
            break;
        }
        if (v != null) {
            onClick(v);
        }
    }

    public void setGradeIndex(int index) {
        gradeIndex = index;
    }
}
