/*
 * Listens for connectivity broadcasts for as long as the service lives and shows a toast whenever
 * a change leaves no usable network. The receiver is registered in onCreate and unregistered in
 * onDestroy, so the two calls stay paired; the service cannot be bound.
 */
package com.quareren.weile.BeeFramework;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;

import com.quareren.weile.ecmobile.net.NetWorkUtil;
import com.quareren.weile.ecmobile.view.ToastFactory;

/** Watches connectivity while it runs and tells the user when the network is lost. */
public class NetworkStateService extends Service {

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Connectivity broadcasts also arrive when a network comes up, so only a change after
            // which no network is available shows the toast.
            if (!NetWorkUtil.isNetworkAvailable(context)) {
                ToastFactory.getToast(context, "网络连接已断开").show();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
