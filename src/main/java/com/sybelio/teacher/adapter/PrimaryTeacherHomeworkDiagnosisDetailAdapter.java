/*
 * Pages habit diagnosis details, one PrimaryTeacherHomeworkDiagnosisDetailFragment per HabitDetail
 * passed as a Serializable argument. setHabitDetails does not notify, so callers call
 * notifyDataSetChanged after it for the pager to see the new count.
 */
package com.sybelio.teacher.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.sybelio.teacher.bean.PrimaryTeacherHomeworkDiagnosisDetailInfo.HabitDetail;
import com.sybelio.teacher.homework.normal.check.primary.PrimaryTeacherHomeworkDiagnosisDetailFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class PrimaryTeacherHomeworkDiagnosisDetailAdapter extends FragmentStatePagerAdapter {

	private ArrayList<HabitDetail> habitDetails;

	public PrimaryTeacherHomeworkDiagnosisDetailAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;

		// No list or an out-of-range position returns null instead of throwing.
		if (position < 0 || habitDetails == null || position >= habitDetails.size()) {
			return fragment;
		}

		HabitDetail habitDetail = habitDetails.get(position);

		fragment = new PrimaryTeacherHomeworkDiagnosisDetailFragment();
		Bundle mvp1Bundle = new Bundle();
		mvp1Bundle.putSerializable("diagnosis_detail_info", habitDetail);
		fragment.setArguments(mvp1Bundle);

		return fragment;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Fragment fragment = (Fragment) super.instantiateItem(container, position);
		try {

			// Sets the app class loader on the restored saved-state bundle held in Fragment's
			// private field so the Serializable HabitDetail can be read back; reflection failures
			// are only printed.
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
	public int getCount() {
		// Zero until setHabitDetails supplies a list.
		return habitDetails == null ? 0 : habitDetails.size();
	}

	public void setHabitDetails(ArrayList<HabitDetail> habitDetails) {
		this.habitDetails = habitDetails;
	}

}
