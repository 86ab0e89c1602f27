/*
 * Serializable pair of teacher and parent lists of GroupUserInfo, each entry holding an
 * ease_mob_user_id, a name and an image url. The outer lists have getters only.
 */
package com.sybelio.teacher.bean;

import java.io.Serializable;
import java.util.List;

public class GroupUserList implements Serializable {

	private List<GroupUserInfo> teacher_list;
	private List<GroupUserInfo> parent_list;

	public List<GroupUserInfo> getTeacher_list() {
		return teacher_list;
	}


	public List<GroupUserInfo> getParent_list() {
		return parent_list;
	}

	public static class GroupUserInfo implements Serializable {
		
		/**
		 * The fixed serialVersionUID lets saved GroupUserInfo objects still deserialize after
		 * compatible class changes. The outer class declares none, so Java computes one for it.
		 */
		private static final long serialVersionUID = 1L;

		private String ease_mob_user_id;
		private String name;
		private String img_url;
		
		public void HomeworkItem() {
			
		}
		
		public String getEase_mob_user_id() {
			return ease_mob_user_id;
		}
		public void setEase_mob_user_id(String ease_mob_user_id) {
			this.ease_mob_user_id = ease_mob_user_id;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getImg_url() {
			return img_url;
		}
		public void setImg_url(String img_url) {
			this.img_url = img_url;
		}
	}
}
