/*
 * Screen that lists phone contacts for picking SMS recipients of a share message. onCreate reads
 * the message, then wires views, listeners and a background load in that order. LoadContactsTask
 * fills contacts on a worker thread, and LoadFinishedTask sorts it on the UI thread and hands it
 * to the adapter. The listener classes reach back into the package-visible fields listView,
 * contacts, adapter, comparator and shareMessage. The two letter helpers give each contact its
 * section letter.
 */
package com.sybelio.teacher.module.contacts;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.module.util.CharacterParser;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherSideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ContactListActivity extends MyBaseActivity {
    ListView listView;
    private TeacherSideBar sideBar;
    private TeacherCommonHeaderView headerView;
    private Button sendButton;

    /**
     * Replaced wholesale by the loader thread; the adapter keeps the old reference until
     * setContacts is called.
     */
    List<Contact> contacts;
    ContactAdapter adapter;
    private CharacterParser pinyinHelper;

    ContactComparator comparator;

    String shareMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.teacher_activity_contactlist);
        // Read once here; the send button and the fallback paths both pass this text on.
        shareMessage = getIntent().getStringExtra("share_message_content");
        initAll();
    }

    private void initAll() {
        // Views and the adapter must exist before listeners bind and before the loader posts
        // results that use them.
        findViews();
        bindListeners();
        loadContacts();
    }

    private void bindListeners() {
        sideBar.setOnTouchingLetterChangedListener(new SideBarListener(this));
        listView.setOnItemClickListener(new ItemClickListener(this));
        headerView.setClickListener(new HeaderListener(this));
        sendButton.setOnClickListener(new SendClickListener(this));
    }

    private void findViews() {
        sideBar = (TeacherSideBar) findViewById(R.id.sidrbar);
        listView = (ListView) findViewById(R.id.lv_contacts);
        sendButton = (Button) findViewById(R.id.teacher_send_message_btn);
        headerView = (TeacherCommonHeaderView) findViewById(R.id.header_view);
        headerView.setTitle(getString(R.string.teacher_select_contact));

        pinyinHelper = CharacterParser.getInstance();

        contacts = new ArrayList<Contact>();
        comparator = new ContactComparator();
        // Sorts an empty list, so the screen starts empty until the load finishes.
        Collections.sort(contacts, comparator);
        adapter = new ContactAdapter(this, contacts);
        listView.setAdapter(adapter);
    }

    private void loadContacts() {
        // The provider query runs off the UI thread; results come back through runOnUiThread.
        new Thread(new LoadContactsTask(this)).start();
    }

    // Section letter from the pinyin of the given text, "#" when it is not A-Z
    String getSectionLetter(String sortKey) {
        // Used only when getFirstLetter returned null; a null name also yields "#".
        String currentSortLetters = "#";
        if (sortKey != null) {
            String pinyin = pinyinHelper.getSpelling(sortKey);
            // Takes the first character of the spelling, so the spelling must be non-empty or
            // substring throws.
            String itemLetters = pinyin.substring(0, 1)
                    .toUpperCase(Locale.CHINESE);
            if (itemLetters.matches("[A-Z]")) {
                currentSortLetters = itemLetters.toUpperCase(Locale.CHINESE);
            }
        }
        return currentSortLetters;
    }

    // First letter of the sort key, "#" when it is not A-Z, null for a blank key
    final String getFirstLetter(String sortKey) {
        // For example " li" trims to "li" and gives "L", "5x" gives "#", and "   " or null gives
        // null so the caller falls back to the name.
        String result = null;
        if (sortKey != null && !"".equals(sortKey.trim())) {
            result = "#";
            String itemLetters = sortKey.trim().substring(0, 1)
                    .toUpperCase(Locale.CHINESE);
            if (itemLetters.matches("[A-Z]")) {
                result = itemLetters.toUpperCase(Locale.CHINESE);
            }
        }
        return result;
    }
}
