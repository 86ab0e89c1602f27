/*
 * Pairs an int state with a set of DownloadListener2 objects; setTasks keeps the caller's set
 * itself rather than a copy.
 */
package com.sybelio.download;

import java.util.Set;

public class DownloadInfo {
	private int state;
	private Set<DownloadListener2> tasks;
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public Set<DownloadListener2> getTasks() {
		return tasks;
	}
	public void setTasks(Set<DownloadListener2> tasks) {
		this.tasks = tasks;
	}

}
