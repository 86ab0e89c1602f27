/*
 * Shows the search page's history and recommended searches for one objective config type, read
 * from the "objective_config_type" argument and "DUBBING_WITH_SCORE" when no arguments are set.
 * When the view is created, the fragment starts the recommend request for that type, binds the
 * views and fills the history list from the singleton store of that type. Event 1079 from
 * EventCenter refreshes history until onDetach unregisters it. recommendItems is never assigned in
 * this class; refreshRecommend only renders whatever it holds. Both lists get a new adapter on
 * each refresh, and their rows pass the clicked position to listener objects.
 */
package com.sybelio.teacher.homework.normal.set.type.dubbing;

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
import com.sybelio.teacher.api.OralCommunicationSearchRecommendRequest;
import com.sybelio.teacher.api.PrimaryDubbingRecommendSearchWordsRequest;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.common.BaseFragment;
import com.sybelio.teacher.homework.normal.set.type.dubbing.selection.DubbingSelectionStore;
import com.sybelio.teacher.homework.normal.set.type.oralcommunication.presenter.OralCommunicationCache;
import com.sybelio.teacher.view.TeacherScrollDisableListView;

import java.util.ArrayList;

public class EnglishDubbingSearchFragment extends BaseFragment implements View.OnClickListener, EventCenter.EventListener {
    private View historyLayout;
    private TeacherScrollDisableListView historyList;
    private TextView clearHistoryView;
    private TeacherScrollDisableListView recommendList;
    private View recommendLayout;
    private ArrayList<String> historyItems;
    ArrayList<String> recommendItems;
    /**
     * Each type branch below compares against this value. If the arguments lack the key, it
     * becomes null, and no request, history load or icon choice runs.
     */
    String objectiveType = "DUBBING_WITH_SCORE";

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_english_dubbing_search_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before bindViews because refreshHistory inside bindViews reads objectiveType.
        loadSearchConfig();
        bindViews(view);
        // The matching unregister is in onDetach rather than onDestroyView.
        EventCenter.register(1079, this);
    }

    private void bindViews(View view) {
        if (view != null) {
            historyLayout = view.findViewById(R.id.teacher_search_history_layout);
            historyList = (TeacherScrollDisableListView) view.findViewById(R.id.teacher_search_history_info);
            clearHistoryView = (TextView) view.findViewById(R.id.teacher_clear_search_history);
            clearHistoryView.setOnClickListener(this);
            recommendList = (TeacherScrollDisableListView) view.findViewById(R.id.teacher_recommend_search_info);
            recommendLayout = view.findViewById(R.id.teacher_search_recommend_layout);
            refreshHistory();
        }
    }

    private void loadSearchConfig () {
        Bundle bundle = getArguments();
        if (bundle != null) {
            objectiveType = bundle.getString("objective_config_type");
        }
        if ("DUBBING_WITH_SCORE".equals(objectiveType)) {
            loadDubbingRecommend();
        } else if ("ORAL_COMMUNICATION".equals(objectiveType)) {
            loadOralCommRecommend();
        }
    }

    private void loadOralCommRecommend () {
        // Oral communication recommendations go through SearchResultCallback, and dubbing
        // recommendations use SearchFallbackCallback below; both receive this fragment.
        TeacherApiDispatcher.dispatch(new OralCommunicationSearchRecommendRequest(), new SearchResultCallback(this));
    }

    private void loadDubbingRecommend () {
        TeacherApiDispatcher.dispatch(new PrimaryDubbingRecommendSearchWordsRequest(), new SearchFallbackCallback(this));
    }

    private void refreshHistory() {
        // For an unknown type, historyItems keeps its previous value, or null on the first call.
        if ("DUBBING_WITH_SCORE".equals(objectiveType)) {
            historyItems = DubbingSelectionStore.getInstance().getSearchHistory();
        } else if ("ORAL_COMMUNICATION".equals(objectiveType)) {
            historyItems = OralCommunicationCache.getInstance().getSearchHistory();
        }
        // A null or empty history hides the whole history section, header and clear button
        // included.
        if (historyItems == null || historyItems.size() == 0) {
            historyLayout.setVisibility(View.GONE);
        } else {
            historyLayout.setVisibility(View.VISIBLE);
        }
        // A fresh adapter is set each time instead of notifying an existing one, so the list
        // always reads the current historyItems field.
        HistoryAdapter adapter = new HistoryAdapter();
        historyList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    final void refreshRecommend() {
        // Hides the recommend section when there is nothing to show. Nothing in this class fills
        // recommendItems before calling this.
        if (recommendItems == null || recommendItems.size() == 0) {
            recommendLayout.setVisibility(View.GONE);
        } else {
            recommendLayout.setVisibility(View.VISIBLE);
        }
        RecommendAdapter adapter = new RecommendAdapter();
        recommendList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Clears only the store of the current type. The list is redrawn only when
            // refreshHistory runs again, such as on event 1079.
            case R.id.teacher_clear_search_history: {
                if ("DUBBING_WITH_SCORE".equals(objectiveType)) {
                    DubbingSelectionStore.getInstance().clearSearchHistory();
                } else if ("ORAL_COMMUNICATION".equals(objectiveType)) {
                    OralCommunicationCache.getInstance().clearSearchHistory();
                }
            }
            default:
                break;
        }
    }


    @Override
    public void onEvent(EventCenter.Event event) {
        // The event may arrive while the fragment is detached, and refreshHistory needs its bound
        // views.
        if (!isAdded()) {
            return;
        }
        switch (event.code) {
            // search history changed
            case 1079:
                // Re-reads history from the store, so any change posted with 1079 shows up.
                refreshHistory();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unregisters in onDetach to pair with the register in onViewCreated, so a detached
        // fragment receives no more history events.
        EventCenter.unregister(1079, this);
    }

    class RecommendAdapter extends BaseAdapter {
        /**
         * Holds the enclosing fragment, so code that is given only the adapter can reach it.
         */
        final EnglishDubbingSearchFragment fragment = EnglishDubbingSearchFragment.this;

        @Override
        public Object getItem(int position) {
            return getItemText(position);
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return recommendItems == null ? 0 : recommendItems.size();
        }

        public String getItemText(int position) {
            // An out-of-range position or a null list yields an empty string, not an exception.
            if (recommendItems == null || position < 0 || position >= recommendItems.size()) {
                return "";
            }
            return recommendItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // For an out-of-range position, convertView is returned unchanged and may be null.
            if (position >= 0 && recommendItems != null && position < recommendItems.size()) {
                RecommendHolder holder = null;
                if (convertView == null) {
                    // A row is inflated only when there is nothing to recycle; its view lookups
                    // are cached in a holder kept as the view's tag.
                    convertView = LayoutInflater.from(context).inflate(R.layout.teacher_english_dubbing_recommend_search_item_layout, null, false);
                    holder = new RecommendHolder();
                    holder.iconView = (ImageView) convertView.findViewById(R.id.teacher_english_dubbing_recommend_search_icon);
                    holder.titleView = (TextView) convertView.findViewById(R.id.teacher_english_dubbing_recommend_search_title);
                    convertView.setTag(holder);
                } else {
                    holder = (RecommendHolder) convertView.getTag();
                }
                holder.titleView.setText(getItemText(position));
                // The icon depends on the type; for any other type, a recycled row keeps whatever
                // icon it had.
                if ("DUBBING_WITH_SCORE".equals(objectiveType)) {
                    holder.iconView.setBackgroundResource(R.drawable.dubbing_recommend_icon);
                } else if ("ORAL_COMMUNICATION".equals(objectiveType)) {
                    holder.iconView.setBackgroundResource(R.drawable.picture_book_recommend_icon);
                }
                // A new listener is set on every bind, so a recycled row reports its current
                // position, not the one it was created for.
                convertView.setOnClickListener(new SearchRecommendClickListener(this, position));
            }
            return convertView;
        }

        class RecommendHolder {
            public TextView titleView;
            public ImageView iconView;
        }

    }

    class HistoryAdapter extends BaseAdapter {
        /**
         * Holds the enclosing fragment, so code that is given only the adapter can reach it.
         */
        final EnglishDubbingSearchFragment fragment = EnglishDubbingSearchFragment.this;

        @Override
        public Object getItem(int position) {
            return getItemText(position);
        }

        @Override
        public int getCount() {
            // A null history counts as zero rows.
            return historyItems == null ? 0 : historyItems.size();
        }

        public String getItemText(int position) {
            // An out-of-range position or a null list yields an empty string, not an exception.
            if (historyItems == null || position < 0 || position >= historyItems.size()) {
                return "";
            }
            return historyItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // For an out-of-range position, convertView is returned unchanged and may be null.
            if (position >= 0 && historyItems != null && position < historyItems.size()) {
                HistoryHolder holder = null;
                if (convertView == null) {
                    // Inflated only when there is no row to recycle; the holder keeps the title
                    // and delete views.
                    convertView = LayoutInflater.from(context).inflate(R.layout.teacher_picture_book_natvie_search_item_layout, null, false);
                    holder = new HistoryHolder();
                    holder.titleView = (TextView) convertView.findViewById(R.id.teacher_picture_book_native_search_title);
                    holder.deleteView = (ImageView) convertView.findViewById(R.id.teacher_picture_book_native_search_delete);
                    convertView.setTag(holder);
                } else {
                    holder = (HistoryHolder) convertView.getTag();
                }
                holder.titleView.setText(getItemText(position));
                // The delete icon and the row body get separate listeners, both rebuilt on every
                // bind with the current position.
                holder.deleteView.setOnClickListener(new SearchSelectClickListener(this, position));
                convertView.setOnClickListener(new SearchHistoryClickListener(this, position));
            }
            return convertView;
        }

        class HistoryHolder {
            public TextView titleView;
            public ImageView deleteView;
        }

    }
}
