package com.sybelio.basemvp;

/**
 * 由 presenter 绑定的 view（标记接口）
 */
public interface MvpView {
}
