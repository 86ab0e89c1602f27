/*
 * Lists the pull-to-refresh states, each tied to an int code so that a state can be stored as a
 * number and restored with fromValue.
 */
package com.sybelio.library.pulltorefresh.internal;

/**
 * 刷新时候的状态
 * 
 */
public enum RefreshState {
	/**
	 * 重置
	 */
	RESET(0x0),

	/**
	 * 初始下拉刷新的状态
	 */
	PULL_TO_REFRESH(0x1),

	/**
	 * 刷新按钮被释放后的状态
	 */
	RELEASE_TO_REFRESH(0x2),

	/**
	 * 刷新中状态
	 */
	REFRESHING(0x8),

	/**
	 * 手动刷新状态
	 */
	MANUAL_REFRESHING(0x9);

	/**
	 * Scans values() in order. An unknown code such as 3 maps to RESET, while 8 maps to
	 * REFRESHING.
	 */
	public static RefreshState fromValue(final int value) {
		RefreshState[] states = RefreshState.values();
		for (RefreshState state : states) {
			if (value == state.getValue()) {
				return state;
			}
		}
		return RESET;
	}

	public int getValue() {
		return value;
	}

	/**
	 * int value
	 */
	private int value = 0x0;

	RefreshState(int value) {
		this.value = value;
	}

}
