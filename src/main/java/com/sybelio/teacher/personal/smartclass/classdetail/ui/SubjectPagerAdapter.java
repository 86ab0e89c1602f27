/*
 * Feeds the subject tab strip with one page per subject, each titled with its subject_name. Every
 * page is a new HolderFragment, and the list is held as passed in, so getCount follows its current
 * size.
 */
package com.sybelio.teacher.personal.smartclass.classdetail.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.sybelio.teacher.bean.SubjectItem;
import com.sybelio.teacher.common.HolderFragment;

import java.util.List;

public class SubjectPagerAdapter extends FragmentStatePagerAdapter {

  private List<SubjectItem> subjects;

  SubjectPagerAdapter(FragmentManager fm, List<SubjectItem> items) {
    super(fm);
    subjects = items;
  }

  @Override
  public Fragment getItem(int i) {
    return new HolderFragment();
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return this.subjects.get(position).subject_name;
  }

  @Override
  public int getCount() {
    return subjects.size();
  }

}
