/*
 * A header bar with three filter tabs: knowledge point, question type and difficulty.
 * loadFilterData stores the node lists and builds one menu list per tab, each starting with a "全部"
 * entry whose empty id means "no filter". It then calls applyFilter, which copies the request JSON
 * and puts the chosen ids into its "params" object for the listener. Tapping a tab opens a flat
 * SelectPopupWindow2, or a CascadePopupWindow when some entry has children. currentFilterType, set
 * on the tap, tells onItemSelected and onDismiss which tab they act on. The package-private fields
 * and accessBuildKnowledgeItems let other classes in the package read and change the selection.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.NameAndId;
import com.sybelio.teacher.bean.TeacherContentTypeChildNode;
import com.sybelio.teacher.bean.TeacherContentTypeNode;
import com.sybelio.teacher.bean.TeacherKnowChildNode;
import com.sybelio.teacher.bean.TeacherKnowNode;
import com.sybelio.teacher.bean.TeacherKnowTypeNode;
import com.sybelio.teacher.bean.TeacherQuestionDifficultyNode;
import com.sybelio.teacher.homework.normal.set.junior.listener.FilterRequestListener;
import com.sybelio.teacher.homework.normal.set.junior.listener.ItemSelectListener;
import com.sybelio.teacher.common.Analytics;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 筛选框：知识点，类型，难度
 * 
 */
