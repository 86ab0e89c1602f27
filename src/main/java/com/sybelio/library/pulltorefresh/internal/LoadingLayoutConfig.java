/*
 * Lists the pull modes and answers which loading layouts each mode shows and whether a pull may
 * start a refresh.
 */
package com.sybelio.library.pulltorefresh.internal;

/**
 * 下拉刷新的方向：从顶部下拉、从底部上拉、两者都可以，或者不可拉动
 */
public enum LoadingLayoutConfig {
	/**
	 * The values act as bit flags: BOTH is PULL_FROM_START | PULL_FROM_END, since 0x1 | 0x2 = 0x3.
	 */
	DISABLED(0x0), PULL_FROM_START(0x1), PULL_FROM_END(0x2), BOTH(0x3), MANUAL_REFRESH_ONLY(0x4);

	private final int value;

	LoadingLayoutConfig(int value) {
		this.value = value;
	}

	/**
	 * Any unknown value maps to PULL_FROM_START, the default.
	 */
	public static LoadingLayoutConfig mapIntToValue(int value) {
		for (LoadingLayoutConfig config : values()) {
			if (config.value == value) {
				return config;
			}
		}
		return PULL_FROM_START;
	}

	public boolean permitsPullToRefresh() {
		return this != DISABLED && this != MANUAL_REFRESH_ONLY;
	}

	public boolean showHeaderLoadingLayout() {
		return this == PULL_FROM_START || this == BOTH;
	}

	public boolean showFooterLoadingLayout() {
		// MANUAL_REFRESH_ONLY keeps a footer even though it cannot be pulled.
		return this == PULL_FROM_END || this == BOTH || this == MANUAL_REFRESH_ONLY;
	}
}
