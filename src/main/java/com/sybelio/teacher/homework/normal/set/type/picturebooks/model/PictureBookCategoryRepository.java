package com.sybelio.teacher.homework.normal.set.type.picturebooks.model;

import com.sybelio.teacher.api.PictureBookSeriesRequest;
import com.sybelio.teacher.api.PictureBookTopicsRequest;
import com.sybelio.teacher.api.RequestListener;
import com.sybelio.teacher.api.TeacherApiDispatcher;

import java.util.ArrayList;

/**
 * Category data provider for picture books.
 */
public class PictureBookCategoryRepository {
    /**
     * Null until a series or topic load succeeds. Each success replaces the whole list, so it
     * holds whichever of the two finished last.
     */
    ArrayList<CategoryItem> categories;

    /** Loads picture book series data from server. */
    public void loadSeries(RequestListener callback) {
        try {
            TeacherApiDispatcher.dispatch(new PictureBookSeriesRequest(), new SeriesCallback(this, callback));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Loads picture book topic data from server. */
    public void loadTopics(RequestListener callback) {
        try {
            TeacherApiDispatcher.dispatch(new PictureBookTopicsRequest(), new TopicCallback(this, callback));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Returns all loaded categories. */
    public ArrayList<CategoryItem> getCategories() {
        return categories;
    }

    /** Returns the category item at the given index, or null if invalid. */
    public CategoryItem getCategory(int index) {
        // These checks let callers pass any index, even before the first load, and get null
        // instead of an exception.
        if (index >= 0 && categories != null && index < categories.size()) {
            return categories.get(index);
        }
        return null;
    }

    /** A category entry: topic or series. */
    public class CategoryItem {
        public String imgUrl;
        public String name;
        public int count;
        public String id;
    }
}
