/*
 * Compares ShareConfig's offline subject list with the current teacher's subject list from
 * TeacherInfoData. It answers whether any names match, which offline entries match, or whether a
 * subject code is in the offline list. Name matching uses StringUtils.isEqual on subject_name,
 * while the single-subject check compares the subject field.
 */
package com.sybelio.teacher.module.util;

import com.sybelio.teacher.bean.SubjectItem;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.module.share.ShareConfig;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SubjectUtils {

	/**
	 * 返回老师的学科中是否有匹配的科目
	 * 
	 * @return
	 */
	public static boolean hasMatchingSubject() {
		List<SubjectItem> offlineSubjects = ShareConfig.getInstance()
				.getOfflineSubjects();
		// getTeacherInfoItem is dereferenced directly, so a missing teacher record throws
		// NullPointerException here; the checks below guard only the lists.
		List<SubjectItem> mSubjectList = TeacherInfoData.getInstance()
				.getTeacherInfoItem().mSubjectList;
		boolean hasMatched = false;

		if (offlineSubjects == null || offlineSubjects.size() == 0
				|| mSubjectList == null || mSubjectList.size() == 0) {
			return hasMatched;
		}

		// Stops at the first pair with equal subject_name, breaking out of both loops.
		for (SubjectItem subject : offlineSubjects) {
			for (SubjectItem mSubject : mSubjectList) {
				if (StringUtils.isEqual(subject.subject_name, mSubject.subject_name)) {
					hasMatched = true;
					break;
				}
			}
			if (hasMatched) {
				break;
			}
		}
		return hasMatched;
	}

	/**
	 * 根据subject参数判断所设置的科目中包不包含这个科目
	 * 
	 * @param subject
	 * @return
	 */
	public static boolean containsSubject(String subject) {
		List<SubjectItem> offlineSubjects = ShareConfig.getInstance()
				.getOfflineSubjects();
		if (offlineSubjects == null || offlineSubjects.size() == 0
				|| StringUtils.isEmpty(subject)) {
			return false;
		}

		for (SubjectItem item : offlineSubjects) {
			// Compares the subject field, not subject_name, against the argument.
			if (StringUtils.isEqual(item.subject, subject)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 返回老师所匹配学科list
	 * 
	 * @return
	 */
	public static List<SubjectItem> getMatchingSubjects() {
		List<SubjectItem> subjects = new ArrayList<SubjectItem>();
		List<SubjectItem> offlineSubjects = ShareConfig.getInstance()
				.getOfflineSubjects();
		List<SubjectItem> mSubjectList = TeacherInfoData.getInstance()
				.getTeacherInfoItem().mSubjectList;

		if (offlineSubjects == null || offlineSubjects.size() == 0
				|| mSubjectList == null || mSubjectList.size() == 0) {
			return subjects;
		}

		for (SubjectItem subject : offlineSubjects) {
			for (SubjectItem mSubject : mSubjectList) {
				if (StringUtils.isEqual(subject.subject_name, mSubject.subject_name)) {
					// Adds the offline entry, not the teacher's, once per matching teacher entry,
					// so duplicate names in the teacher list give duplicate results; the returned
					// list is never null.
					subjects.add(subject);
				}
			}
		}
		return subjects;
	}
}