public class TeacherKnowledgeHeadView extends LinearLayout implements
		View.OnClickListener, PopupWindow.OnDismissListener, ItemSelectListener {
	public TeacherKnowledgeHeadView(Context context) {
		super(context);
	}

	public TeacherKnowledgeHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// 供同包的类调用私有的 buildKnowledgeItems
	static List<NameAndId> accessBuildKnowledgeItems(TeacherKnowledgeHeadView view, int index) {
		// Rebuilding also resets knowledgeItem to the new "全部" entry and records the tab in
		// selectedKnowledgeTab.
		return view.buildKnowledgeItems(index);
	}

	private TextView knowledgeText;
	private TextView typeText;
	private TextView difficultyText;
	private View knowledgeLayout;
	private View typeLayout;
	private View difficultyLayout;
	/**
	 * These three hold the caller's lists once loadFilterData has run; until then they are empty.
	 */
	private List<TeacherKnowTypeNode> knowledgeTypeNodes = new ArrayList<TeacherKnowTypeNode>();
	private List<TeacherContentTypeNode> contentTypeNodes = new ArrayList<TeacherContentTypeNode>();
	private List<TeacherQuestionDifficultyNode> difficultyNodes = new ArrayList<TeacherQuestionDifficultyNode>();
	private FilterRequestListener listener;

	/**
	 * These strings are the values of currentFilterType. Type menu items themselves carry the type
	 * tag "type", not QUESTION_TYPE.
	 */
	final static String KNOWLEDGE_TYPE = "knowledge";
	final static String QUESTION_TYPE = "question";
	private final static String DIFFICULTY_TYPE = "difficulty";
	private List<NameAndId> typeItems = new ArrayList<NameAndId>();
	private List<NameAndId> difficultyItems = new ArrayList<NameAndId>();
	/**
	 * Expected to be a JSON string with a "params" object. applyFilter parses it again on each
	 * call, so an id from an earlier choice drops out once "全部" is chosen.
	 */
	private String requestParams = "";
	private JSONObject requestJson = new JSONObject();

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		knowledgeText = (TextView) findViewById(R.id.knowledge_text_view);
		typeText = (TextView) findViewById(R.id.type_text_view);
		difficultyText = (TextView) findViewById(R.id.difficulty_text_view);

		knowledgeLayout = findViewById(R.id.knowledge_text_layout);
		typeLayout = findViewById(R.id.type_text_layout);
		difficultyLayout = findViewById(R.id.difficulty_text_layout);
		knowledgeLayout.setOnClickListener(this);
		typeLayout.setOnClickListener(this);
		difficultyLayout.setOnClickListener(this);
	}

	/**
	 * 
	 * @param _knowledgeTypeNodes
	 *            知识点节点
	 * @param _contentTypeNodes
	 *            题目类型节点列表
	 * @param _difficultyNodes
	 *            题目难度节点列表
	 * @param _requestParams
	 *            显示框请求的参数
	 */
	public void loadFilterData(
			List<TeacherKnowTypeNode> _knowledgeTypeNodes,
			List<TeacherContentTypeNode> _contentTypeNodes,
			List<TeacherQuestionDifficultyNode> _difficultyNodes,
			String _requestParams) {

		// Only the child indices are reset here; the top-level positions keep their old values.
		knowledgeChildIndex = 0;
		typeChildIndex = 0;
		requestParams = _requestParams;
		knowledgeTypeNodes = _knowledgeTypeNodes;
		contentTypeNodes = _contentTypeNodes;
		difficultyNodes = _difficultyNodes;
		// With no knowledge types, knowledgeItems and knowledgeItem keep whatever they held before
		// this call, unless none has been built yet.
		if (knowledgeTypeNodes.size() > 0 || knowledgeItem == null) {
			knowledgeItems = buildKnowledgeItems(0);
		}
		// Each builder resets its current item to its "全部" entry. So after a load that rebuilds
		// the knowledge list, applyFilter adds no ids and forwards "params" as it came in.
		typeItems = buildTypeItems();
		difficultyItems = buildDifficultyItems();
		applyFilter();
	}

	/**
	 * 根据选中的筛选项拼装请求参数并回调
	 */
	final void applyFilter() {
		try {
			requestJson = new JSONObject(requestParams);
			JSONObject paramsObject = requestJson.optJSONObject("params");
			// All three current items are set by the builders. If applyFilter runs before
			// loadFilterData, or "params" is missing, a NullPointerException is caught below and
			// the listener is not called.
			if (!StringUtils.isStringEmpty(knowledgeItem.getId())) {
				// Each chosen id is sent as a one-element array under its own key.
				JSONArray kpointArray = new JSONArray();
				kpointArray.put(knowledgeItem.getId());
				paramsObject.put("knowledge_point_ids", kpointArray);
			}

			if (!StringUtils.isStringEmpty(typeItem.getId())) {
				JSONArray typeArray = new JSONArray();
				typeArray.put(typeItem.getId());
				paramsObject.put("content_type_ids", typeArray);
			}

			if (!StringUtils.isStringEmpty(difficultyItem.getId())) {
				JSONArray difficultyrray = new JSONArray();
				difficultyrray.put(difficultyItem.getId());
				paramsObject.put("difficulties", difficultyrray);
			}
			if (listener != null) {
				listener.onFilterRequest(paramsObject.toString(), false);
			}
		} catch (Exception ex) {

		}
	}

	/**
	 * 构建难度菜单item
	 */
	private List<NameAndId> buildDifficultyItems() {
		List<NameAndId> nameAndIds = new ArrayList<NameAndId>();
		// The empty id makes applyFilter skip the difficulty key when "全部" is chosen.
		difficultyItem = new NameAndId("全部", "", DIFFICULTY_TYPE);
		nameAndIds.add(difficultyItem);
		for (int i = 0; i < difficultyNodes.size(); i++) {
			TeacherQuestionDifficultyNode node = difficultyNodes.get(i);
			NameAndId nameAndId = new NameAndId(node.getName(), node.getId(),
					DIFFICULTY_TYPE);
			nameAndIds.add(nameAndId);
		}
		return nameAndIds;
	}

	/**
	 * 构建题目类型菜单item
	 */
	private List<NameAndId> buildTypeItems() {
		// Starts false and becomes true if any content type has child nodes; onClick uses it to
		// pick the cascade popup.
		typeHasChildren = false;
		List<NameAndId> nameAndIds = new ArrayList<NameAndId>();
		typeItem = new NameAndId("全部", "", "type");
		nameAndIds.add(typeItem);
		for (int i = 0; i < contentTypeNodes.size(); i++) {
			TeacherContentTypeNode node = contentTypeNodes.get(i);
			NameAndId nameAndId = new NameAndId(node.getName(), node.getId(),
					"type");
			nameAndId.setLinktype(node.getKpType());
			if (node.getChildNodes() != null && node.getChildNodes().size() > 0) {
				//孩子节点
				List<NameAndId> childItems = new ArrayList<NameAndId>();
				// The child list's leading "全部" reuses the parent's id, so choosing it filters by
				// the parent type.
				NameAndId childAll = new NameAndId("全部", node.getId(),
						KNOWLEDGE_TYPE);
				childItems.add(childAll);
				for (int j = 0; j < node.getChildNodes().size(); j++) {
					TeacherContentTypeChildNode childNode = node
							.getChildNodes().get(j);
					NameAndId childNameAndId = new NameAndId(
							childNode.getName(), childNode.getId(),
							"type");
					childNameAndId.setLinktype(childNode.getKpType());
					childItems.add(childNameAndId);
				}
				typeHasChildren = true;
				nameAndId.setChilds(childItems);
			}
			nameAndIds.add(nameAndId);
		}
		return nameAndIds;
	}

	/**
	 * The current choice for each tab, replaced by the builders and by onItemSelected.
	 */
	NameAndId knowledgeItem;
	NameAndId typeItem;
	NameAndId difficultyItem;

	/**
	 * 注册listener
	 * 
	 * @param _listener
	 *            请求回调
	 */
	public void setListener(FilterRequestListener _listener) {
		listener = _listener;
	}

	/**
	 * The menu list for the knowledge tab; it is replaced when buildKnowledgeItems runs.
	 */
	List<NameAndId> knowledgeItems = new ArrayList<NameAndId>();
	private boolean knowledgeHasChildren=false;

	/**
	 * 构建知识点item
	 * 
	 * @param tabIndex
	 *            知识点位置
	 */
	private List<NameAndId> buildKnowledgeItems(int tabIndex) {
		// tabIndex is the knowledge-type tab index. An index at or past the end yields a list holding
		// only 全部.
		knowledgeHasChildren = false;
		selectedKnowledgeTab = tabIndex;
		List<NameAndId> nameAndIds = new ArrayList<NameAndId>();

		knowledgeItem = new NameAndId("全部", "", KNOWLEDGE_TYPE);
		nameAndIds.add(knowledgeItem);
		if (tabIndex < knowledgeTypeNodes.size()) {
			// 将当前类型下的知识点放进去
			List<TeacherKnowNode> knowNodes = knowledgeTypeNodes.get(tabIndex)
					.getNodes();
			for (int j = 0; j < knowNodes.size(); j++) {
				TeacherKnowNode node = knowNodes.get(j);
				NameAndId nameAndId = new NameAndId(node.getName(),
						node.getId(), KNOWLEDGE_TYPE);
				// Each knowledge entry and child records its tab index as its link type.
				nameAndId.setLinktype(tabIndex);
				if (node.getChildNodes() != null
						&& node.getChildNodes().size() > 0) {
					// 加入孩子节点
					List<NameAndId> childItems = new ArrayList<NameAndId>();
					// Same layout as the type children: a leading "全部" that carries the parent
					// node's id, then one entry for each child.
					NameAndId childAll = new NameAndId("全部", node.getId(),
							KNOWLEDGE_TYPE);
					childItems.add(childAll);
					for (int l = 0; l < node.getChildNodes().size(); l++) {
						TeacherKnowChildNode childNode = node.getChildNodes()
								.get(l);
						NameAndId childNameAndId = new NameAndId(
								childNode.getName(), childNode.getId(),
								KNOWLEDGE_TYPE);
						childNameAndId.setLinktype(tabIndex);
						childItems.add(childNameAndId);
					}
					knowledgeHasChildren = true;
					nameAndId.setChilds(childItems);
				}
				nameAndIds.add(nameAndId);
			}
		}
		return nameAndIds;
	}

	/**
	 * Menu positions and child indices passed to the popups as their starting selection.
	 */
	String currentFilterType = "";
	int knowledgeSelected = 0;
	int typeSelected = 0;
	int difficultySelected = 0;
	int selectedKnowledgeTab = 0;
	int knowledgeChildIndex =0;
	int typeChildIndex=0;
	private boolean typeHasChildren=false;
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// If the id matches no tab, these defaults open a flat popup with an empty list.
		List<NameAndId> items = new ArrayList<NameAndId>();
		int position = 0;
		String reportFilter = "";
		boolean hasChildren = false;
		int childPosition=0;
		switch (id) {
		case R.id.knowledge_text_layout:
			items = knowledgeItems;
			currentFilterType = KNOWLEDGE_TYPE;
			position = knowledgeSelected;
			hasChildren = knowledgeHasChildren;
			childPosition=knowledgeChildIndex;
			knowledgeText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.teacher_arrow_blue_up, 0);
			reportFilter = "k_point";
			break;
		case R.id.type_text_layout:
			items = typeItems;
			currentFilterType = QUESTION_TYPE;
			position = typeSelected;
			hasChildren = typeHasChildren;
			childPosition=typeChildIndex;
			typeText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.teacher_arrow_blue_up, 0);
			reportFilter = "q_type";
			break;
		case R.id.difficulty_text_layout:
			items = difficultyItems;
			currentFilterType = DIFFICULTY_TYPE;
			position = difficultySelected;
			reportFilter = "difficulty";
			difficultyText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.teacher_arrow_blue_up, 0);
			hasChildren=false;
			break;
		}
		// Logs which tab was tapped; a failure here is ignored and the popup still opens.
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("filter_type", reportFilter);
			Analytics.onEvent("more_question", "more_questions_filter_click",
					jsonObject.toString());
		} catch (Exception ex) {

		}
		// The cascade popup is used only when the tab's list has at least one entry with children.
		if(!hasChildren){
			SelectPopupWindow2 selectPopupWindow2 = new SelectPopupWindow2(
					getContext(), items, position);
			selectPopupWindow2.setItemSelectListener(TeacherKnowledgeHeadView.this);
			// Anchored on this header view with offsets 0 and 3.
			selectPopupWindow2.showPopup(this, 0, 3);
			selectPopupWindow2
					.setDismissListener(TeacherKnowledgeHeadView.this);
		}else{
			CascadePopupWindow cascadePopupWindow=new CascadePopupWindow(getContext(),items, position,childPosition);
			// Cascade choices go through a FilterChangeListener on this view, not through
			// onItemSelected.
			FilterChangeListener filterChangeListener=new FilterChangeListener(this);
			cascadePopupWindow.setCascadeListener(filterChangeListener);
			cascadePopupWindow.setDismissListener(this);
			cascadePopupWindow.showPopup(this, 0, 3);
		}

	}

	@Override
	public void onItemSelected(NameAndId item, int position) {
		// currentFilterType was set by the tap that opened the popup, so at most one branch
		// matches.
		if (StringUtils.isStringEquals(currentFilterType, DIFFICULTY_TYPE)) {
			difficultySelected = position;
			difficultyItem=item;
		}
		if (StringUtils.isStringEquals(currentFilterType, KNOWLEDGE_TYPE)) {
			knowledgeSelected = position;
			knowledgeItem=item;
		}
		if (StringUtils.isStringEquals(currentFilterType, QUESTION_TYPE)) {
			typeSelected = position;
			typeItem=item;
		}
		applyFilter();
	}

	@Override
	public void onStateChanged(boolean b) {
		
	}

	@Override
	public void onDismiss() {
		if (StringUtils.isStringEquals(currentFilterType, DIFFICULTY_TYPE)) {
			difficultyText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.teacher_arrow_gray_down, 0);
		}
		if (StringUtils.isStringEquals(currentFilterType, KNOWLEDGE_TYPE)) {
			knowledgeText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.teacher_arrow_gray_down, 0);
		}
		if (StringUtils.isStringEquals(currentFilterType, QUESTION_TYPE)) {
		
			typeText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.teacher_arrow_gray_down, 0);
		}
	}
}
