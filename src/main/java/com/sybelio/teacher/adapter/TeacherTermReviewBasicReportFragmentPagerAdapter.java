/*
 * Pages term review basic reports per class, giving each TeacherTermReviewBasicReportInfoFragment
 * only the class item's packageId as its argument. homeworkInfo is held for callers and not passed
 * to pages.
 */
package com.sybelio.teacher.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.sybelio.teacher.bean.PrimaryForwardHomeworkInfo;
import com.sybelio.teacher.bean.TeacherTermReviewBasicRportClazzItem;
import com.sybelio.teacher.homework.termfinal.TeacherTermReviewBasicReportInfoFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class TeacherTermReviewBasicReportFragmentPagerAdapter extends FragmentStatePagerAdapter {

	/**
	 * Null after the one-argument constructor; getCount and getItem need it set.
	 */
	private ArrayList<TeacherTermReviewBasicRportClazzItem> clazzItems;

	private PrimaryForwardHomeworkInfo homeworkInfo;

	public TeacherTermReviewBasicReportFragmentPagerAdapter(FragmentManager fm, ArrayList<TeacherTermReviewBasicRportClazzItem> clazzItems) {
		super(fm);
		this.clazzItems = clazzItems;
	}

	public PrimaryForwardHomeworkInfo getHomeworkInfo() {
		return homeworkInfo;
	}

	public void setHomeworkInfo(PrimaryForwardHomeworkInfo homeworkInfo) {
		this.homeworkInfo = homeworkInfo;
	}

	public TeacherTermReviewBasicReportFragmentPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		TeacherTermReviewBasicRportClazzItem clazzItem = clazzItems.get(position);

		Fragment fragment = new TeacherTermReviewBasicReportInfoFragment();
		Bundle mvp1Bundle = new Bundle();
		mvp1Bundle.putString("package_id", clazzItem.packageId);
		fragment.setArguments(mvp1Bundle);

		return fragment;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Fragment fragment = (Fragment) super.instantiateItem(container, position);
		try {

			// Sets the app class loader on the restored saved-state bundle held in Fragment's
			// private field so its values resolve app classes; if the fragment's direct superclass
			// lacks the field, the exception is printed and the fragment is still returned.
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

	@Override
	public int getItemPosition(Object object) {
		// Tells the ViewPager every page is stale, so notifyDataSetChanged destroys and recreates
		// all fragments, e.g. after the class list changes.
		return POSITION_NONE;
	}

	@Override
	public int getCount() {
		return clazzItems.size();
	}

}
