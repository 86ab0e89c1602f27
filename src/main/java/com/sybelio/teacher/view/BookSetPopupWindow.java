/*
 * Builds a popup for choosing a textbook. A left list holds twelve grade-and-volume entries, a
 * right list holds the books for the chosen entry, and a letter side bar jumps within the books.
 * Grade entries use a signed level, negative for the first volume and positive for the second,
 * which the listener classes turn into a semester and a positive grade number. Books are fetched
 * through the teacher API by loadBooks, whose callback caches them per grade in one of two sparse
 * arrays, so later taps on the same grade reuse the list. The package-private fields are shared
 * state that those listener classes read and write directly.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.api.ClazzLevelBookTermRequest;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.bean.PrimaryHomeWorkBookItemWithSortLetter;
import com.sybelio.teacher.bean.PrimaryTeacherGradeInfo;
import com.sybelio.teacher.module.util.CharacterParser;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class BookSetPopupWindow {

    /**
     * Called with the popup's signed grade level, its semester as the second argument, and the
     * chosen book's id and name.
     */
    public static interface BookSelectionListener {
        void onBookSelected(int gradeLevel, int grade, String bookId, String bookTitle);
    }

    /**
     * Raw comparator that casts both arguments, so it only works on lists of
     * PrimaryHomeWorkBookItemWithSortLetter; it orders them by the string sort letter using
     * String.compareTo.
     */
    public class LetterComparator implements Comparator {

        @Override
        public int compare(Object arg0, Object arg1) {
            return compareByLetter((PrimaryHomeWorkBookItemWithSortLetter) arg0,
                    (PrimaryHomeWorkBookItemWithSortLetter) arg1);
        }

        public int compareByLetter(PrimaryHomeWorkBookItemWithSortLetter data1, PrimaryHomeWorkBookItemWithSortLetter data2) {
            return data1.getSortLetter().compareTo(data2.getSortLetter());
        }
    }

    /**
     * Static, so every popup instance shares this one list; initViews clears and refills it
     * whenever a popup is built.
     */
    private static ArrayList<PrimaryTeacherGradeInfo> gradeList = new ArrayList<PrimaryTeacherGradeInfo>();

    /**
     * Recorded by setFocusable and applied to the window when initViews creates it.
     */
    private boolean focusable = true;
    private View contentView;
    private ListView gradeListView;
    private TeacherSetBookSideBar sideBar;

    PopupWindow popupWindow;
    ListView bookListView;
    TeacherCustomErrorInfoView errorView;

    Context context;
    CharacterParser pinyinHelper;
    String selectedBookId;
    String selectedBookName;
    /**
     * Signed level: negative for the first volume (semester 1), positive for the second, e.g. -3
     * for the third grade's first volume.
     */
    int gradeLevel;
    int semester;

    /**
     * Books already loaded for the first volume, keyed by the positive grade number;
     * BookListRequestCallback fills it and GradeItemClickListener reads it before deciding whether
     * to request.
     */
    SparseArray<List<PrimaryHomeWorkBookItemWithSortLetter>> upperBooksCache = new SparseArray<List<PrimaryHomeWorkBookItemWithSortLetter>>();
    /**
     * The same cache for second-volume books, keyed the same way.
     */
    SparseArray<List<PrimaryHomeWorkBookItemWithSortLetter>> lowerBooksCache = new SparseArray<List<PrimaryHomeWorkBookItemWithSortLetter>>();

    GradeListAdapter gradeAdapter;
    BookListAdapter bookAdapter;
    BookSelectionListener selectionListener;

    private String requestKey;

    /**
     * A term of 1 makes the level negative and any other term leaves it positive, e.g. clazzLevel
     * 3 with term 1 gives -3 and highlights the third grade's first volume, while term 2 gives 3.
     * initViews then also sends the first book request.
     */
    public BookSetPopupWindow(Context context, String key, int clazzLevel, int term, String oldBookId) {
        this.context = context;
        this.requestKey = key;
        this.selectedBookId = oldBookId;
        this.semester = term;
        // A negative level stands for the first term of that grade
        if (this.semester == 1) {
            this.gradeLevel = -clazzLevel;
        } else {
            this.gradeLevel = clazzLevel;
        }
        initViews();
    }

    private void initViews() {
        // Clearing first stops the shared static list from collecting duplicate entries when
        // another popup is built.
        gradeList.clear();
        gradeList.add(new PrimaryTeacherGradeInfo(-1, "一年级上册"));
        gradeList.add(new PrimaryTeacherGradeInfo(1, "一年级下册"));
        gradeList.add(new PrimaryTeacherGradeInfo(-2, "二年级上册"));
        gradeList.add(new PrimaryTeacherGradeInfo(2, "二年级下册"));
        gradeList.add(new PrimaryTeacherGradeInfo(-3, "三年级上册"));
        gradeList.add(new PrimaryTeacherGradeInfo(3, "三年级下册"));
        gradeList.add(new PrimaryTeacherGradeInfo(-4, "四年级上册"));
        gradeList.add(new PrimaryTeacherGradeInfo(4, "四年级下册"));
        gradeList.add(new PrimaryTeacherGradeInfo(-5, "五年级上册"));
        gradeList.add(new PrimaryTeacherGradeInfo(5, "五年级下册"));
        gradeList.add(new PrimaryTeacherGradeInfo(-6, "六年级上册"));
        gradeList.add(new PrimaryTeacherGradeInfo(6, "六年级下册"));

        contentView = LayoutInflater.from(context).inflate(R.layout.primary_teacher_set_book_pop_window, null, false);
        gradeListView = (ListView) contentView.findViewById(R.id.grade_list_view);
        bookListView = (ListView) contentView.findViewById(R.id.book_list_view);
        errorView = (TeacherCustomErrorInfoView) contentView.findViewById(R.id.error_view);
        sideBar = (TeacherSetBookSideBar) contentView.findViewById(R.id.sidebar);
        sideBar.setOnLetterChangedListener(new SideBarLetterListener(this));

        pinyinHelper = CharacterParser.getInstance();

        gradeAdapter = new GradeListAdapter();
        gradeAdapter.setGrades(gradeList);
        gradeListView.setAdapter(gradeAdapter);
        // The highlight uses selectedLevel while findSelectedPosition matches the popup's
        // gradeLevel; both hold the same value here, so the scroll lands on the highlighted row.
        gradeAdapter.setSelectedLevel(gradeLevel);
        gradeListView.setSelection(gradeAdapter.findSelectedPosition());
        gradeListView.setOnItemClickListener(new GradeItemClickListener(this));

        bookAdapter = new BookListAdapter();
        bookListView.setAdapter(bookAdapter);
        // Set before the first load so the book rows drawn after the request returns colour the
        // current book.
        bookAdapter.setSelectedId(selectedBookId);
        bookListView.setOnItemClickListener(new BookItemClickListener(this));

        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(focusable);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
        // Clicks that reach the root view itself, rather than being taken by the lists, close the
        // popup.
        contentView.setOnClickListener(new PopupDismissClickListener(this));

        // The caches are still empty at this point, so the starting grade's books are always
        // requested.
        loadBooks(gradeLevel, semester);
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Relies on initViews having created the window, which the constructor always does.
     */
    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /**
     * Stores the flag and applies it to the window at once.
     */
    public void setFocusable(boolean focusable) {
        this.focusable = focusable;
        popupWindow.setFocusable(this.focusable);
    }

    public void setOutsideTouchable(boolean outsideTouchable) {
        popupWindow.setOutsideTouchable(outsideTouchable);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        popupWindow.setOnDismissListener(listener);
    }

    public void setSelectionListener(BookSelectionListener listener) {
        selectionListener = listener;
    }

    /**
     * Shows the popup below anchor, shifted by xoff and yoff on the drop-down path.
     */
    public void showAt(View anchor, int xoff, int yoff) {
        if (popupWindow != null) {
            // Every API level except 24 uses the standard drop-down placement.
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N) {
                popupWindow.showAsDropDown(anchor, xoff, yoff);
            } else {
                // On API 24 the window is placed below the anchor by hand
                int[] location = new int[2];
                anchor.getLocationInWindow(location);
                // x is the anchor's left edge plus xoff and y is its bottom edge in window
                // coordinates, so yoff is not applied here; e.g. an anchor at (40, 100) with
                // height 50 and xoff 10 gives (50, 150).
                popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] + xoff, location[1]
                        + anchor.getHeight());
            }
        }
    }

    /**
     * Strips the sign from the level, e.g. -4 becomes grade 4. It then shows the loading state and
     * dispatches the request, and the callback stores the result under that positive grade in the
     * cache chosen by term.
     */
    void loadBooks(int gradevel, int term) {
        int actualLevel = Math.abs(gradevel);

        updateState(TeacherCustomErrorInfoView.ErrorInfoState.LOADING, null);

        ClazzLevelBookTermRequest request = new ClazzLevelBookTermRequest(actualLevel, term, requestKey);
        TeacherApiDispatcher.dispatch(request, new BookListRequestCallback(this, term, actualLevel));
    }

    /**
     * Success clears the retry handler; error shows the message and makes a tap on the error view
     * retry the load; loading only changes the state and leaves any existing click handler in
     * place.
     */
    void updateState(TeacherCustomErrorInfoView.ErrorInfoState state, String message) {
        switch (state) {
            case SUCCESS:
                errorView.setState(TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS);
                errorView.setOnClickListener(null);
                break;

            case ERROR:
                errorView.setStateWithMessage(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, message);
                errorView.setOnClickListener(new RetryClickListener(this));
                break;

            case LOADING:
                errorView.setState(TeacherCustomErrorInfoView.ErrorInfoState.LOADING);
                break;
        }
    }

    /**
     * Holds a grade row's views on the row's tag so that recycled rows skip the view lookups.
     */
    private class GradeViewHolder {
        public TextView gradeText;
        public View blueLine;
        public View rootView;
    }

    class GradeListAdapter extends BaseAdapter {

        private List<PrimaryTeacherGradeInfo> grades;
        /**
         * Signed level of the highlighted row; the starting 0 matches no entry in the list.
         */
        private int selectedLevel = 0;

        public void setGrades(List<PrimaryTeacherGradeInfo> grades) {
            this.grades = grades;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return grades != null ? grades.size() : 0;
        }

        public PrimaryTeacherGradeInfo getGradeAt(int pos) {
            return pos >= 0 && pos < getCount() ? grades.get(pos) : null;
        }

        @Override
        public Object getItem(int position) {
            return getGradeAt(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are not used; every position reports 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GradeViewHolder viewHolder;

            // A row is inflated only when no recycled view is offered; otherwise its holder comes
            // back from the tag.
            if (convertView == null) {
                viewHolder = new GradeViewHolder();

                convertView = LayoutInflater.from(context).inflate(R.layout.primary_teacher_set_book_grade_item, null,
                        false);
                viewHolder.rootView = convertView.findViewById(R.id.root_view);
                viewHolder.blueLine = convertView.findViewById(R.id.blue_line);
                viewHolder.gradeText = (TextView) convertView.findViewById(R.id.grade_text_view);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (GradeViewHolder) convertView.getTag();
            }

            PrimaryTeacherGradeInfo gradeInfo = getGradeAt(position);
            if (gradeInfo != null) {
                // The selected row gets a white background, a bold accent-coloured label and an
                // accent line. Other rows give the line the same colour as their own background,
                // so it does not show.
                if (gradeInfo.getClazzLevel() == selectedLevel) {
                    viewHolder.rootView.setBackgroundColor(0xffffffff);
                    viewHolder.gradeText.setTextColor(0xff2384ff);
                    viewHolder.gradeText.setTypeface(Typeface.DEFAULT_BOLD);
                    viewHolder.blueLine.setBackgroundColor(0xff2384ff);
                } else {
                    viewHolder.rootView.setBackgroundColor(0xfff8fafb);
                    viewHolder.gradeText.setTextColor(0xff7d8694);
                    viewHolder.gradeText.setTypeface(Typeface.DEFAULT);
                    viewHolder.blueLine.setBackgroundColor(0xfff8fafb);
                }

                viewHolder.gradeText.setText(gradeInfo.getClazzName());
            }

            return convertView;
        }

        public void setSelectedLevel(int level) {
            selectedLevel = level;
            notifyDataSetChanged();
        }

        /**
         * Compares against the popup's gradeLevel rather than selectedLevel and returns -1 when no
         * entry matches.
         */
        public int findSelectedPosition() {
            for (int i = 0; i < getCount(); ++i) {
                if (grades.get(i).getClazzLevel() == gradeLevel) {
                    return i;
                }
            }

            return -1;
        }
    }

    private class BookViewHolder {
        public TextView nameText;
    }

    /**
     * Lists book names and colours the row whose id equals selectedId; setBooks also passes the
     * list to the side bar so its letters follow the books shown.
     */
    class BookListAdapter extends BaseAdapter {

        /**
         * Compared with each book's id through StringUtils.isStringEquals whenever a row is drawn.
         */
        private String selectedId = "";
        private List<PrimaryHomeWorkBookItemWithSortLetter> books;

        public void setBooks(List<PrimaryHomeWorkBookItemWithSortLetter> books) {
            this.books = books;
            sideBar.setItems(books);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return books != null ? books.size() : 0;
        }

        public PrimaryHomeWorkBookItemWithSortLetter getBookAt(int pos) {
            return pos >= 0 && pos < getCount() ? books.get(pos) : null;
        }

        @Override
        public Object getItem(int position) {
            return getBookAt(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BookViewHolder viewHolder;

            if (convertView == null) {
                viewHolder = new BookViewHolder();

                convertView = LayoutInflater.from(context).inflate(R.layout.primary_teacher_set_book_item, null, false);
                viewHolder.nameText = (TextView) convertView.findViewById(R.id.book_text_view);

                convertView.setTag(viewHolder);

            } else {
                viewHolder = (BookViewHolder) convertView.getTag();
            }

            PrimaryHomeWorkBookItemWithSortLetter book = getBookAt(position);
            if (book != null) {
                viewHolder.nameText.setText(book.getdata().getName());

                if (StringUtils.isStringEquals(selectedId, book.getdata().getId())) {
                    viewHolder.nameText.setTextColor(0xff2384ff);
                } else {
                    viewHolder.nameText.setTextColor(0xff595757);
                }
            }

            return convertView;
        }

        /**
         * Does not refresh the list by itself; the new colour appears the next time rows are
         * drawn, e.g. after setBooks.
         */
        public void setSelectedId(String id) {
            selectedId = id;
        }

        /**
         * Returns the first book whose sort letter, upper-cased, begins with the given letter, or
         * -1 when none does. Because the list is sorted by sort letter, this is the start of that
         * letter's group. The argument itself is not upper-cased, so only an upper-case letter can
         * match.
         */
        public int findPositionByLetter(char letter) {
            for (int i = 0; i < getCount(); ++i) {
                if (books.get(i).getSortLetter().toUpperCase().charAt(0) == letter) {
                    return i;
                }
            }

            return -1;
        }

        /**
         * Matches against the popup's selectedBookId, not this adapter's selectedId, and returns
         * -1 when that book is not in the current list.
         */
        public int findSelectedPosition() {
            for (int i = 0; i < getCount(); ++i) {
                if (StringUtils.isStringEquals(books.get(i).getdata().getId(), selectedBookId)) {
                    return i;
                }
            }

            return -1;
        }
    }
}
