/*
 * Relays download callbacks to every listener registered under a string key. subscribe adds the
 * listener to the key's set in listenersByKey and, unless one with the same dependencyUrl is
 * already stored, creates a DependencyDownloadAggregator in requestsByKey with this dispatcher as
 * its listener. The aggregator's callbacks come back here and are passed on to the key's set;
 * success and error then drop both map entries. subscribe and the callbacks all lock
 * listenersByKey.
 */
package com.sybelio.download;

import com.sybelio.error.ErrorInfo;
import com.sybelio.utils.StringUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class DownloadDispatcher implements DownloadListener2 {

	/**
	 * A key can map to an empty set when subscribe was called with a null listener.
	 */
	private static Map<String, Set<DownloadListener2>> listenersByKey = new HashMap<String, Set<DownloadListener2>>();

	private static Map<String, DependencyDownloadAggregator> requestsByKey = new HashMap<String, DependencyDownloadAggregator>();

	@Override
	public void onError(String key, ErrorInfo errorInfo) {

		synchronized (listenersByKey) {
			if (listenersByKey.get(key) != null) {

				Set<DownloadListener2> listeners = listenersByKey.get(key);

				Iterator<DownloadListener2> it = listeners.iterator();

				while (it.hasNext()) {

					DownloadListener2 listener = it.next();

					listener.onError(key, errorInfo);
				}

				// Clearing both entries means the next subscribe for this key builds a new set and
				// a new aggregator.
				listenersByKey.remove(key);
				requestsByKey.remove(key);
			}
		}
	}

	@Override
	public void onSuccess(String key, DownloadResult result) {

		synchronized (listenersByKey) {
			if (listenersByKey.get(key) != null) {
				Set<DownloadListener2> listeners = listenersByKey.get(key);

				Iterator<DownloadListener2> it = listeners.iterator();

				while (it.hasNext()) {

					DownloadListener2 listener = it.next();

					listener.onSuccess(key, result);

				}
				listenersByKey.remove(key);
				requestsByKey.remove(key);
			}
		}

	}

	private final static DownloadDispatcher INSTANCE = new DownloadDispatcher();

	public static DownloadDispatcher getInstance() {
		return INSTANCE;
	}

	/**
	 * Example: two subscribes with key k and the same URL share one aggregator, and both listeners
	 * receive its callbacks.
	 */
	public void subscribe(DownloadListener2 listener, String dependencyUrl, String key) {

		synchronized (listenersByKey) {
			if (listenersByKey.get(key) == null) {
				Set<DownloadListener2> listeners = new HashSet<DownloadListener2>();
				if (listener != null) {
					listeners.add(listener);
				}
				listenersByKey.put(key, listeners);
			} else {
				if (listener != null) {
					listenersByKey.get(key).add(listener);
				}
			}

			if (requestsByKey.get(key) == null) {
				DependencyDownloadAggregator dependencyDownload = new DependencyDownloadAggregator(dependencyUrl, key);
				requestsByKey.put(key, dependencyDownload);
				dependencyDownload.setListener(this);
			} else {
				// A different dependencyUrl for a key already in use replaces the stored aggregator;
				// the listener set for the key is kept.
				if (!StringUtils.isEqual(requestsByKey.get(key).getDependencyUrl(), dependencyUrl)) {
					DependencyDownloadAggregator dependencyDownload = new DependencyDownloadAggregator(dependencyUrl, key);
					requestsByKey.put(key, dependencyDownload);
					dependencyDownload.setListener(this);
				}
			}
		}

	}

	private DownloadDispatcher() {

	}

	public boolean removeListener(DownloadListener2 listener) {

		// Removes the listener from every key's set and returns true if it was in at least one;
		// sets left empty stay in the map.
		if (listener == null || this.listenersByKey.size() == 0) {
			return false;
		}

		boolean hit = false;

		Collection<Set<DownloadListener2>> listenersSet = this.listenersByKey.values();

		Iterator<Set<DownloadListener2>> it = listenersSet.iterator();

		while (it.hasNext()) {

			Set<DownloadListener2> listeners = it.next();

			if (listeners.contains(listener)) {

				listeners.remove(listener);
				hit = true;
			}
		}

		return hit;
	}

	@Override
	public void onProgress(int progress, String key) {

		synchronized (listenersByKey) {
			// Progress does not end the subscription, so both maps are left as they are.
			if (listenersByKey.get(key) != null) {
				Set<DownloadListener2> listeners = listenersByKey.get(key);

				Iterator<DownloadListener2> it = listeners.iterator();

				while (it.hasNext()) {

					DownloadListener2 listener = it.next();

					listener.onProgress(progress, key);

				}
			}
		}
	}

}
