/*
 * Shows a contact picker. onCreate reads the share message from the intent, then finds the views
 * and attaches listener objects for the side letter bar, the list rows, the header and the send
 * button. Loading then runs on a separate thread. The adapter wraps a contacts list that starts
 * empty, so rows appear only once something fills that shared list. Two helpers map a name to an
 * uppercase A–Z index letter, or to "#".
 */
package com.sybelio.teacher.contacts;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherSideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ContactListActivity extends MyBaseActivity {

	/**
	 * 显示联系人的listview
	 */
	ListView contactListView;
	
	/**
	 * 右侧字母索引视图
	 */
	private TeacherSideBar sideBar;

	/**
	 * 标题视图
	 */
	private TeacherCommonHeaderView headerView;
	private Button sendButton;
	
	/**
	 * 联系人数据集合
	 */
	List<Contact> contacts;

	/**
	 * 联系人列表适配器
	 */
	ContactAdapter adapter;
	
	private ContactDataManager dataManager;

	/**
	 * 联系人排序使用
	 */
	ContactComparator comparator;
	
	String shareMessage;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_activity_contactlist);
		// Null when the caller did not put this extra.
		shareMessage = getIntent().getStringExtra("share_message_content");
		initContent();
	}

	private void initContent() {
		findViews();
		bindListeners();
		loadContacts();
	}

	/* 绑定listener */
	private void bindListeners() {
		sideBar.setOnLetterChangedListener(new QuestionCorrectCallback(this));
		contactListView.setOnItemClickListener(new ContactItemClickListener(this));
		headerView.setHeaderClickListener(new HeaderClickListener(this));
		sendButton.setOnClickListener(new SendClickListener(this));
	}

	private void findViews() {
		sideBar = (TeacherSideBar) findViewById(R.id.sidrbar);
		contactListView = (ListView) findViewById(R.id.lv_contacts);
		sendButton=(Button)findViewById(R.id.teacher_send_message_btn);
		headerView = (TeacherCommonHeaderView) findViewById(R.id.header_view);
		headerView.setTitle(getString(R.string.teacher_select_contact));
		dataManager = ContactDataManager.getInstance();
		contacts = new ArrayList<Contact>();
		comparator = new ContactComparator();
		// The list was just created, so this sort has nothing to order; the comparator stays in a
		// field for later use.
		Collections.sort(contacts, comparator);
		adapter = new ContactAdapter(this, contacts);
		contactListView.setAdapter(adapter);
	}

	/**
	 * 在后台线程中读取联系人信息
	 */
	private void loadContacts() {
		// Contacts are read on a new thread so the UI thread is not blocked; the runnable receives
		// this activity.
		Thread thread = new Thread(new LoadContactsRunnable(this));
		thread.start();
	}
	
	/**
	 * 获取联系人姓名首字母索引
	 */
	private String getSectionIndex(String info) {
		if (info != null) {
			// The name is converted to pinyin before the first letter is taken; a pinyin result of
			// "li" gives "L", and "1abc" gives "#".
			String initial = dataManager.toPinyin(info).substring(0, 1).toUpperCase(
					Locale.CHINESE);
			if (initial.matches("[A-Z]")) {
				return initial.toUpperCase(Locale.CHINESE);
			}
		}
		return "#";
	}
	
	/**
	 * 取字符串首字母作为索引，空串返回null，非字母返回"#"
	 */
	final String getLetterIndex(String person) {
		// Unlike getSectionIndex, this takes the raw first character without pinyin: " bob " gives
		// "B", a Chinese character gives "#", and a blank string gives null.
		if (person == null || "".equals(person.trim())) {
			return null;
		}
		person = person.trim();
		String initial = person.substring(0, 1).toUpperCase(Locale.CHINESE);
		if (initial.matches("[A-Z]")) {
			return initial.toUpperCase(Locale.CHINESE);
		}
		return "#";
	}
	
}
