/*
 * Drives the picture-book detail screen. restoreState reads the book and launch parameters from a
 * bundle, copies the book and unit ids into the shared PictureBookFilterState and
 * HomeworkDataStore singletons, registers for app events and renders the book through refreshView.
 * The open methods log a statistics event where shown and launch follow-up screens, most of them
 * reading fields of the stored book. Selection lives in PictureBookFilterState rather than on the
 * book, so refreshView recomputes isSelect from it each time, and event 1007 triggers that
 * refresh. The context is cast to Activity throughout.
 */
package com.sybelio.teacher.homework.normal.set.type.picturebooks.reading;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkObjectiveContent;
import com.sybelio.teacher.bean.PrimaryTeacherPictureBookItem;
import com.sybelio.teacher.bean.PrimaryTeacherPictureBookPracticeInfo;
import com.sybelio.teacher.common.BasePresenter;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.TeacherIntroduceActivity;
import com.sybelio.teacher.homework.normal.set.primary.PrimarySelectHomeworkArrayActivity;
import com.sybelio.teacher.homework.normal.set.type.picturebooks.model.PictureBookFilterState;
import com.sybelio.teacher.homework.normal.set.type.picturebooks.PictureBookNewWordsActivity;
import com.sybelio.teacher.homework.normal.set.type.picturebooks.PictureBookQuestionSelectActivity;
import com.sybelio.teacher.homework.normal.set.type.picturebooks.PictureBookSearchBaseActivity;
import com.sybelio.teacher.homework.normal.set.type.picturebooks.PictureBooksActivity;
import com.sybelio.teacher.homework.normal.set.type.picturebooks.contract.PictureBookListContract;
import com.sybelio.teacher.module.util.CommonUtils;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewActivity;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PictureBookDetailPresenter extends BasePresenter<PictureBookListContract.View> implements EventCenter.EventListener, PictureBookListContract.Presenter {

    /**
     * The book shown. It stays null until restoreState finds it in a saved bundle, and refreshView
     * and openLevelIntroduce do nothing while it is null.
     */
    private PrimaryTeacherPictureBookItem pictureBookItem;
    /**
     * JSON launch parameters. restoreState reads previewUrl and objectiveId from it,
     * parseObjectiveContent reads the class-level list, and openAllBooks and event 1071 pass or
     * test it.
     */
    private String loadParams;
    /**
     * fromPage is the string compared with "firstPage" in openAllBooks and forwarded on event
     * 1071. fromFirstPage is a separate boolean key that controls the show-all button, handleBack
     * and event 1081.
     */
    private String fromPage;
    private boolean fromFirstPage;

    public PictureBookDetailPresenter(Context context) {
        super(context);
    }

    @Override
    public void restoreState(Bundle savedState) {
        // Events are registered here, not in the constructor, so this must run before any event is
        // expected; detachView removes the same six codes.
        registerEvents();

        if (savedState != null) {
            // This is the key saveState writes and the key toggleSelection() passes to the question-select
            // screen.
            pictureBookItem = (PrimaryTeacherPictureBookItem) savedState.getSerializable("picture_book_detail");

            // Both singletons get the same ids, and events 1061 and 1062 later copy them back from
            // HomeworkDataStore into the filter state.
            PictureBookFilterState.getInstance().bookId = pictureBookItem.book.bookId;
            PictureBookFilterState.getInstance().unitId = pictureBookItem.book.unitId;
            HomeworkDataStore.getInstance().setUnitId(pictureBookItem.book.unitId);
            HomeworkDataStore.getInstance().setBookId(pictureBookItem.book.bookId);

            fromPage = savedState.getString("picture_book_detail_from");
            fromFirstPage = savedState.getBoolean("from_first_page", false);
            loadParams = savedState.getString("key_load_params");

            // A missing parameter string leaves the stored preview URL and objective id as they
            // were, and malformed JSON only prints the stack trace.
            if (!StringUtils.isEmpty(loadParams)) {
                try {
                    JSONObject content = new JSONObject(loadParams);
                    String previewUrl = content.optString("previewUrl");
                    // An absent previewUrl keeps the URL already held in the filter state, which
                    // openPreview later uses. objectiveId, by contrast, is overwritten even when
                    // its key is missing.
                    if (!StringUtils.isEmpty(previewUrl)) {
                        PictureBookFilterState.getInstance().setPreviewUrl(previewUrl);
                    }
                    PictureBookFilterState.getInstance().objectiveId = content.optString("objectiveId");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            StatisticsHelper.logWithArgs("m_IqGVA7ha",
                    "levelreadings_bookdetails_load",
                    HomeworkDataStore.getInstance().getCurrentSectionId(),
                    pictureBookItem.pictureBookId,
                    HomeworkDataStore.getInstance().getObjectiveType()
            );
        }

        // Runs even without a saved bundle; refreshView then finds no book and leaves the view
        // untouched.
        refreshView();
    }


    @Override
    public void openNewWords() {
        StatisticsHelper.logWithArgs("m_IqGVA7ha",
                "levelreadings_bookdetails_keywords_click",
                HomeworkDataStore.getInstance().getCurrentSectionId());

        // The Activity cast that starts this screen requires the presenter's context to be an
        // Activity.
        Intent intent = new Intent(context, PictureBookNewWordsActivity.class);
        intent.putParcelableArrayListExtra("new_word", pictureBookItem.newWords);
        ((Activity) context).startActivity(intent);
    }

    @Override
    public void toggleSelection() {
        // Deselecting happens in place and is written straight to the filter state. Selecting
        // instead opens the question-select screen with the whole book, and isSelect is not set
        // here because refreshView recomputes it from the filter state.
        if (pictureBookItem.isSelect) {
            pictureBookItem.isSelect = false;
            PictureBookFilterState.getInstance().saveSelection(pictureBookItem);
        } else {
            Intent intent = new Intent(context, PictureBookQuestionSelectActivity.class);
            Bundle bundls = new Bundle();
            bundls.putSerializable("picture_book_detail", pictureBookItem);
            intent.putExtras(bundls);
            ((Activity) context).startActivity(intent);
        }
    }


    @Override
    public void openTopicRecommend() {
        // Search state is cleared first, so the search screen starts from only the recommendation
        // passed below.
        PictureBookFilterState.getInstance().clearSearchState();
        Intent intent = new Intent(context, PictureBookSearchBaseActivity.class);
        intent.putExtra("picture_book_search_page_from", "topicRecommend");
        intent.putExtra("picture_book_search_page_from_type_name", "bookDetail");
        // PictureBookSearchPresenter stores this extra as the filter state's sourceId and the
        // seriesRecommend extra as recommendKey.
        intent.putExtra("topicRecommend", pictureBookItem.getTopicId(","));
        intent.putExtra("show_picture_book_series_type", "topicRecommend");
        // Page 1 plus non-empty from and type-name extras makes the search presenter log a topic
        // or series booklist load instead of a search-page load.
        intent.putExtra("picture_book_search_current_page", 1);
        context.startActivity(intent);
    }


    @Override
    public void openSeriesRecommend() {
        // Same flow as openTopicRecommend, but filtered by this book's series id.
        PictureBookFilterState.getInstance().clearSearchState();
        Intent intent = new Intent(context, PictureBookSearchBaseActivity.class);
        intent.putExtra("picture_book_search_page_from", "seriesRecommend");
        intent.putExtra("picture_book_search_page_from_type_name", "bookDetail");
        // Read by the search presenter into recommendKey. The topicRecommend extra is absent here,
        // so sourceId is read as null there.
        intent.putExtra("seriesRecommend", pictureBookItem.pictureBookSeriesId);
        intent.putExtra("show_picture_book_series_type", "seriesRecommend");
        intent.putExtra("picture_book_search_current_page", 1);
        context.startActivity(intent);
    }

    @Override
    public void openPreview() {
        StatisticsHelper.logWithArgs("m_IqGVA7ha",
                "levelreadings_bookdetails_preview_click",
                HomeworkDataStore.getInstance().getCurrentSectionId(),
                pictureBookItem.pictureBookId
        );

        PictureBookFilterState.getInstance().clearSearchState();
        Intent preview = new Intent(context, TeacherCommonWebViewActivity.class);
        Bundle bundle = new Bundle();
        // Uses the preview URL that restoreState may have taken from the load parameters, with
        // this book's id added as the pictureBookIds query parameter.
        String loadurl = CommonUtils.appendQueryParam(PictureBookFilterState.getInstance().getPreviewUrl(), "pictureBookIds", pictureBookItem.pictureBookId);
        bundle.putString("key_load_url", loadurl);
        bundle.putInt("key_show_title", 0);
        preview.putExtras(bundle);
        context.startActivity(preview);
    }

    @Override
    public void saveState(Bundle outState) {
        if (outState == null) {
            outState = new Bundle();
        }
        // Only the book is written. The from-page, first-page and load-parameter keys that
        // restoreState also reads are not.
        outState.putSerializable("picture_book_detail", pictureBookItem);
    }

    @Override
    public void openLevelIntroduce() {
        // Without a book, nothing is logged or opened.
        if (pictureBookItem != null) {
            StatisticsHelper.logWithArgs("m_IqGVA7ha",
                    "levelreadings_bookdetails_leveldetails_click",
                    HomeworkDataStore.getInstance().getCurrentSectionId(),
                    pictureBookItem.pictureBookId);

            Intent intent = new Intent(context, TeacherIntroduceActivity.class);
            intent.putExtra("vacation_introduce_info", pictureBookItem.pictureBookClazzLevelDescription);
            intent.putExtra("key_load_url", pictureBookItem.pictureBookImgUrl);
            // The title is the level name followed by a fixed description string from resources.
            intent.putExtra("key_title", pictureBookItem.pictureBookClazzLevelName + context.getString(R.string.picture_book_detail_class_description_text));
            context.startActivity(intent);
        }
    }

    @Override
    public void openAllBooks() {
        // When opened from the first page, this launches the full picture-book list, carrying the
        // load parameters and the ids set in restoreState. From anywhere else it just closes this
        // page.
        if (StringUtils.equals(fromPage, "firstPage")) {
            StatisticsHelper.logWithArgs("m_IqGVA7ha",
                    "all_readingbook_button_click",
                    HomeworkDataStore.getInstance().getCurrentSectionId());

            Intent intent = new Intent(context, PictureBooksActivity.class);

            if (StringUtils.equals(fromPage, "firstPage")) {
                intent.putExtra("key_load_params", loadParams);
                intent.putExtra("key_book_id", PictureBookFilterState.getInstance().bookId);
                intent.putExtra("key_unit_id", PictureBookFilterState.getInstance().unitId);
            }
            ((Activity) context).startActivity(intent);
        } else {
            ((Activity) context).finish();
        }
    }

    @Override
    public void handleBack() {

        // Only a page opened from the first page resets the shared homework and filter state on
        // leaving. Otherwise it just finishes and the state stays for the screen below.
        if (fromFirstPage) {
            // With questions already chosen, the teacher must confirm. The confirm action,
            // PresenterExitRunnable, does the same reset and finish as the else branch.
            if (HomeworkDataStore.getInstance().hasAnyQuestion()) {

                StatisticsHelper.logWithArgs("m_IqGVA7ha",
                        "empty_point_show",
                        HomeworkDataStore.getInstance().getCurrentSectionId(),
                        HomeworkDataStore.getInstance().getObjectiveType());

                view.showConfirmDialog(
                        context.getString(R.string.primary_teacher_alert_for_back),
                        context.getString(R.string.teacher_ok_btn_text),
                        new PresenterExitRunnable(this));
            } else {
                HomeworkDataStore.getInstance().resetAll();
                PictureBookFilterState.getInstance().clearAll();
                ((Activity) context).finish();
            }
        } else {
            ((Activity) context).finish();
        }
    }

    private void refreshView() {
        if (view != null && pictureBookItem != null) {
            // For example, a selected-id string of "12,34," becomes ",12,34,", which contains
            // ",34," for book 34 but not ",3," for book 3, so partial ids never match.
            String selectedBooks = PictureBookFilterState.getInstance().getSelectedPictureBookIds();
            // isSelect is rebuilt from the filter state on every refresh, so selections made on
            // other screens (event 1007) show up here. A book counts as selected when its id is
            // a whole entry of the selected-id string.
            if (!StringUtils.isEmpty(selectedBooks) && ("," + selectedBooks).contains("," + pictureBookItem.pictureBookId + ",")) {
                pictureBookItem.isSelect = true;
            } else {
                pictureBookItem.isSelect = false;
            }


            // The show-all button and its impression event both depend on fromFirstPage, so the
            // event is logged again on every refresh while the button is visible.
            view.setShowAllVisibility(fromFirstPage ? View.VISIBLE : View.GONE);
            if (fromFirstPage) {
                StatisticsHelper.logWithArgs("m_IqGVA7ha",
                        "all_readingbook_button_show",
                        HomeworkDataStore.getInstance().getCurrentSectionId());
            }

            view.showSelected(pictureBookItem.isSelect);

            view.showCover(pictureBookItem.pictureBookThumbImgUrl);
            view.showBookName(pictureBookItem.pictureBookName);
            view.showLevel(pictureBookItem.pictureBookClazzLevelName);
            // Minutes round up: 165 seconds gives ceil(2.75) = 3. 60 seconds gives 1 and no plural
            // s, while 61 gives 2 and an s is appended to the formatted text.
            int totalSeconds = getTotalSeconds();
            int totalMinutes = (int) Math.ceil(totalSeconds * 1.0 / 60);
            String value = context.getString(R.string.teacher_picture_book_read_time_length, totalMinutes) + "";
            if (totalMinutes > 1)
                value = value + "s";
            view.showTimeLength(value);

            StringBuffer labelsBuffer = new StringBuffer();
            // Each topic is followed by a space, including the last one. The topic row is hidden
            // when the list is null or empty.
            if (pictureBookItem.pictureBookTopics != null && pictureBookItem.pictureBookTopics.size() > 0) {
                for (String label : pictureBookItem.pictureBookTopics) {
                    labelsBuffer.append(label + " ");
                }
                view.showTopics(context.getString(R.string.teacher_picture_book_read_topics, labelsBuffer.toString()) + "");
                view.setTopicsVisibility(View.VISIBLE);
            } else {
                view.setTopicsVisibility(View.GONE);
            }

            value = context.getString(R.string.teacher_picture_book_read_series, pictureBookItem.pictureBookSeries) + "";

            view.showSeries(value);

            // The word rows are hidden for the CHINESE section. Other sections show the new-word
            // count and the vocabulary count.
            if (StringUtils.equals("CHINESE", HomeworkDataStore.getInstance().getCurrentSectionId())) {
                view.setWordRowsHidden(true);
            } else {
                view.setWordRowsHidden(false);
                view.showNewWordCount(pictureBookItem.newWordsCount);
                value = context.getString(R.string.teacher_picture_book_read_vocabulary, pictureBookItem.wordsCount) + "";
                view.showWordCount(value);
            }

            // Practices are shown only when allPractices is set. The ability tags are joined with
            // single spaces and the trailing space is cut, so "a b " becomes "a b"; with no tags
            // the text is an empty string.
            if (pictureBookItem.allPractices != null) {
                StringBuffer sb = new StringBuffer();
                if (pictureBookItem.pictureBookAbilities != null) {
                    for (String tag : pictureBookItem.pictureBookAbilities) {
                        sb.append(tag + " ");
                    }
                }
                view.showPractices(pictureBookItem.allPractices, sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "");
            }
            // The level tag appears only when there is a level description, the same text
            // openLevelIntroduce shows.
            view.setLevelTagVisible(!StringUtils.isEmpty(pictureBookItem.pictureBookClazzLevelDescription));

            view.showSummary(pictureBookItem.pictureBookSummary);

            // Runs on every refresh, so event 1007 also reapplies the class levels from the load
            // parameters.
            parseObjectiveContent();
        }
    }

    /**
     * Parses the load parameters with Gson into the objective-content type and stores its
     * class-level list in the filter state. With no parameters, or a null parse result, the levels
     * already stored are kept.
     */
    private void parseObjectiveContent() {

        if (loadParams != null) {
            PrimaryTeacherHomeworkObjectiveContent objectContent = JsonUtils.getGson().fromJson(loadParams, PrimaryTeacherHomeworkObjectiveContent.class);
            if (objectContent != null) {
                PictureBookFilterState.getInstance().setClazzLevels(objectContent.clazzLevelList);
            }
        }
    }

    /**
     * Adds the book's own reading seconds to the seconds of every question practice and expand
     * practice, skipping any list that is null; for example, 90 + 30 + 45 = 165.
     */
    public int getTotalSeconds() {
        int totalSeconds = pictureBookItem.seconds;

        if (pictureBookItem.questionPractices != null)
            for (PrimaryTeacherPictureBookPracticeInfo p : pictureBookItem.questionPractices) {
                totalSeconds += p.seconds;
            }

        if (pictureBookItem.expandPractices != null)
            for (PrimaryTeacherPictureBookPracticeInfo p : pictureBookItem.expandPractices) {
                totalSeconds += p.seconds;
            }
        return totalSeconds;
    }

    @Override
    public void detachView() {
        super.detachView();
        // Unregisters the codes that restoreState registered, so a detached presenter stops
        // receiving events.
        unregisterEvents();
    }

    /**
     * Must list the same codes as unregisterEvents; a code added to only one of them either keeps
     * or never gets delivery to this presenter.
     */
    private void registerEvents() {
        EventCenter.register(1061, this);
        EventCenter.register(1062, this);
        EventCenter.register(1023, this);
        EventCenter.register(1007, this);
        EventCenter.register(1071, this);
        EventCenter.register(1081, this);

    }

    private void unregisterEvents() {
        EventCenter.unregister(1061, this);
        EventCenter.unregister(1062, this);
        EventCenter.unregister(1023, this);
        EventCenter.unregister(1007, this);
        EventCenter.unregister(1071, this);
        EventCenter.unregister(1081, this);

    }

    @Override
    public void onEvent(EventCenter.Event event) {
        // Events arriving with no context are ignored, since most branches need it to finish a
        // screen, start one or read resources.
        if (context == null) {
            return;
        }

        switch (event.code) {
            case 1007:
                refreshView();
                return;
            case 1023:
                break;
            case 1061:
            case 1062:
                // Copies the ids from HomeworkDataStore, so the filter state holds the current
                // book and unit when the selection in event.data is saved.
                PictureBookFilterState.getInstance().bookId = HomeworkDataStore.getInstance().getBookId();
                PictureBookFilterState.getInstance().unitId = HomeworkDataStore.getInstance().getUnitId();
                PictureBookFilterState.getInstance().saveSelection(event.data);
                return;
            case 1071:
                // Without load parameters, the page closes instead of opening the homework array
                // screen.
                if (StringUtils.isEmpty(loadParams)) {
                    ((Activity) context).finish();
                    return;
                }
                HomeworkDataStore homeworkDataStore = HomeworkDataStore.getInstance();
                Intent intent = new Intent(context, PrimarySelectHomeworkArrayActivity.class);
                intent.putExtra("key_subject", homeworkDataStore.getCurrentSectionId());
                intent.putExtra("key_clazz_and_group_id", homeworkDataStore.getClazzGroupIds());
                intent.putExtra("key_clazz_id", homeworkDataStore.getClazzIds());
                intent.putExtra("key_clazz_level", homeworkDataStore.getPageIndex());
                intent.putExtra("key_term_type", homeworkDataStore.getPageCount());
                intent.putExtra("key_title", "推荐练习");
                // Unlike the history and search presenters, which pass false, this forwards the
                // fromPage string under from_first_page.
                intent.putExtra("from_first_page", fromPage);
                context.startActivity(intent);
                return;
            case 1081:
                // A page opened from the first page stays open on 1081; otherwise control falls
                // through to the finish below.
                if (fromFirstPage) {
                    return;
                }
                break;
            default:
                return;
        }
        // 1023, and 1081 when not opened from the first page, close this page
        ((Activity) context).finish();
    }
}
