/*
 * Passes Android connectivity changes to java.util.Observable observers through one lazily created
 * singleton. Creating the instance registers a receiver for the connectivity action on the
 * application context. Each broadcast marks the observable changed and notifies every observer
 * with no argument.
 */
package com.sybelio.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.sybelio.log.Logger;
import com.sybelio.utils.AppContext;

import java.util.Observable;

public class NetworkConnectivityObservable extends Observable {
	private ConnectivityReceiver receiver;

	private static NetworkConnectivityObservable instance;

	public void registerConnectivityReceiver() {
		receiver = new ConnectivityReceiver();
		IntentFilter network = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		AppContext.getContext().registerReceiver(receiver, network);
	}

	private NetworkConnectivityObservable() {
		super();
		if (null == receiver) {
			registerConnectivityReceiver();
		}

	}

	public static synchronized NetworkConnectivityObservable getInstance() {
		if (null == instance) {
			instance = new NetworkConnectivityObservable();
		}
		return instance;
	}

	private class ConnectivityReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Logger.log("NetworkConnectivityObservable.NetworkConnectivityReceiver", "网络环境改变");
			// setChanged is required because notifyObservers does nothing while the changed flag
			// is clear.
			setChanged();
			notifyObservers();
		}
	}
}
