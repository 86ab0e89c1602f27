/*
 * Presenter for a recommended-reading screen that lists either picture-book series or topics,
 * chosen by the seriesRecommend argument. handleArguments stores the type, creates the category
 * repository and calls refresh, which starts the matching load. SeriesRecommendCallback or
 * TopicRecommendCallback then calls setupAdapter to show the repository's categories. Opening
 * search or a category clears the shared search state and starts PictureBookSearchBaseActivity.
 */
package com.sybelio.teacher.homework.normal.set.type.picturebooks.reading;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sybelio.teacher.common.BasePresenter;
import com.sybelio.teacher.homework.normal.set.type.picturebooks.PictureBookSearchBaseActivity;
import com.sybelio.teacher.homework.normal.set.type.picturebooks.adapter.PictureBookSeriesAdapter;
import com.sybelio.teacher.homework.normal.set.type.picturebooks.contract.PictureBookSeriesContract;
import com.sybelio.teacher.homework.normal.set.type.picturebooks.model.PictureBookCategoryRepository;
import com.sybelio.teacher.homework.normal.set.type.picturebooks.model.PictureBookFilterState;
import com.sybelio.utils.StringUtils;

public class RecommendReadingPresenter extends BasePresenter<PictureBookSeriesContract.View>
        implements PictureBookSeriesContract.Presenter {
    private PictureBookCategoryRepository repository;
    private PictureBookSeriesAdapter adapter;
    /**
     * Only seriesRecommend or topicRecommend starts a load, and an empty value makes refresh do
     * nothing.
     */
    private String recommendType = "";

    public RecommendReadingPresenter(Context ctx) {
        super(ctx);
    }

    @Override
    public void handleArguments(Bundle args) {
        // The repository is only created here, so refresh, openCategory and setupAdapter must not
        // run before this method. args must not be null.
        this.recommendType = args.getString("seriesRecommend");
        this.repository = new PictureBookCategoryRepository();
        refresh();
    }

    @Override
    public void refresh() {
        // A non-empty type other than the two known ones still shows the loading state but starts
        // no request.
        if (!StringUtils.isEmpty(this.recommendType)) {
            this.view.showLoadingState("\u52a0\u8f7d\u6570\u636e");
            if (StringUtils.equals(this.recommendType, "seriesRecommend")) {
                this.view.showTitle("\u7cfb\u5217\u7ed8\u672c\u9605\u8bfb");
                this.repository.loadSeries(new SeriesRecommendCallback(this));
            } else if (StringUtils.equals(this.recommendType, "topicRecommend")) {
                this.view.showTitle("\u4e3b\u9898\u7ed8\u672c\u9605\u8bfb");
                this.repository.loadTopics(new TopicRecommendCallback(this));
            }
        }
    }

    @Override
    public void openSearch() {
        PictureBookFilterState.getInstance().clearSearchState();
        Intent intent = new Intent(this.context, PictureBookSearchBaseActivity.class);
        this.context.startActivity(intent);
    }

    @Override
    public void openCategory(int position) {
        // Search state is cleared before the new screen starts. The type is sent both as page
        // source and as series type, with the page fixed at 1.
        PictureBookFilterState.getInstance().clearSearchState();
        Intent intent = new Intent(this.context, PictureBookSearchBaseActivity.class);
        intent.putExtra("picture_book_search_current_page", 1);
        intent.putExtra("picture_book_search_page_from", this.recommendType);
        intent.putExtra("show_picture_book_series_type", this.recommendType);
        // The position is expected to index the categories that setupAdapter gave the adapter from
        // this same repository.
        PictureBookCategoryRepository.CategoryItem item = this.repository.getCategory(position);
        intent.putExtra("picture_book_search_page_from_type_name", item.name);
        if (StringUtils.equals(this.recommendType, "seriesRecommend")) {
            intent.putExtra("seriesRecommend", item.id);
        } else {
            intent.putExtra("topicRecommend", item.id);
        }
        this.context.startActivity(intent);
    }

    final void setupAdapter() {
        // Each successful load builds a new adapter and hands it to the view, replacing the
        // previous one.
        this.adapter = new PictureBookSeriesAdapter(this.context);
        this.adapter.setItems(this.repository.getCategories());
        this.view.setAdapter(this.adapter);
    }
}
