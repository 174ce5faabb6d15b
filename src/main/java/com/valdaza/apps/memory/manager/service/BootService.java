/*
 * Service started by the boot alarm that hands the work to StartupKillerThread. It stops itself
 * through StopServiceHandler once that thread finishes.
 */
package com.valdaza.apps.memory.manager.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;

public class BootService extends Service {

    /**
     * Set in onStart before the thread starts, because the thread reads it.
     */
    SharedPreferences prefs;

    private Thread killerThread = new StartupKillerThread(this);
    /**
     * Created along with the service on its thread, so the worker's stop message is handled there.
     */
    Handler handler = new StopServiceHandler(this);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        Log.i("StartupKillerService", "OnStart()");
        // A null intent or action, and any other action, stop the service without doing work.
        if (intent == null || intent.getAction() == null) {
            stopSelf();
            return;
        }
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        if (intent.getAction().equals("com.example.apps.task.manager.intent.action.BOOT"))
            killerThread.start();
        else
        	stopSelf();
    }
}
