/*
 * Shows a textbook's cover and name, one chosen unit, and a list of that unit's sections that the
 * teacher can tick, and reports whether the current state has usable data. bindBook sets the book
 * and picks a default unit. selectUnitByName switches to another unit of the same book. Both
 * rebuild selectedItems from the sections' own selected flags and then notify the
 * SelectionListener. Row taps flip a section's flag and update selectedItems one item at a time.
 * The save methods and getSelectedIds copy the current book, unit and ticked sections into the
 * TeacherDataManager singleton, and taps on the book or unit area are passed out as view IDs.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.adapter.SectionAdapter;
import com.sybelio.teacher.manager.TeacherDataManager;
import com.sybelio.teacher.primaryschool.sethomework.model.BookInfo;
import com.sybelio.teacher.primaryschool.sethomework.model.ModuleUnit;
import com.sybelio.teacher.primaryschool.sethomework.model.SectionItem;
import com.sybelio.teacher.primaryschool.sethomework.model.Unit;
import com.sybelio.utils.StringUtils;
import com.sybelio.views.AutoDownloadImgView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrimaryDefaultBookView extends RelativeLayout implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private RelativeLayout defaultBookLayout;

	private RelativeLayout unitLayout;

	private TextView unitNameText;

	private TextView bookName;

	private AutoDownloadImgView bookImage;

	private ListView sectionListView;

	private SectionAdapter sectionAdapter;

	private Context context;

	private Unit selectedUnit;

	private BookInfo currentBook;

	private ViewClickListener viewClickListener;

	private String selectedCode;

	/**
	 * Ticked sections of the current unit. It is cleared on each bind or unit change, refilled
	 * from the sections' isSelected flags, and then kept in step by onItemClick.
	 */
	private List<SectionItem> selectedItems = new ArrayList<SectionItem>();

	/**
	 * Read once at inflation. The value "ENGLISH" lets an empty section list skip the empty state
	 * and always counts as having data.
	 */
	private String subject;

	private TeacherCustomErrorInfoView errorView;

	private TextView progressText;

	private View segmentLine;

	private SelectionListener selectionListener;

	/**
	 * Receives the view ID of the book area or unit area that was tapped.
	 */
	public interface ViewClickListener {
		void onViewClicked(int viewId);
	}

	/**
	 * Called after each selection change with whether the current state has data.
	 */
	public interface SelectionListener {
		void onSelectionChanged(boolean hasData);
	}

	public PrimaryDefaultBookView(Context context) {
		super(context);
		this.context = context;
	}

	public PrimaryDefaultBookView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * Child lookups only work once inflation has finished, so bindBook and the other public
	 * methods depend on this having run first.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		bookImage = (AutoDownloadImgView) findViewById(R.id.primary_book_img);
		bookName = (TextView) findViewById(R.id.primary_book_name);
		unitNameText = (TextView) findViewById(R.id.primary_text_unit_name);
		sectionListView = (ListView) findViewById(R.id.primary_section_list_view);
		defaultBookLayout = (RelativeLayout) findViewById(R.id.primary_default_book_layout);
		unitLayout = (RelativeLayout) findViewById(R.id.primary_unit_layout);
		progressText = (TextView) findViewById(R.id.primary_select_progess_text_view);
		segmentLine = findViewById(R.id.segment_line_2);
		errorView = (TeacherCustomErrorInfoView) findViewById(R.id.teacher_primary_common_error_view);

		sectionAdapter = new SectionAdapter(getContext());
		sectionListView.setAdapter(sectionAdapter);
		sectionListView.setOnItemClickListener(this);
		unitLayout.setOnClickListener(this);
		defaultBookLayout.setOnClickListener(this);
		// The subject is captured only here, so a later change in TeacherDataManager is not seen
		// by this view.
		subject = TeacherDataManager.getInstance().getSubject();

	}

	/**
	 * book must be non-null, because its name and image fields are read without a check.
	 */
	public void bindBook(BookInfo book) {
		selectedItems.clear();
		currentBook = book;
		bookName.setText("教材：\n" + book.getBookName());
		// 先进行显示默认的单元信息
		selectedUnit = findDefaultUnit(book);
		// 判断如果没有默认的单元，那么需要显示空的信息
		if (selectedUnit != null) {
			unitNameText.setText(selectedUnit.getUnitName());
			sectionAdapter.setSections(selectedUnit.getSections());
			sectionAdapter.notifyDataSetChanged();
		} else {
			unitNameText.setText("");
		}
		// The cover URL is the host and path joined as they are, with a bundled cover shown as the
		// placeholder.
		bookImage.loadImageResource(book.getImageHost() + book.getImagePath(),
				R.drawable.teacher_set_book_cover_defauft);
		// This runs even when no default unit exists; in that case the listener is told there is
		// no data.
		refreshSelection();
	}

	/**
	 * The argument is compared with unit IDs, not unit names. selectedItems is cleared even when
	 * nothing else changes. An unknown ID sets selectedUnit to null and leaves the old unit's text
	 * and sections on screen, while the listener is told there is no data.
	 */
	public void selectUnitByName(String unit) {
		selectedItems.clear();
		if (!StringUtils.isEmpty(unit)) {
			if (currentBook != null) {
				// 根据单元ID在所选教材中找到单元信息。如果找到，则进行显示；否则不处理
				selectedUnit = findUnitByName(currentBook, unit);
				if (selectedUnit != null) {
					unitNameText.setText(selectedUnit.getUnitName());
					sectionAdapter.setSections(selectedUnit.getSections());
					sectionAdapter.notifyDataSetChanged();
				}
				refreshSelection();
			}
		}
	}

	/**
	 * This appends to selectedItems without clearing it, so callers clear it first. Example: a
	 * unit with 3 sections, one already flagged, and subject "MATH" adds 1 item and reports true.
	 * With "ENGLISH" it reports true even when nothing is flagged. A non-English unit with 0
	 * sections shows the empty state and reports false. A null unit or a null section list also
	 * reports false.
	 */
	private void refreshSelection() {
		if (selectedUnit != null && selectedUnit.getSections() != null) {
			if (selectedUnit.getSections().size() <= 0
					&& !StringUtils.isEqual(subject, "ENGLISH")) {
				showEmptyState(true);
			} else {
				List<SectionItem> sections = selectedUnit.getSections();
				for (SectionItem item : sections) {
					if (item.isSelected()) {
						selectedItems.add(item);
					}
				}
				showEmptyState(false);
			}
			boolean hasData = false;
			if (selectedItems.size() > 0) {
				hasData = true;
			}
			if (StringUtils.isEqual(subject, "ENGLISH")) {
				hasData = true;
			}
			if (selectionListener != null) {
				selectionListener.onSelectionChanged(hasData);
			}
		} else {
			if (selectionListener != null) {
				selectionListener.onSelectionChanged(false);
			}
		}
	}

	/**
	 * With modules, break only ends the current module's scan, so the match kept comes from the
	 * last module that holds the ID. Without modules, the first match in the book's own unit list
	 * is returned. If there is no match, the result is null.
	 */
	private Unit findUnitByName(BookInfo book, String name) {
		Unit currentUnit = null;
		List<ModuleUnit> modules = book.getModules();
		if (modules != null && modules.size() > 0) {
			for (ModuleUnit module : modules) {
				List<Unit> units = module.getUnits();
				for (Unit unit : units) {
					if (StringUtils.isEqual(unit.getUnitId(), name)) {
						currentUnit = unit;
						break;
					}
				}
			}
		} else {
			List<Unit> units = book.getUnits();
			if (units != null && units.size() > 0) {
				for (Unit unit : units) {
					if (StringUtils.isEqual(unit.getUnitId(), name)) {
						currentUnit = unit;
						break;
					}
				}
			}
		}
		return currentUnit;
	}

	/**
	 * This follows the same two layouts and the same loop behaviour as findUnitByName. When no
	 * unit is flagged default, it falls back to the first unit of the first module, or to the
	 * first unit of the flat list.
	 */
	private Unit findDefaultUnit(BookInfo book) {
		Unit defaultUnit = null;
		List<ModuleUnit> modules = book.getModules();
		if (modules != null && modules.size() > 0) {
			for (ModuleUnit module : modules) {
				List<Unit> units = module.getUnits();
				for (Unit unit : units) {
					if (unit.isDefault()) {
						defaultUnit = unit;
						break;
					}
				}
			}
			if (defaultUnit == null) {
				List<Unit> units = modules.get(0).getUnits();
				if (units != null) {
					defaultUnit = units.get(0);
				}
			}
		} else {
			List<Unit> units = book.getUnits();
			if (units != null && units.size() > 0) {
				for (Unit unit : units) {
					if (unit.isDefault()) {
						defaultUnit = unit;
						break;
					}
				}
				if (defaultUnit == null) {
					defaultUnit = units.get(0);
				}
			}
		}
		return defaultUnit;
	}

	/**
	 * With true, the progress text and divider are hidden and the error view shows a no-data
	 * message. With false, the error view is hidden and the progress text is shown, except for
	 * English, where it and the divider are hidden instead.
	 */
	private void showEmptyState(boolean showEmpty) {
		if (showEmpty) {
			progressText.setVisibility(View.GONE);
			segmentLine.setVisibility(View.GONE);
			errorView.setErrorImage(R.drawable.teacher_exception_image_4);
			errorView.setErrorState(
					TeacherCustomErrorInfoView.ErrorInfoState.ERROR,
					"暂无数据");
		} else {
			if (StringUtils.isEqual(subject, "ENGLISH")) {
				progressText.setVisibility(View.GONE);
				segmentLine.setVisibility(View.GONE);
			} else {
				progressText.setVisibility(View.VISIBLE);
			}
			errorView.setVisibility(View.GONE);
		}
	}

	public void setSelectedCode(String code) {
		selectedCode = code;
	}

	/**
	 * Returns an empty string, and writes nothing to the store, when no book is bound.
	 */
	public String saveBookInfo() {
		String selectedBookId = "";
		if (currentBook != null) {
			TeacherDataManager.getInstance().setBookId(currentBook.getBookId());
			TeacherDataManager.getInstance().setBookName(currentBook.getBookName());
			selectedBookId = currentBook.getBookId();
		}
		return selectedBookId;
	}

	/**
	 * Returns an empty string when selectedUnit is null, which can happen after selectUnitByName
	 * is given an unknown ID.
	 */
	public String saveUnitInfo() {
		String selectedUnitId = "";
		if (selectedUnit != null) {
			TeacherDataManager.getInstance().setUnitId(selectedUnit.getUnitId());
			TeacherDataManager.getInstance().setUnitName(selectedUnit.getUnitName());
			selectedUnitId = selectedUnit.getUnitId();
		}
		return selectedUnitId;
	}

	/**
	 * Reads the unit's selected flags directly rather than selectedItems. Example: sections "a"
	 * and "b" are ticked, so the buffer holds "a,b,", the result is "a,b", and the map {a: name,
	 * b: name} is stored. When the unit is null, nothing is stored and the result is empty.
	 */
	public String getSelectedIds() {
		StringBuffer sbu = new StringBuffer("");
		String idString = "";
		Map<String, String> itemsMap = new HashMap<String, String>();
		if (selectedUnit != null && selectedUnit.getSections() != null) {
			List<SectionItem> items = selectedUnit.getSections();
			for (SectionItem item : items) {
				if (item.isSelected()) {
					sbu.append(item.getSectionId()).append(",");
					itemsMap.put(item.getSectionId(), item.getSectionName());
				}
			}
			idString = sbu.toString();
			if (!StringUtils.isEmpty(idString)) {
				// Removes the trailing comma left by the loop.
				idString = idString.substring(0, idString.length() - 1);
			}
			TeacherDataManager.getInstance().setSectionMap(itemsMap);
		}
		return idString;
	}

	public void setViewClickListener(ViewClickListener viewClickListener) {
		this.viewClickListener = viewClickListener;
	}

	public void setSelectionListener(SelectionListener listener) {
		selectionListener = listener;
	}

	/**
	 * Unlike refreshSelection, this has no English exception, so an English unit reports false
	 * once its last ticked section is unticked.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SectionItem item = sectionAdapter.getSection(position);
		if (item != null) {
			item.setSelected(!item.isSelected());
			sectionAdapter.notifyDataSetChanged();
			if (item.isSelected()) {
				selectedItems.add(item);
			} else {
				selectedItems.remove(item);
			}
			boolean hasData = false;

			if (selectedItems.size() > 0) {
				hasData = true;
			}

			if (selectionListener != null) {
				selectionListener.onSelectionChanged(hasData);
			}
		}
	}

	/**
	 * A click is forwarded only when a listener is registered; otherwise it is dropped.
	 */
	@Override
	public void onClick(View v) {
		if (viewClickListener != null && v != null) {
			viewClickListener.onViewClicked(v.getId());
		}
	}

}
