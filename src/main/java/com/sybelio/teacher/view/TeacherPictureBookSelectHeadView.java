/*
 * Shows a header with three filter tabs, grade, topic and series, and each tab opens a selection
 * popup. Opening a tab reads its list from the PictureBookFilterState singleton, sets currentKey,
 * currentItems and currentIndex, highlights the tab, posts message 1 to the handler built on this
 * view and logs the opening. selectClazz reports the pick with the key and stores its index, and
 * onDismiss restyles the tab, calling onDismissed only when a flag marks the dismissal. Event 1083
 * from EventCenter closes an open popup and hides the header; registration is tracked so that it
 * is removed on detach and restored on the next attach.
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
import com.sybelio.teacher.homework.normal.set.type.picturebooks.model.PictureBookFilterState;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TeacherPictureBookSelectHeadView extends LinearLayout implements View.OnClickListener,
        PopupWindow.OnDismissListener, EventListener, ClazzSelectView {

    /**
     * onDismissed follows a flagged dismissal, and onItemSelected carries one of KEY_GRADE,
     * KEY_TOPIC or KEY_SERIES.
     */
    public interface SelectListener {
        void onDismissed();

        void onItemSelected(NameAndId item, String key);
    }

    public final static String KEY_GRADE = "grade";
    public final static String KEY_TOPIC = "topic";
    public final static String KEY_SERIES = "series";

    private View gradeLayout, themeLayout, seriesLayout;
    private TextView gradeText, themeText, seriesText;
    private Context context;
    private SelectListener listener;
    List<NameAndId> currentItems;
    /**
     * Empty until the first tab is opened; onDismiss reads the empty value as meaning that no tab
     * was opened.
     */
    private String currentKey = "";
    private View currentView = null;
    private int gradeIndex = 0;
    private int themeIndex = 0;
    private int seriesIndex = 0;
    PrimarySelectPopup popup = null;
    private String gradeName;
    private String themeName;
    private String seriesName;
    /**
     * Flags that make onDismiss call onDismissed. onDismiss clears the first three but not
     * hostDismissed, so after event 1083 every later dismissal also notifies.
     */
    private boolean dismissNotify = false;
    private boolean clicking = false;
    private boolean itemPicked = false;
    private boolean hostDismissed = false;
    /**
     * eventRegistered mirrors the EventCenter registration. registerOnAttach is set only when a
     * detach has removed the registration, so the first attach does not register a second time.
     */
    private boolean eventRegistered = false;
    private boolean registerOnAttach = false;
    int currentIndex = 0;
    Handler handler = new PictureBookPopupHandler(this);

    public TeacherPictureBookSelectHeadView(Context context) {
        super(context, null);
    }

    public TeacherPictureBookSelectHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View view = LayoutInflater.from(this.context).inflate(
                R.layout.teacher_picture_book_select_header_layout, this, true);
        bindViews(view);
        registerEventBus();
    }

    private void registerEventBus() {
        EventCenter.register(1083, this);
        eventRegistered = true;
    }

    private void bindViews(View view) {
        gradeText = (TextView) view.findViewById(R.id.teacher_grade_select_text);
        themeText = (TextView) view.findViewById(R.id.teacher_theme_select_text);
        seriesText = (TextView) view.findViewById(R.id.teacher_series_select_text);
        gradeLayout = view.findViewById(R.id.teacher_grade_select_layout);
        themeLayout = view.findViewById(R.id.teacher_theme_select_layout);
        seriesLayout = view.findViewById(R.id.teacher_series_select_layout);
        gradeLayout.setOnClickListener(this);
        themeLayout.setOnClickListener(this);
        seriesLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        clicking = (v == currentView);
        // The same-tab close also needs an existing popup; without one, the tab is reopened
        // through the branch below.
        if (clicking && popup != null) {
            popup.dismissPopup();
        } else {
            if (popup != null) {
                popup.dismissPopup();
            }
            clicking = false;
            currentView = v;
            currentItems = new ArrayList<NameAndId>();
            currentIndex = 0;
            // Each tab reads its list from PictureBookFilterState at click time, so the list
            // matches that state's contents at the moment of the click.
            switch (v.getId()) {
            case R.id.teacher_grade_select_layout:
                currentKey = KEY_GRADE;
                currentItems = PictureBookFilterState.getInstance().getClazzLevels();
                currentIndex = gradeIndex;
                gradeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.teacher_arrow_up_blue, 0);
                gradeText.setTextColor(0xff2384ff);
                break;
            case R.id.teacher_theme_select_layout:
                currentKey = KEY_TOPIC;
                currentItems = PictureBookFilterState.getInstance().getTopics();
                currentIndex = themeIndex;
                themeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.teacher_arrow_up_blue, 0);
                themeText.setTextColor(0xff2384ff);

                break;
            case R.id.teacher_series_select_layout:
                currentKey = KEY_SERIES;
                currentItems = PictureBookFilterState.getInstance().getSeries();
                currentIndex = seriesIndex;
                seriesText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.teacher_arrow_up_blue, 0);
                seriesText.setTextColor(0xff2384ff);

                break;
            default:
                break;
            }
            // Posted after the tab state is set; the opening is then logged with the current
            // section id and the tab key.
            handler.sendEmptyMessage(1);
            StatisticsHelper.logWithArgs("m_IqGVA7ha", "levelreadings_all_click",
                    new String[] { HomeworkDataStore.getInstance().getCurrentSectionId(), currentKey });
        }
    }

    @Override
    public void onDismiss() {
        // A dismissal with no flag set only restyles the tab.
        if (dismissNotify || clicking || itemPicked || hostDismissed) {
            if (listener != null) {
                listener.onDismissed();
            }
        }
        dismissNotify = false;
        currentView = null;
        itemPicked = false;
        clicking = false;
        // Puts the tab named by currentKey back to the gray down arrow and gray text, and restores
        // its saved name if there is one.
        if (StringUtils.isEqual(currentKey, KEY_GRADE)) {
            gradeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.teacher_select_arrow_gray_down, 0);
            gradeText.setTextColor(0xff595757);
            if (!StringUtils.isEmpty(gradeName)) {
                gradeText.setText(gradeName);
            }
        } else if (StringUtils.isEqual(currentKey, KEY_TOPIC)) {
            themeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.teacher_select_arrow_gray_down, 0);
            themeText.setTextColor(0xff595757);
            if (!StringUtils.isEmpty(themeName)) {
                themeText.setText(themeName);
            }
        } else if (StringUtils.isEqual(currentKey, KEY_SERIES)) {
            seriesText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.teacher_select_arrow_gray_down, 0);
            seriesText.setTextColor(0xff595757);
            if (!StringUtils.isEmpty(seriesName)) {
                seriesText.setText(seriesName);
            }
        } else {
            // Reached only before any tab has been opened, because currentKey is then "" and
            // matches no key. The listener for event 1083 is also removed while detached.
            unregisterEventBus();
        }
    }

    private void unregisterEventBus() {
        EventCenter.unregister(1083, this);
        eventRegistered = false;
    }

    @Override
    public void selectClazz(NameAndId item, int i) {
        // Set before the listener call so that the next dismissal reports onDismissed. The stored
        // indexes are what onClick reads into currentIndex when the tab opens again.
        itemPicked = true;
        if (listener != null) {
            listener.onItemSelected(item, currentKey);
        }
        if (StringUtils.isEqual(currentKey, KEY_GRADE)) {
            gradeIndex = i;
        } else if (StringUtils.isEqual(currentKey, KEY_TOPIC)) {
            themeIndex = i;
        } else if (StringUtils.isEqual(currentKey, KEY_SERIES)) {
            seriesIndex = i;
        }
    }

    @Override
    public void setClazzLoading(boolean loading) {
        // true makes the next dismissal call onDismissed, and onDismiss sets it back to false.
        dismissNotify = loading;
    }

    public SelectListener getListener() {
        return listener;
    }

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }

    /**
     * Unknown keys are ignored; a tab that has been reset starts from index 0 the next time it
     * opens.
     */
    public void resetIndexes(String... keys) {
        for (String key : keys) {
            if (StringUtils.isEqual(KEY_GRADE, key)) {
                gradeIndex = 0;
            } else if (StringUtils.isEqual(KEY_TOPIC, key)) {
                themeIndex = 0;
            } else if (StringUtils.isEqual(KEY_SERIES, key)) {
                seriesIndex = 0;
            }
        }
    }

    /**
     * Empty names are ignored, which keeps the previous label and the name that onDismiss
     * restores. selectClazz does not call these setters, so labels change only through them.
     */
    public void setGradeName(String gradeName) {
        if (!StringUtils.isEmpty(gradeName)) {
            this.gradeName = gradeName;
            gradeText.setText(gradeName);
        }
    }

    public void setThemeName(String themeName) {
        if (!StringUtils.isEmpty(themeName)) {
            this.themeName = themeName;
            themeText.setText(themeName);
        }
    }

    public void setSeriesName(String seriesName) {
        if (!StringUtils.isEmpty(seriesName)) {
            this.seriesName = seriesName;
            seriesText.setText(seriesName);
        }
    }

    /**
     * 0 is grade, 1 is topic, 2 is series, and other values are ignored. The call goes through
     * onClick, so it closes a tab that is already open and logs every opening.
     */
    public void selectTab(int index) {
        View v = null;
        switch (index) {
        case 0:
            v = gradeLayout;
            break;
        case 1:
            v = themeLayout;
            break;
        case 2:
            v = seriesLayout;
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

    @Override
    public void onEvent(Event event) {
        switch (event.code) {
        case 1083:
            // Acts only when a popup exists: it marks the dismissal, closes the popup and hides
            // the header. Without a popup nothing changes.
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

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (registerOnAttach) {
            registerOnAttach = false;
            registerEventBus();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the registration only if there is one, and records that it must be restored on
        // the next attach.
        if (eventRegistered) {
            registerOnAttach = true;
            unregisterEventBus();
        }
    }
}
