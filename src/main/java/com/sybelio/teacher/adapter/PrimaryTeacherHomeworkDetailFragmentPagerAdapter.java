/*
 * Pages homework questions as web view fragments, one per Question, each given the question url
 * and a fixed title flag as arguments. FragmentStatePagerAdapter creates and saves the fragments;
 * instantiateItem sets the class loader on restored state, and getItemPosition makes
 * notifyDataSetChanged rebuild every page.
 */
package com.sybelio.teacher.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.sybelio.teacher.bean.PrimaryForwardHomeworkInfo;
import com.sybelio.teacher.homework.normal.check.primary.detail.data.Question;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class PrimaryTeacherHomeworkDetailFragmentPagerAdapter extends FragmentStatePagerAdapter {

	/**
	 * Null only after the one-argument constructor; getCount then returns 0.
	 */
	private ArrayList<Question> questions;

	private PrimaryForwardHomeworkInfo homeworkInfo;

	public PrimaryTeacherHomeworkDetailFragmentPagerAdapter(FragmentManager fm, ArrayList<Question> questions) {
		super(fm);
		this.questions = questions;
	}

	public PrimaryForwardHomeworkInfo getHomeworkInfo() {
		return homeworkInfo;
	}

	public void setHomeworkInfo(PrimaryForwardHomeworkInfo homeworkInfo) {
		this.homeworkInfo = homeworkInfo;
	}

	public PrimaryTeacherHomeworkDetailFragmentPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		// Throws for a position outside the list; the pager asks only for positions below
		// getCount.
		Question question = questions.get(position);

		Fragment f = new TeacherCommonWebViewFragment();
		Bundle mvp1Bundle = new Bundle();
		mvp1Bundle.putInt("key_show_title", 8);
		mvp1Bundle.putString("key_load_url", question.url);
		f.setArguments(mvp1Bundle);

		return f;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Fragment fragment = (Fragment) super.instantiateItem(container, position);
		try {

			// Reads Fragment's private saved-state bundle through the direct superclass and sets
			// this fragment's class loader on it so restored values resolve app classes; if that
			// superclass lacks the field, the exception is printed and the fragment is returned as
			// is.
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
		return POSITION_NONE;
	}

	@Override
	public int getCount() {
		return questions == null ? 0 : questions.size();
	}

}
