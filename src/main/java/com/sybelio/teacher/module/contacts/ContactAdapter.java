/*
 * List adapter that shows contacts with a checkbox each and keeps a separate list of chosen
 * contacts. Rows are recycled through a ViewHolder kept in the view tag, which ItemClickListener
 * also reads. Sections are plain character codes: a section is the first character of a contact's
 * sortLetters, and getPositionForSection scans for the first row starting with it. The contact
 * list is shared by reference with ContactListActivity and swapped wholesale through setContacts.
 */
package com.sybelio.teacher.module.contacts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.sybelio.teacher.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ContactAdapter extends BaseAdapter implements SectionIndexer {

	/**
	 * Held by reference, not copied, so later changes made through the activity's list show on the
	 * next redraw.
	 */
	private List<Contact> contacts = null;
	/**
	 * Contact does not override equals, so contains and remove here match by object identity; the
	 * list is not cleared when setContacts installs new objects.
	 */
	private List<Contact> selectedContacts;
	private Context context;

	public ContactAdapter(Context context, List<Contact> contacts){
		this.context = context;
		this.selectedContacts = new ArrayList<Contact>();
		// A null list becomes empty, so getCount returns 0 instead of throwing.
		if (contacts == null) {
			this.contacts = new ArrayList<Contact>();
		} else {
			this.contacts = contacts;
		}
	}

    public void setContacts(List<Contact> contacts) {
		if (contacts == null) {
			this.contacts = new ArrayList<Contact>();
		} else {
			this.contacts = contacts;
		}
		// Makes the ListView re-query getCount and getView for the new list.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

    LayoutInflater inflater;
    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
        Contact mContent = contacts.get(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with a null parent, so the row ignores the ListView's layout parameters.
            convertView = LayoutInflater.from(context).inflate(R.layout.teacher_item_contact,
                    null);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.title);
            viewHolder.numberView = (TextView) convertView.findViewById(R.id.number);
            viewHolder.catalogView = (TextView) convertView.findViewById(R.id.catalog);

            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.cbChecked);
            // The tag holds the holder so recycled rows skip findViewById, and ItemClickListener
            // reads the checkbox from it.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        getSectionForPosition(position);

        // The catalog header is hidden on every row regardless of section.
        viewHolder.catalogView.setVisibility(View.GONE);

		viewHolder.titleView.setText(this.contacts.get(position).getName());
        viewHolder.numberView.setText((contacts.get(position)).getNumber());
        // Resets the checkbox from the selection list each bind, so a recycled row never keeps
        // another contact's check state.
        viewHolder.checkBox.setChecked(isSelected(mContent));
		return convertView;
	}

	@Override
	public int getSectionForPosition(int position) {
		// The section number is the character code of the first letter, for example sortLetters
		// "B" gives 66 and "#" gives 35.
		return contacts.get(position).getSortLetters().charAt(0);
	}

	@Override
	public int getPositionForSection(int section) {
		// Linear scan of the sorted list; for section 67 ('C') it returns the index of the first
		// contact whose upper-cased letter is C, or -1 when none exists.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = contacts.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase(Locale.CHINESE).charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

    @Override
    public Object[] getSections() {
        return null;
    }

    private boolean isSelected(Contact contact) {
        return selectedContacts.contains(contact);
    }

    public void toggleSelection(int position) {
        // Selection flips by identity, so calling this twice on the same position restores the
        // original state.
        Contact contact = contacts.get(position);
        if (isSelected(contact)) {
            deselectContact(position);
        } else {
            selectContact(position);
        }
    }

    private void selectContact(int position) {
        Contact contact = contacts.get(position);
        // The contains check keeps each contact in the selection at most once.
        if (!selectedContacts.contains(contact)) {
            selectedContacts.add(contact);
        }
    }

    private void deselectContact(int position) {
        Contact contact = contacts.get(position);
        if (selectedContacts.contains(contact)) {
            selectedContacts.remove(contact);
        }
    }

    /**
     * Returns the live list, so later toggles change what the caller holds.
     */
    public List<Contact> getSelectedContacts() {
        return selectedContacts;
    }

    public static class ViewHolder{
        public TextView catalogView;
        public TextView titleView;
        public TextView numberView;
        public CheckBox checkBox;
    }
}
