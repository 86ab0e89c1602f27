/*
 * Runs a four-tab filter header (grade, type, album, theme) that opens one shared popup list under
 * the tapped tab and remembers the picked index per tab. onClick copies the tab's items and saved
 * index into currentItems and currentIndex and posts a message; the handler then creates or reuses
 * the popup, loads those values and shows it under the tab. The popup calls selectClazz on a pick
 * and onDismiss on closing, where the tab's arrow, color and saved label are restored and the
 * listener may be told. Event 1083 from EventCenter closes the popup and hides the whole header.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.NameAndId;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.normal.set.SetFilterHost;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PrimaryTeacherDubbingSelectHeadView extends LinearLayout implements View.OnClickListener, PopupWindow.OnDismissListener,
        EventCenter.EventListener, SetFilterHost.ClazzSelectView {

    private DubbingSelectListener listener;
    // 四个tab的标识符，便于判断
    public static final String TYPE_GRADE = "type_grade";
    public static final String TAB_TYPE = "tab_type";
    public static final String TAB_ALBUM = "tab_album";
    public static final String TAB_THEME = "tab_theme";
    private Context context;

    // 四个按钮的要显示的view
    private TextView gradeText;
    private TextView typeText;
    private TextView albumText;
    private TextView themeText;
    private View gradeLayout;
    private View typeLayout;
    private View albumLayout;
    private View themeLayout;

    private String selectedGrade;
    private String selectedType;
    private String selectedAlbum;
    private String selectedTheme;

    private List<NameAndId> gradeItems = new ArrayList<NameAndId>();
    private List<NameAndId> typeItems = new ArrayList<NameAndId>();
    private List<NameAndId> albumItems = new ArrayList<NameAndId>();
    private List<NameAndId> themeItems = new ArrayList<NameAndId>();

    /**
     * Items handed to the popup; for the album tab this is a freshly filtered list, not
     * albumItems.
     */
    List<NameAndId> currentItems;

    String currentTab = ""; // 只存临时的string
    /**
     * Tab layout whose popup is open; compared in onClick to spot a second tap on the same tab and
     * cleared in onDismiss.
     */
    private View currentView = null;

    // 每个item的选中值
    private int gradeIndex = 0;
    private int typeIndex = 0;
    private int albumIndex = 0;
    private int themeIndex = 0;
    PrimarySelectPopup popupWindow = null;

    /**
     * onDismiss tells the listener only if at least one of these four flags is set; all of them
     * are cleared on every dismiss.
     */
    private boolean keepOpen = false;
    private boolean sameViewClicked = false;// 连续两次点击同一个tab
    private boolean itemChosen = false;

    private boolean hiddenByEvent = false;

    /**
     * Guards registerListener so the constructor and onAttachedToWindow together register only
     * once.
     */
    private boolean listenerRegistered = false;

    /**
     * Neither inflates the header nor sets context, so the tab views stay null and
     * onAttachedToWindow does not register for event 1083.
     */
    public PrimaryTeacherDubbingSelectHeadView(Context context) {
        super(context, null);
    }

    public PrimaryTeacherDubbingSelectHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        bindViews(LayoutInflater.from(this.context).inflate(
                R.layout.primary_teacher_dubbing_select_header_layout, this, true));
        // Unregistered when detached from the window, or from onDismiss when currentTab names none of the four tabs.
        registerListener();
    }

    private void registerListener() {
        if (!listenerRegistered) {
            EventCenter.register(1083, this);
            listenerRegistered = true;
        }
    }

    private void bindViews(View view) {
        gradeText = (TextView) view.findViewById(R.id.primary_grade_select_text);
        typeText = (TextView) view.findViewById(R.id.primary_type_select_text);
        albumText = (TextView) view.findViewById(R.id.primary_album_select_text);
        themeText = (TextView) view.findViewById(R.id.primary_theme_select_text);

        gradeLayout = view.findViewById(R.id.primary_grade_select_layout);
        typeLayout = view.findViewById(R.id.primary_type_select_layout);
        albumLayout = view.findViewById(R.id.primary_album_select_layout);
        themeLayout = view.findViewById(R.id.primary_theme_select_layout);

        gradeLayout.setOnClickListener(this);
        typeLayout.setOnClickListener(this);
        albumLayout.setOnClickListener(this);
        themeLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A second tap on the open tab just closes its popup; onDismiss then clears currentView,
        // so a third tap opens it again.
        sameViewClicked = view == currentView;
        if (sameViewClicked) {
            if (null != popupWindow)
                popupWindow.dismissPopup();
        } else {
            // currentTab is switched only after this dismiss, so if the popup reports its
            // dismissal during dismissPopup, onDismiss restores the previous tab's look.
            if (null != popupWindow)
                popupWindow.dismissPopup();
            sameViewClicked = false;
            currentView = view;
            // These defaults stay if the view's id matches none of the four cases.
            currentItems = new ArrayList<NameAndId>();
            currentIndex = 0;
            String pageName = "";
            switch (view.getId()) {
                case R.id.primary_grade_select_layout:
                    currentTab = TYPE_GRADE;
                    currentItems = gradeItems;
                    currentIndex = gradeIndex;
                    gradeText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.drawable.teacher_arrow_up_blue, 0);
                    gradeText.setTextColor(0xff2384ff);
                    pageName = "年级";
                    break;
                case R.id.primary_type_select_layout:
                    currentTab = TAB_TYPE;
                    currentItems = typeItems;
                    currentIndex = typeIndex;
                    typeText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.drawable.teacher_arrow_up_blue, 0);
                    typeText.setTextColor(0xff2384ff);
                    pageName = "类型";
                    break;
                case R.id.primary_album_select_layout:
                    currentTab = TAB_ALBUM;
                    // Albums are filtered to those whose type equals the selected type's id.
                    // If typeItems has no entry at typeIndex, the id is null. albumIndex indexes this
                    // filtered list, not albumItems.
                    String currentSelectTypeId = typeIndex < typeItems.size() ? typeItems.get(typeIndex).getId() : null;
                    List<NameAndId> tempItems = new ArrayList<NameAndId>();
                    for (NameAndId s : albumItems) {
                        if (StringUtils.equals(s.getType(), currentSelectTypeId)) {
                            tempItems.add(s);
                        }
                    }
                    currentItems = tempItems;
                    // albumIndex is passed as is and is not checked against the size of the
                    // filtered list.
                    currentIndex = albumIndex;
                    albumText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.drawable.teacher_arrow_up_blue, 0);
                    albumText.setTextColor(0xff2384ff);
                    pageName = "专辑";
                    break;
                case R.id.primary_theme_select_layout:
                    currentTab = TAB_THEME;
                    currentItems = themeItems;
                    currentIndex = themeIndex;
                    themeText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.drawable.teacher_arrow_up_blue, 0);
                    themeText.setTextColor(0xff2384ff);
                    pageName = "主题";
                    break;
            }
            // pageName is the tab's label for the statistics event; it stays empty for an unknown
            // id.
            StatisticsHelper.logWithArgs("m_IqGVA7ha", "dubwithscore_allvideo_click", new String[]{pageName});
            // The popup is built and shown when the handler dispatches this message, after onClick
            // returns.
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onDismiss() {
        // 在popup消失之后初始化tab， 回调给主页面
        if ((keepOpen || sameViewClicked || itemChosen || hiddenByEvent) && null != listener) {
            listener.onDismissed();
        }
        keepOpen = false;
        currentView = null;
        itemChosen = false;
        sameViewClicked = false;
        hiddenByEvent = false;
        // currentTab is not cleared, so this chain restores the tab opened last: arrow back to
        // gray-down, normal color, and the label saved by a set*Text call if there is one.
        if (StringUtils.equals(currentTab, TYPE_GRADE)) {
            gradeText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.teacher_select_arrow_gray_down, 0);
            gradeText.setTextColor(0xff595757);
            if(!StringUtils.isEmpty(selectedGrade)){
                gradeText.setText(selectedGrade);
            }
        } else if (StringUtils.equals(currentTab, TAB_TYPE)) {
            typeText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.teacher_select_arrow_gray_down, 0);
            typeText.setTextColor(0xff595757);
            if(!StringUtils.isEmpty(selectedType)){
                typeText.setText(selectedType);
            }
        } else if (StringUtils.equals(currentTab, TAB_ALBUM)) {
            albumText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.teacher_select_arrow_gray_down, 0);
            albumText.setTextColor(0xff595757);
            if(!StringUtils.isEmpty(selectedAlbum)){
                albumText.setText(selectedAlbum);
            }
        } else if (StringUtils.equals(currentTab, TAB_THEME)) {
            themeText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.teacher_select_arrow_gray_down, 0);
            themeText.setTextColor(0xff595757);
            if(!StringUtils.isEmpty(selectedTheme)){
                themeText.setText(selectedTheme);
            }
        } else {
            // Reached when no tab has been opened yet and currentTab is still empty; registration
            // then returns only on the next attach to a window.
            unregisterListener();
        }
    }

    private void unregisterListener() {
        // Called without checking the flag, and resets it so registerListener can register again.
        EventCenter.unregister(1083, this);
        listenerRegistered = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // context is null for a view built by the one-argument constructor, which skips
        // registration here.
        if (null != context) {
            registerListener();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        unregisterListener();
        super.onDetachedFromWindow();
    }

    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that builds the view. dispatchMessage is overridden and ignores the message code, so any
     * message opens the popup.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            // The first message creates the popup and makes this view its dismiss and selection
            // listener; later messages reuse it and only reload items and index.
            if (null == popupWindow) {
                popupWindow = new PrimarySelectPopup(context);
                popupWindow.setSelectRawItems(currentItems);
                popupWindow.setSelectIndex(currentIndex);
                popupWindow.setOnDismissListener(PrimaryTeacherDubbingSelectHeadView.this);
                popupWindow.setSelectListener(PrimaryTeacherDubbingSelectHeadView.this);
            } else {
                popupWindow.setSelectRawItems(currentItems);
                popupWindow.setSelectIndex(currentIndex);
            }
            // An already showing popup is not re-anchored; it only gets the new items and index.
            if (!popupWindow.isShowing()) {
                if (StringUtils.equals(currentTab, TYPE_GRADE)) {
                    popupWindow.showPopup(gradeLayout);
                } else if (StringUtils.equals(currentTab, TAB_TYPE)) {
                    popupWindow.showPopup(typeLayout);
                } else if (StringUtils.equals(currentTab, TAB_ALBUM)) {
                    popupWindow.showPopup(albumLayout);
                } else if (StringUtils.equals(currentTab, TAB_THEME)) {
                    popupWindow.showPopup(themeLayout);
                }
            }
        }
    };
    /**
     * Index of the highlighted row handed to the popup, copied from the tab's saved index in
     * onClick.
     */
    int currentIndex = 0;

    @Override
    public void selectClazz(NameAndId nameAndId, int position) {
        itemChosen = true;
        if (null != listener)
            listener.onItemSelected(nameAndId, currentTab);
        if (StringUtils.equals(currentTab, TYPE_GRADE)) {
            StatisticsHelper.logWithArgs("m_IqGVA7ha", "o_npZTXkFo", new String[]{nameAndId.getName()});
            gradeIndex = position;
        } else if (StringUtils.equals(currentTab, TAB_TYPE)) {
            StatisticsHelper.logWithArgs("m_IqGVA7ha", "o_4zD57Nvm", new String[]{nameAndId.getName()});
            typeIndex = position;
        } else if (StringUtils.equals(currentTab, TAB_ALBUM)) {
            StatisticsHelper.logWithArgs("m_IqGVA7ha", "o_NFeHx1WO", new String[]{nameAndId.getName()});
            albumIndex = position;
        } else if (StringUtils.equals(currentTab, TAB_THEME)) {
            StatisticsHelper.logWithArgs("m_IqGVA7ha",
                    "o_nhdoDmUb", new String[]{nameAndId.getName()});
            themeIndex = position;
        }
    }

    @Override
    public void setClazzLoading(boolean loading) {
        // While true, any dismissal of the popup is reported to the listener through onDismissed.
        keepOpen = loading;
    }

    /**
     * The new list is used from the next time its tab opens; an open popup keeps the items it was
     * given.
     */
    public void setTypeItems(List<NameAndId> typeItems) {
        this.typeItems = typeItems;
    }

    public void setGradeItems(List<NameAndId> gradeItems) {
        this.gradeItems = gradeItems;
    }

    public void setAlbumItems(List<NameAndId> albumItems) {
        this.albumItems = albumItems;
    }

    public void setThemeItems(List<NameAndId> themeItems) {
        this.themeItems = themeItems;
    }

    public interface DubbingSelectListener {
        void onItemSelected(NameAndId item, String tag);

        void onDismissed();
    }

    @Override
    public void onEvent(EventCenter.Event event) {
        // If the popup was never created, the event is ignored and the header stays visible.
        // Otherwise hiddenByEvent makes the dismissal reach the listener.
        switch (event.code) {
            case 1083:
                if (null != popupWindow) {
                    hiddenByEvent = true;
                    popupWindow.dismissPopup();
                    setVisibility(View.GONE);
                }
                break;
        }
    }

    public DubbingSelectListener getListener() {
        return listener;
    }

    public void setListener(DubbingSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Strings that name no tab are skipped; e.g. resetIndexes(TAB_TYPE, TAB_ALBUM) sets typeIndex
     * and albumIndex to 0 and leaves the others.
     */
    public void resetIndexes(String... tabs) {
        int size = tabs.length;
        for (int i = 0; i < size; i++) {
            if (StringUtils.equals(TYPE_GRADE, tabs[i])) {
                gradeIndex = 0;
            } else if (StringUtils.equals(TAB_ALBUM, tabs[i])) {
                albumIndex = 0;
            } else if (StringUtils.equals(TAB_TYPE, tabs[i])) {
                typeIndex = 0;
            } else if (StringUtils.equals(TAB_THEME, tabs[i])) {
                themeIndex = 0;
            }
        }
    }

    /**
     * Null or empty text is ignored, keeping the previous label; the saved text is put back on the
     * label each time the grade popup closes.
     */
    public void setGradeText(String gradeTextStr) {
        if(!StringUtils.isEmpty(gradeTextStr)){
            selectedGrade = gradeTextStr;
            gradeText.setText(gradeTextStr);
        }
    }

    public void setTypeText(String typeText) {
        if(!StringUtils.isEmpty(typeText)){
            selectedType = typeText;
            this.typeText.setText(typeText);
        }
    }

    public void setAlbumText(String albumText) {
        if(!StringUtils.isEmpty(albumText)){
            this.selectedAlbum = albumText;
            this.albumText.setText(albumText);
        }
    }

    public void setThemeText(String themeText) {
        if(!StringUtils.isEmpty(themeText)){
            this.selectedTheme = themeText;
            this.themeText.setText(themeText);
        }
    }

    /**
     * Maps 0 to 3 onto grade, type, album and theme and acts as a tap, so selecting the open tab
     * again closes it; other values do nothing.
     */
    public void selectTab(int index) {
        View targetView = null;
        switch (index) {
            case 0:
                targetView = gradeLayout;
                break;
            case 1:
                targetView = typeLayout;
                break;
            case 2:
                targetView = albumLayout;
                break;
            case 3:
                targetView = themeLayout;
                break;
        }
        if (null != targetView) {
            onClick(targetView);
        }
    }

    /**
     * Not range checked; it is handed to the popup the next time the grade tab opens.
     */
    public void setGradeIndex(int gradeIndex) {
        this.gradeIndex = gradeIndex;
    }

}
