package com.sybelio.library.storage4h5;

/**
 * 
 * 为h5提供本地存储服务的接口
 * 
 */
public interface LocalStorageBridge {

	/**
	 * 存储一个 key-value h5提供 动态数据
	 * 
	 * @param param
	 */
	public String localStorageSet(String param);

	/**
	 * 获取一个key对应的value
	 * 
	 * @param param
	 *            key
	 */
	public String localStorageGet(String param);

	/**
	 * 清空一个key对应的value
	 * 
	 * @param param
	 *            key
	 */
	public String localStorageRemove(String param);

	/**
	 * 清空全部某一个h的缓存
	 * 
	 * @param param
	 */
	public String localStorageClear(String param);

}
