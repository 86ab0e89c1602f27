/*
 * Builds the header of the dubbing home page from one inflated layout. The constructor finds the
 * child views and attaches SearchClickListener and CollectionClickListener. Both listeners read
 * the package-private context field, and SearchClickListener also reads objectiveConfigType.
 * Public setters fill the info title and description, the assignment-mode tabs, and the
 * recommendation area. setRecommendList appends one TeacherDubbingRecommendView per module.
 * release clears the context and unregisters each of those recommend views from EventCenter.
 */
package com.sybelio.teacher.homework.normal.set.type.dubbing.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkObjectiveContent;
import com.sybelio.teacher.view.TeacherCommonTabView;
import com.sybelio.teacher.view.TeacherDubbingRecommendView;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

/***
 * 配音首页头部视图，主要结构包括：
 * <li>搜索框</li>
 * <li>推荐区域</li>
 * <li>条目信息标题和描述区域</li>
 * <li>布置作业方式选择Tab</li>
 */
public class DubbingFirstItemView extends LinearLayout {
    /**
     * Replaced through setObjectiveConfigType; SearchClickListener passes this value to the search
     * activity.
     */
    String objectiveConfigType = "DUBBING_WITH_SCORE";
    /**
     * Package-private so the click listeners can start activities with it; release sets it to
     * null.
     */
    Context context;
    private LinearLayout recommendLayout;
    private View emptyView;
    private TextView gridInfoTitle;
    private TextView gridInfoDesc;
    private TeacherCommonTabView firstItemSelector;
    private TextView collectionView;
    
    private TextView searchText;

    public DubbingFirstItemView(Context context) {
        this(context, null);
    }

    public DubbingFirstItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // With attachToRoot true, inflate returns this view itself, so each lookup on root
        // searches this view's children.
        View root = LayoutInflater.from(context).inflate(
                R.layout.teacher_homework_dubbing_first_item_view, this, true);
        recommendLayout = (LinearLayout) root
                .findViewById(R.id.dubbing_recommend_layout);
        searchText = (TextView) root.findViewById(R.id.teacher_search_text);
        searchText.setText("搜索配音");
        emptyView = root.findViewById(R.id.dubbing_empty_view);
        gridInfoTitle = (TextView) root
                .findViewById(R.id.dubbing_gird_info_title);
        gridInfoDesc = (TextView) root.findViewById(R.id.dubbing_gird_info_desc);
        firstItemSelector = (TeacherCommonTabView) root
                .findViewById(R.id.dubbing_first_item_selector);
        root.findViewById(R.id.teacher_search_layout).setOnClickListener(new SearchClickListener(this));
        collectionView = (TextView) root.findViewById(R.id.teacher_dubbing_collection);
        collectionView.setOnClickListener(new CollectionClickListener(this));
    }
    /**
     * 设置条目信息的标题文字
     */
    public void setGridInfoTitle(String gridInfoTitle) {
        if (this.gridInfoTitle != null) {
            this.gridInfoTitle.setText(gridInfoTitle);
        }
    }

    /**
     * 设置条目信息的文字描述
     */
    public void setGridInfoDesc(String gridInfo) {
        if (this.gridInfoDesc != null) {
            this.gridInfoDesc.setText(gridInfo);
        }
    }

    /**
     * 推荐视图初始化，每个模块添加一个推荐视图：
     * <li>模块标题文字和描述，为空时隐藏</li>
     * <li>该模块下的作业列表项，为空时隐藏</li>
     */
    public void setRecommendList(
            ArrayList<PrimaryTeacherHomeworkObjectiveContent> recommendList) {
        // A null list, or a layout without the recommend container, leaves the current children
        // unchanged.
        if (recommendList == null || this.recommendLayout == null) {
            return;
        }
        // Views are appended without clearing, so a second call adds a second set of modules after
        // the first.
        for (PrimaryTeacherHomeworkObjectiveContent item : recommendList) {
            TeacherDubbingRecommendView obj = new TeacherDubbingRecommendView(
                    context);
            // 模块标题
            if (!StringUtils.isEmpty(item.moduleName)) {
                obj.setFirstItemVisibility(View.VISIBLE);
                obj.setFirstItemTitle(item.moduleName);
            } else {
                obj.setFirstItemVisibility(View.GONE);
            }
            // 模块描述
            if (!StringUtils.isEmpty(item.description)) {
                obj.setFirstItemDescVisibility(TextView.VISIBLE);
                obj.setFirstItemDesc(item.description);
            } else {
                obj.setFirstItemDescVisibility(TextView.GONE);
            }
            // 创建具体的作业条目列表
            if (item.dubbingList != null) {
                obj.setListVisibility(View.VISIBLE);
                obj.setItems(item.dubbingList);
            } else {
                obj.setListVisibility(View.GONE);
            }
            recommendLayout.addView(obj);
        }
    }

    /**
     * 推荐区域及空白视图的显示控制
     */
    public void setContentVisibility(int visibility) {
        // Only recommendLayout is checked, and the same visibility value is applied to both the
        // recommend area and the empty view.
        if (this.recommendLayout != null) {
            this.recommendLayout.setVisibility(visibility);
            this.emptyView.setVisibility(visibility);
        }
    }

    /**
     * 设置布置作业方式选择tab
     */
    public void setTabs(ArrayList<String> strings) {
        if (this.firstItemSelector != null) {
            this.firstItemSelector.setTitles(strings);
        }
    }

    /**
     * 设置Tab的显示状态
     */
    public void setTabVisibility(int visibility) {
        this.firstItemSelector.setVisibility(visibility);
    }

    /**
     * 设置Tab点击监听
     */
    public void setTabListener(TeacherCommonTabView.TabListener tabListener) {
        if (this.firstItemSelector != null) {
            this.firstItemSelector.setTabListener(tabListener);
        }

    }

    /**
     * @return int 本视图高度减去Tab高度的差值
     */
    public int getContentHeightDiff() {
        // A view's drawing rect has the same height as the view, so this returns header height
        // minus tab height; for example, a 600 px header with a 96 px tab bar gives 504.
        Rect outRect = new Rect();
        getDrawingRect(outRect);
        int rootHeight = outRect.height();
        firstItemSelector.getDrawingRect(outRect);
        return rootHeight - outRect.height();
    }

    /**
     * 将推荐的各个作业项的观察者从EventCenter上去除，并释放Context。
     */
    public void release() {
        // The context is cleared first; the loop below works only on child views and does not need
        // it.
        context = null;
        if (recommendLayout != null) {
            // The child count is read once; this is safe because the loop unregisters children
            // without removing them.
            for (int i = 0, count = recommendLayout.getChildCount(); i < count; i++) {
                View item = recommendLayout.getChildAt(i);
                if (item instanceof TeacherDubbingRecommendView) {
                    ((TeacherDubbingRecommendView) item).unregister();
                }
            }
        }
    }

    public void setObjectiveConfigType(String type) {
        this.objectiveConfigType = type;
        // The collection entry is visible only when the type equals "DUBBING_WITH_SCORE"; any
        // other value, including null, hides it.
        this.collectionView.setVisibility(StringUtils.isEqual(this.objectiveConfigType, "DUBBING_WITH_SCORE") ? View.VISIBLE : View.GONE);
    }

}
