/*
 * Search history and recommendation page of the picture-book search. When its view is created, it
 * dispatches a request for recommendation words with a PictureBookSearchFragmentCallback that
 * holds this fragment. recommendWords is package-visible and refreshRecommend is not private, so
 * classes in this package can fill and redraw that list. History words are read from the
 * PictureBookFilterState singleton and redrawn on event 1063, which is registered in onViewCreated
 * and unregistered in onDetach. Each row hands its adapter and position to a listener class.
 */
package com.sybelio.teacher.homework.normal.set.type.picturebooks;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.SubjectParameterBuilder;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.common.BaseFragment;
import com.sybelio.teacher.homework.normal.set.type.picturebooks.model.PictureBookFilterState;
import com.sybelio.teacher.view.TeacherScrollDisableListView;

import java.util.ArrayList;

public class PictureBookSearchFragment extends BaseFragment implements View.OnClickListener, EventCenter.EventListener {

    ArrayList<String> recommendWords;
    private TeacherScrollDisableListView historyListView;
    private TextView clearHistoryView;
    private TeacherScrollDisableListView recommendListView;
    private ArrayList<String> historyWords;
    private View recommendLayout;
    private View historyLayout;

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_picture_book_search_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The request is dispatched before initViews binds the views and draws the history.
        loadData();
        initViews(view);
        EventCenter.register(1063, this);
    }

    private void initViews(View root) {
        if(null != root) {
            historyLayout = root.findViewById(R.id.teacher_search_history_layout);
            historyListView = (TeacherScrollDisableListView) root.findViewById(R.id.teacher_search_history_info);
            clearHistoryView = (TextView) root.findViewById(R.id.teacher_clear_search_history);
            clearHistoryView.setOnClickListener(this);
            recommendListView = (TeacherScrollDisableListView) root.findViewById(R.id.teacher_recommend_search_info);
            recommendLayout = root.findViewById(R.id.teacher_search_recommend_layout);
            refreshHistory();
        }
    }

    private void loadData() {
        requestData();
    }

    private void requestData() {
        TeacherApiDispatcher.dispatch(new SubjectParameterBuilder(), new PictureBookSearchFragmentCallback(this));
    }

    /**
     * Rereads the history from the shared state on each call. The section is hidden when the list
     * is null or empty. A new adapter is set every time, so all rows are rebuilt.
     */
    private void refreshHistory() {
        historyWords = PictureBookFilterState.getInstance().getRecentSearches();
        if(null == historyWords || historyWords.size() == 0) {
            historyLayout.setVisibility(View.GONE);
        } else {
            historyLayout.setVisibility(View.VISIBLE);
        }
        HistoryAdapter historyAdapter = new HistoryAdapter();
        historyListView.setAdapter(historyAdapter);
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * Same pattern as refreshHistory, but over recommendWords, which is not read from the filter
     * state here.
     */
    final void refreshRecommend() {
        if(null == recommendWords || recommendWords.size() == 0) {
            recommendLayout.setVisibility(View.GONE);
        } else {
            recommendLayout.setVisibility(View.VISIBLE);
        }
        RecommendAdapter recommendAdapter = new RecommendAdapter();
        recommendListView.setAdapter(recommendAdapter);
        recommendAdapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the shared state is cleared here. The visible list changes when refreshHistory
            // runs, for example on event 1063.
            case R.id.teacher_clear_search_history:
                PictureBookFilterState.getInstance().clearRecentSearches();
                break;
        }
    }

    @Override
    public void onEvent(EventCenter.Event event) {
        // Events that arrive while the fragment is not attached are dropped, so refreshHistory
        // never runs on views from a detached fragment.
        if(!isAdded()) {
            return;
        }
        switch (event.code) {
            case 1063:
                refreshHistory();
                break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the registration in onViewCreated.
        EventCenter.unregister(1063, this);
    }


    class RecommendAdapter extends BaseAdapter {
        final PictureBookSearchFragment fragment = PictureBookSearchFragment.this;

        private RecommendAdapter() {}

        @Override
        public Object getItem(int position) {
            return getRecommendText(position);
        }

        @Override
        public int getCount() {
            return recommendWords == null ? 0 : recommendWords.size();
        }

        public String getRecommendText(int position) {
            return recommendWords != null && position>=0 && position <= recommendWords.size() ? recommendWords.get(position) : "";
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Positions outside the list return the recycled view unchanged.
            if(position < 0 || recommendWords == null || position >= recommendWords.size()) return convertView;
            RecommendViewHolder holder;
            if(convertView == null) {
                // Inflates without a parent, which relies on the fragment's context field.
                convertView = LayoutInflater.from(context).inflate(R.layout.teacher_picture_book_recommend_search_item_layout, null, false);
                holder = new RecommendViewHolder();
                holder.titleView = (TextView) convertView.findViewById(R.id.teacher_picture_book_recommend_search_title);
                convertView.setTag(holder);
            } else {
                holder = (RecommendViewHolder) convertView.getTag();
            }
            holder.titleView.setText(getRecommendText(position));
            // The listener is rebuilt on every bind with the current position, so a recycled row
            // reports its present index.
            convertView.setOnClickListener(new PictureBookSearchRecommendClickListener(this,position));
            return convertView;
        }

        class RecommendViewHolder {
            public TextView titleView;
        }
    }

    class HistoryAdapter extends BaseAdapter {

        private HistoryAdapter() {}

        @Override
        public Object getItem(int position) {
            return getHistoryText(position);
        }

        @Override
        public int getCount() {
            return historyWords == null ? 0 : historyWords.size();
        }

        public String getHistoryText(int position) {
            return historyWords != null && position>=0 && position <= historyWords.size() ? historyWords.get(position) : "";
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(position < 0 || historyWords == null || position >= historyWords.size()) return convertView;
            HistoryViewHolder holder;
            if(convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.teacher_picture_book_natvie_search_item_layout, null, false);
                holder = new HistoryViewHolder();
                holder.titleView = (TextView) convertView.findViewById(R.id.teacher_picture_book_native_search_title);
                holder.deleteView = (ImageView) convertView.findViewById(R.id.teacher_picture_book_native_search_delete);
                convertView.setTag(holder);
            } else {
                holder = (HistoryViewHolder) convertView.getTag();
            }
            holder.titleView.setText(getHistoryText(position));
            // The delete icon and the whole row get separate listeners, each carrying this adapter
            // and the row position.
            holder.deleteView.setOnClickListener(new PictureBookSearchTagClickListener(this,position));
            convertView.setOnClickListener(new PictureBookSearchHistoryClickListener(this,position));
            return convertView;
        }

        class HistoryViewHolder {
            public TextView titleView;
            public ImageView deleteView;
        }
    }
}
