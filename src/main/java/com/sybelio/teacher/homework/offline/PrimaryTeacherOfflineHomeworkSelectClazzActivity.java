/*
 * Screen where a teacher picks a subject and then classes before setting offline homework.
 * onCreate builds the views and loads subjects: with one subject its classes load at once, with
 * several the subject picker and a hint are shown until onSubjectSelected calls loadClazzes.
 * Levels fill the left list and the chosen level's classes fill the grid; choosing a level selects
 * all its classes. selectedClazzes is the running selection, selectAllState decides what the
 * select-all text does next, and confirm sends the joined group ids on to the offline homework
 * screen and closes this one.
 */
package com.sybelio.teacher.homework.offline;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.PrimarySethomeworkClazzRequest;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.bean.PrimaryClazzBean;
import com.sybelio.teacher.bean.PrimaryClazzLevel;
import com.sybelio.teacher.bean.SubjectItem;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.module.util.SubjectUtils;
import com.sybelio.teacher.view.PrimarySelectSubjectView;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PrimaryTeacherOfflineHomeworkSelectClazzActivity extends MyBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PrimarySelectSubjectView.SubjectSelectListener {
    private ListView levelListView;
    private GridView clazzGridView;
    private TextView confirmText;
    private TextView selectAllText;
    private PrimarySelectSubjectView subjectView;
    private TeacherCommonHeaderView headerView;
    TeacherCustomErrorInfoView errorView;
    
    LevelAdapter levelAdapter;
    ClazzAdapter clazzAdapter;
    String subject;
    /**
     * 1 means the next select-all tap selects every class in the grid, 2 means it clears them; the
     * initial 0 matches neither, so taps do nothing until a level is chosen.
     */
    int selectAllState;
    List<PrimaryClazzLevel> levels = new ArrayList<PrimaryClazzLevel>();
    /**
     * Classes currently chosen; holds the same bean objects as the grid, and its size alone
     * enables confirm.
     */
    List<PrimaryClazzBean> selectedClazzes = new ArrayList<PrimaryClazzBean>();
    /**
     * Last level picked in the list; becomes null if the picked position has no level, such as the
     * footer row.
     */
    PrimaryClazzLevel selectedLevel = null;
	private AdapterView.OnItemClickListener gridItemListener = new ClazzItemClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.primary_teacher_activity_set_offlinehomework_select_clazz);
        
        StatisticsHelper.logWithArgs("m_SsutN7jO", "o_PPMbp0xp");
        
        initViews();
        loadSubjects();
    }

	private void loadSubjects() {
		List<SubjectItem> subjects = SubjectUtils.getMatchingSubjects();
		// Null or empty subject lists match neither branch, so no picker is shown and no classes
		// load.
		if(subjects != null && subjects.size() > 1) {
			subjectView.setVisibility(View.VISIBLE);
			subjectView.setSubjects(subjects, true, this);
			showSubjectHint();
		} else if (subjects != null && subjects.size() == 1) {
			subjectView.setVisibility(View.GONE);
			subject = subjects.get(0).subject;
			loadClazzes();
		}
	}

    private void initViews() {
    	errorView = (TeacherCustomErrorInfoView) this.findViewById(R.id.primary_teacher_offline_homework_common_error_view);
    	
    	headerView = (TeacherCommonHeaderView) findViewById(R.id.primary_teacher_offline_homework_select_clazz);
    	headerView.setButtonsVisibility(View.VISIBLE, View.GONE);
    	headerView.setTitle("选择班级");
    	headerView.setClickListener(new HeaderBackListener(this));
        
        subjectView = (PrimarySelectSubjectView) findViewById(R.id.primary_teacher_offline_homework_select_subject);
        
        confirmText = (TextView) this.findViewById(R.id.primary_teacher_offline_homework_confirm_text);
        
        levelListView =  (ListView) findViewById(R.id.list_view_first_level);
        clazzGridView = (GridView) findViewById(R.id.list_view_second_level);
        
        selectAllText = (TextView) findViewById(R.id.clazz_sele_all);
        
        confirmText.setOnClickListener(this);
        clazzGridView.setVisibility(View.VISIBLE);
        levelAdapter = new LevelAdapter();
        clazzAdapter = new ClazzAdapter(this);
        
        // addFooterView runs before setAdapter, which older ListView versions require; the
        // footer's position equals the level count, so tapping it finds no level.
        levelListView.addFooterView(new View(this));
        levelListView.setAdapter(levelAdapter);
        clazzGridView.setAdapter(clazzAdapter);
        levelListView.setOnItemClickListener(this);
        clazzGridView.setOnItemClickListener(gridItemListener);
        
        selectAllText.setOnClickListener(this);
    }
    
    private void showSubjectHint() {
    	errorView.setIconBackgroundResource(R.drawable.teacher_set_book_null);
    	errorView.setState(TeacherCustomErrorInfoView.ErrorInfoState.ERROR);
    	errorView.getInfoView().setText("请先选择学科");
    	errorView.getTitleView().setVisibility(View.GONE);
    }
    
    final void loadClazzes() {
    	errorView.setState(TeacherCustomErrorInfoView.ErrorInfoState.LOADING);
    	PrimarySethomeworkClazzRequest clazzRequest = new PrimarySethomeworkClazzRequest(subject);
    	// Captured at dispatch time so the callback receives the subject this request was made
    	// for, even if the user switches subject before it returns.
    	String targetSubject = subject;
	    TeacherApiDispatcher.dispatch(clazzRequest, new ClazzLoadCallback(this, targetSubject));
    }
    
    final int showSelectAll(){
    	selectAllText.setVisibility(View.VISIBLE);
		return 0;
    }
    
    /**
     * number is the current selectAllState. With 3 classes in the grid and state 1, all 3 are
     * marked selected and added, the text switches to the select-none string and state becomes 2;
     * a second tap unmarks them, empties the selection and sets state 1. Any other value changes
     * nothing but still refreshes the confirm button.
     */
    final void applySelectAll(int number){
    	if(number == 2){
			for(int i=0;i<clazzAdapter.getClazzes().size();i++){
		  		clazzAdapter.getClazzes().get(i).setSelected(false);
			}
			clazzAdapter.notifyDataSetChanged();
			selectedClazzes.clear();
			
			selectAllText.setText(getString(R.string.primary_teacher_sele_all));
			selectAllState = 1;
		} else if (number == 1){
			// Cleared first so classes already chosen are not added twice.
			selectedClazzes.clear();
			for(int i=0;i<clazzAdapter.getClazzes().size();i++){
		  		clazzAdapter.getClazzes().get(i).setSelected(true);
		  		selectedClazzes.add(clazzAdapter.getClazzes().get(i));
			}
			clazzAdapter.notifyDataSetChanged();
			
			selectAllText.setText(getString(R.string.primary_teacher_sele_no));
			selectAllState = 2;
		}
    	updateConfirmButton();
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Confirm is only enabled while at least one class is selected, via updateConfirmButton.
		case R.id.primary_teacher_offline_homework_confirm_text:
			StatisticsHelper.logWithArgs("m_SsutN7jO", "o_9CcNsaDF");
			
			Intent intent = new Intent(PrimaryTeacherOfflineHomeworkSelectClazzActivity.this, PrimaryTeacherSetOfflineHomeworkActivity.class);
			intent.putExtra("key_load_url", "/view/offlinehomework/index");
			intent.putExtra("primary_offline_homework_subject", subject);
			// Group ids travel as one comma-joined string, such as "11,12".
			intent.putExtra("primary_offline_homework_groupids", joinGroupIds());
            intent.putExtra("primary_offline_homework_from", "SET_NOTIFICATION");
            startActivity(intent);
			// finish removes this screen, so going back from the next one does not return here.
			this.finish();
			break;
		case R.id.clazz_sele_all:
			applySelectAll(selectAllState);
			break;

		default:
			break;
		}
	}

	@Override
	public void onSubjectSelected(SubjectItem item) {
		if(item != null) {
			subject = item.subject;
			loadClazzes();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		onLevelSelected(position);
	}

	/**
	 * Switching to another level drops the old selection first; tapping the already chosen level
	 * keeps it and reselects all of that level's classes. Position 0 counts as chosen at start, so
	 * the first tap on row 0 clears nothing.
	 */
	private void onLevelSelected(int position) {
		if(levelAdapter != null && position != levelAdapter.getSelectedPosition()) {
			clearSelection();
		}
		levelAdapter.setSelectedPosition(position);
		levelAdapter.notifyDataSetChanged();
		
		selectLevelClazzes(position);
	}
	
	private void clearSelection() {
	    // Only classes in the selection are unmarked, then the list is emptied.
	    for (PrimaryClazzBean item : selectedClazzes) {
	        item.setSelected(false);
	    }
	    clazzAdapter.notifyDataSetChanged();
	    selectedClazzes.clear();
	}

	private void selectLevelClazzes(int position) {
		PrimaryClazzLevel level = levelAdapter.getLevel(position);
		selectedLevel = level;
		
		// A missing level, or one with no classes, leaves the grid and the select-all text
		// unchanged.
		if (level != null && level.getClazzList() != null
         && level.getClazzList().size() > 0) {
            for (int i = 0; i < level.getClazzList().size(); i++) {
                level.getClazzList().get(i).setSelected(true);
                // contains guards against duplicates when the same level is tapped again.
                if (!selectedClazzes.contains(level.getClazzList().get(i))) {
                    selectedClazzes.add(level.getClazzList().get(i));
                }
            }
            selectAllText.setText(getString(R.string.primary_teacher_sele_no));
            selectAllState = 2;
            // The grid gets the level's own list, so marking grid items marks that level's beans.
            clazzAdapter.setClazzes(level.getClazzList(), level.getClazzLevelName());
            clazzAdapter.notifyDataSetChanged();
            
            updateConfirmButton();
            
            selectAllText.setVisibility(View.VISIBLE);
	    }
	}
	
	final void updateConfirmButton() {
		if(selectedClazzes != null && selectedClazzes.size() > 0) {
			confirmText.setEnabled(true);
		} else {
			confirmText.setEnabled(false);
		}
	}
	
	/**
	 * Compares counts only: with 4 classes in the level and 4 selected, the text offers
	 * select-none and state is 2; otherwise it offers select-all and state is 1.
	 */
	final void updateSelectAllText() {
		if(selectedLevel != null && selectedLevel.getClazzList() != null
				&& selectedClazzes != null && selectedClazzes.size() == selectedLevel.getClazzList().size()) {
			selectAllText.setText(getString(R.string.primary_teacher_sele_no));
			selectAllState = 2;
		} else {
			selectAllText.setText(getString(R.string.primary_teacher_sele_all));
			selectAllState = 1;
		}
	}
	
	/**
	 * Joins group ids in selection order with commas and no trailing comma; an empty selection
	 * gives an empty string.
	 */
	private String joinGroupIds() {
		StringBuffer buffer = new StringBuffer("");
		for(int i = 0; i < selectedClazzes.size(); i ++) {
			buffer.append(selectedClazzes.get(i).getGroupId());
			if(i < selectedClazzes.size() - 1) {
				buffer.append(",");
			}
		}
		
		return buffer.toString();
	}
	
	/**
	 * Left list of levels, with its own list and a highlighted position that starts at 0.
	 */
	class LevelAdapter extends BaseAdapter {
		private int selectedPosition = 0;
		private List<PrimaryClazzLevel> levels = new ArrayList<PrimaryClazzLevel>();
		
		public LevelAdapter() {
		}
		
		public void setLevels(List<PrimaryClazzLevel> levels) {
			this.levels = levels;
		}
		
		public List<PrimaryClazzLevel> getLevels() {
			return levels;
		}
		
		public void setSelectedPosition(int selectedPosition) {
			this.selectedPosition = selectedPosition;
		}

		public int getSelectedPosition() {
			return selectedPosition;
		}

		@Override
		public int getCount() {
			return levels.size();
		}
		
		/**
		 * Out-of-range positions, including the footer's, give null, and getView then leaves that
		 * row's views as they were.
		 */
		public PrimaryClazzLevel getLevel(int position) {
			if(position >= 0 && position < getCount()) {
				return levels.get(position);
			}
			
			return null;
		}

		@Override
		public Object getItem(int position) {
			return getLevel(position);
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}
		
		private class LevelViewHolder {
			RelativeLayout itemLayout;
			TextView nameText;
			View selectedIndicator;
		}

		/**
		 * Rows are recycled through a view holder stored as the tag. The selected row is white
		 * with its indicator shown; other rows use the list colour and INVISIBLE, which keeps the
		 * indicator's space so the text does not shift.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LevelViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new LevelViewHolder();
				LayoutInflater inflater = LayoutInflater.from(PrimaryTeacherOfflineHomeworkSelectClazzActivity.this);
				convertView = inflater.inflate(R.layout.teacher_set_hw_series_item, null);
				viewHolder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.book_layout);
				
				viewHolder.nameText = (TextView) convertView.findViewById(R.id.teacher_book_series_name);
				viewHolder.selectedIndicator = convertView.findViewById(R.id.teacher_set_book_select);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (LevelViewHolder) convertView.getTag();
			}

		    PrimaryClazzLevel level = getLevel(position);
			if (null != level) {
				viewHolder.nameText.setText(level.getClazzLevelName());
				if(selectedPosition == position) {
					viewHolder.itemLayout.setBackgroundColor(getResources().getColor(R.color.white));
					viewHolder.nameText.setSelected(true);
					viewHolder.selectedIndicator.setVisibility(View.VISIBLE);
				} else {
					viewHolder.itemLayout.setBackgroundColor(getResources().getColor(R.color.teacher_book_list_color));
					viewHolder.nameText.setSelected(false);
					viewHolder.selectedIndicator.setVisibility(View.INVISIBLE);
				}
			}
			
			return convertView;
		}
	}
	
	/**
	 * Grid of the chosen level's classes; each cell shows the level name before the class name and
	 * is styled from the bean's own selected flag.
	 */
	public class ClazzAdapter extends BaseAdapter {
        private Context context;
        private List<PrimaryClazzBean> clazzes = new ArrayList<PrimaryClazzBean>();
        private String levelName = "";
        private int selectedPosition = 0;
        
        public ClazzAdapter(Context context) {
            this.context = context;
        }
        
        public void setClazzes(List<PrimaryClazzBean> clazzes, String levelName) {
            this.clazzes = clazzes;
            this.levelName = levelName;
        }
        
        public List<PrimaryClazzBean> getClazzes() {
            return clazzes;
        }
        
        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
        }

        @Override
        public int getCount() {
            return clazzes.size();
        }
        
        public PrimaryClazzBean getClazz(int position) {
            if(position >= 0 && position < getCount()) {
                return clazzes.get(position);
            }
            
            return null;
        }

        @Override
        public Object getItem(int position) {
            return getClazz(position);
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }
        
        private class ClazzViewHolder {
            RelativeLayout itemLayout;
            TextView nameText;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ClazzViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ClazzViewHolder();
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.primary_teacher_clazz_item_layout, null);
                
                viewHolder.nameText = (TextView) convertView.findViewById(R.id.primary_clazz_name);
                viewHolder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.primary_clazz_item);
                
                // Each cell is given a fixed 42dp height and the parent's full width.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, StringUtils.dpToPxInt(42f));
                viewHolder.itemLayout.setLayoutParams(lp);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ClazzViewHolder) convertView.getTag();
            }
            
            PrimaryClazzBean clazz = getClazz(position);
            if (null != clazz) {
                // Level "Grade 3" and class "Class 2" show as "Grade 3Class 2", since no separator
                // is added.
                viewHolder.nameText.setText(levelName + clazz.getClazzName());
                // The chosen look is carried by activated and the background, not by selected,
                // which is always reset to false.
                viewHolder.itemLayout.setSelected(false);
                if (clazz.isSelected()) {
                    viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.teacher_set_clazz_seled));
                    viewHolder.itemLayout.setBackgroundResource(R.drawable.teacher_checkbox_select_selected_bg);
                    viewHolder.itemLayout.setActivated(true);
                } else {
                    viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.teacher_set_clazz_un_seled));
                    viewHolder.itemLayout.setBackgroundResource(R.drawable.teacher_checkbox_select_normal_bg);
                    viewHolder.itemLayout.setActivated(false);
                }
            }
            
            return convertView;
        }
    }
	
	/**
	 * Session hooks for the Umeng analytics and JPush SDKs, paired with onPause.
	 */
	@Override  
    protected void onResume() {  
        super.onResume();  
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }  
    @Override  
    protected void onPause() {  
        super.onPause();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }  
}
