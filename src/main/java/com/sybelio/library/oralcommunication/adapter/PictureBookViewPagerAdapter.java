/*
 * Supplies one PictureBookPageFragment per page of a picture book. Each fragment's arguments carry
 * its page and matching progress entry as JSON strings, along with the screen mode, the finished
 * flag and whether it is the last page. setBookInfo replaces the book and refreshes the pager, and
 * until it is called the count is zero.
 */
package com.sybelio.library.oralcommunication.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.sybelio.library.oralcommunication.bean.PictureBookInfo;
import com.sybelio.library.oralcommunication.ui.PictureBookPageFragment;
import com.sybelio.utils.JsonUtils;

public class PictureBookViewPagerAdapter extends FragmentStatePagerAdapter {

    PictureBookInfo bookInfo;
    boolean finished = false;

    public PictureBookViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {

        PictureBookInfo.QuestionContentBean.PictureBooksBean pictureBooksBean = bookInfo.questionContent.pictureBooks;

        Bundle arg = new Bundle();
        arg.putString("bundle_key_orientation", pictureBooksBean.screenMode);
        arg.putString("bundle_key_data", JsonUtils.getGson().toJson(pictureBooksBean.pages.get(position)));
        // Progress is read at the same index as the page, so the progress list needs at least as
        // many entries as there are pages.
        arg.putString("bundle_key_progress_data", JsonUtils.getGson().toJson(bookInfo.progressBean.pictureBookProgressList.get(position)));
        arg.putBoolean("had_finished", finished);
        // For example, with 5 pages only position 4 is flagged as the last page.
        arg.putBoolean("bundle_key_is_last_page", position == getCount() - 1);
        PictureBookPageFragment fragment = new PictureBookPageFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public int getCount() {
        return bookInfo == null ? 0 : bookInfo.questionContent.pictureBooks.pages.size();
    }

    /**
     * Notifying right after storing makes the pager rebuild its pages with the new book and
     * finished flag.
     */
    public void setBookInfo(PictureBookInfo bookInfo, boolean finished) {
        this.bookInfo = bookInfo;
        this.finished = finished;
        notifyDataSetChanged();
    }
}
