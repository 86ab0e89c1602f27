/*
 * Pages per-class practice test reports, creating one PrimaryTeacherReportListFragment per report
 * item with the item and its page index as arguments. title and subtitle are held here and not
 * passed to pages. Every page reports POSITION_NONE, so notifyDataSetChanged destroys and
 * recreates all fragments.
 */
package com.sybelio.teacher.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.sybelio.teacher.bean.PrimaryTeacherTestPracticeReportClazzItem;
import com.sybelio.teacher.homework.practicetest.PrimaryTeacherReportListFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class PrimaryTeacherPracticeTestPaperListFragmentPagerAdapter extends FragmentStatePagerAdapter {

	/**
	 * Set only by the two-argument constructor; getCount and getItem need it non-null.
	 */
	private ArrayList<PrimaryTeacherTestPracticeReportClazzItem> reportItems;

	private String title;
	
	private String subtitle;

	public PrimaryTeacherPracticeTestPaperListFragmentPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	public PrimaryTeacherPracticeTestPaperListFragmentPagerAdapter(FragmentManager fm, ArrayList<PrimaryTeacherTestPracticeReportClazzItem> reportItems) {
		super(fm);
		this.reportItems = reportItems;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = new PrimaryTeacherReportListFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("clazz_report_item_info", reportItems.get(position));
		// Lets each fragment know its own position, e.g. 2 for the third class.
		bundle.putInt("page_index", position);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Fragment fragment = (Fragment) super.instantiateItem(container, position);
		try {

			// Sets the app class loader on the restored saved-state bundle held in Fragment's
			// private field so the Serializable report item can be read back; if the fragment's
			// direct superclass lacks the field, the exception is printed and the fragment is
			// returned unchanged.
			Field field = fragment.getClass().getSuperclass().getDeclaredField("mSavedFragmentState");
			if (field != null) {
				field.setAccessible(true);
				Bundle bundle = ((Bundle) field.get(fragment));
				if (bundle != null) {
					bundle.setClassLoader(fragment.getClass().getClassLoader());
				}
				field.setAccessible(false);
			}

		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

		return fragment;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public int getCount() {
		return reportItems.size();
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

}
