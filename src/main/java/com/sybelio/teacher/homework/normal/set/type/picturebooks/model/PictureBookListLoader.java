/*
 * Loads a paged list of picture books for the book and unit held in PictureBookFilterState, ten
 * per page, using the current section ID as subject. PictureBookPageCallback appends each page to
 * pictureBooks.
 */
package com.sybelio.teacher.homework.normal.set.type.picturebooks.model;

import com.sybelio.teacher.api.PictureBookHistoryRequest;
import com.sybelio.teacher.api.RequestListener;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.bean.PrimaryTeacherPictureBookItem;
import com.sybelio.teacher.data.HomeworkDataStore;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PictureBookListLoader {

    private int pageNum = 1;
    private int pageSize = 10;
    /** 缓存已加载的数据 */
    ArrayList<PrimaryTeacherPictureBookItem> pictureBooks = new ArrayList<PrimaryTeacherPictureBookItem>();

    /**
     * Responses are always appended and never cleared. Call reset before reloading from page 1,
     * and advancePage(1) before loading the next page.
     */
    public void loadPictureBooks(RequestListener callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("book_id", PictureBookFilterState.getInstance().bookId);
            params.put("unit_id", PictureBookFilterState.getInstance().unitId);
            params.put("page_num", pageNum);
            params.put("page_size", pageSize);
            TeacherApiDispatcher.dispatch(new PictureBookHistoryRequest(HomeworkDataStore.getInstance()
                    .getCurrentSectionId(), params.toString()), new PictureBookPageCallback(this, callback));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void advancePage(int step) {
        pageNum += step;
    }

    /**
     * Restores page 1 and empties the cached list together.
     */
    public void reset() {
        pageNum = 1;
        pictureBooks.clear();
    }

    public ArrayList<PrimaryTeacherPictureBookItem> getPictureBooks() {
        return pictureBooks;
    }
}
