/*
 * A long-running service that hands its binder to UI components and runs native engine setup and
 * teardown through a handler on its own HandlerThread. onStartCommand calls scheduleInit, and
 * scheduleDeinit and scheduleFinish post further requests to the same queue under the instance
 * lock. The queued messages are 1 for init, 2 for deinit and 3 for finish. A pending finish is
 * dropped by a new init. An init that arrives while a deinit is queued is deferred through
 * deinitPending, and deinit() replays it when it ends. Wi-Fi locks are held in static fields while
 * the engine is initialized, and they are released on deinit or when init fails.
 */
package com.mineren.guro.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.HandlerThread;
import android.os.IBinder;

import com.mineren.guro.VippieApplication;
import com.mineren.guro.service.engine.SipEngine;
import com.mineren.guro.service.engine.SipEngineException;
import com.mineren.guro.service.engine.SipServiceBinder;
import com.voipswitch.engine.EngineController;
import com.voipswitch.util.Logger;

/**
 * SIP client service. Its main responsibility is providing the SipEngine wrapped in a Binder allowing access from
 * Android UI components.
 */
public class SipService extends Service
{
	/**
	 * The controller is created on the first successful init and reused afterwards; deinit stops
	 * it but does not clear it.
	 */
	EngineController sipEngine;

	/** Binder for Android UIC. */
	private final SipServiceBinder binder = new SipServiceBinder();

	BroadcastReceiver deinitReceiver;

	private HandlerThread handlerThread = null;
	private ServiceHandler handler;

	/**
	 * Both locks are static, so they are shared by every instance of this class in the process.
	 */
	private static WifiManager.WifiLock wifiLockFull;
	private static WifiManager.WifiLock wifiLockHighPerf;

	/**
	 * This flag is set when an init request arrives while a deinit is queued, and cleared when a
	 * deinit is scheduled or the deferred init is replayed.
	 */
	private boolean deinitPending;

	/**
	 * Returns intent for deinit request.
	 * @return
	 */
	public static Intent createDeinitIntent() {
		Intent intent = new Intent("com.mineren.guro.service.SERVICE_DEINIT");
		// The action matches the filter registered in init, so the service's DeinitReceiver
		// receives this intent.
		intent.putExtra("delay", 1000);
		return intent;
	}
	
	@Override
	public synchronized void onCreate() {
		Logger.verbose("SipService: onCreate pid: " + android.os.Process.myPid());
		super.onCreate();
		// set crash reporter
		Thread.setDefaultUncaughtExceptionHandler(new CrashReporter(this, Thread.getDefaultUncaughtExceptionHandler()));
		
		// An existing handler thread is reused, and a new handler is always bound to that thread's
		// looper.
		if (this.handlerThread == null) {
			this.handlerThread = new HandlerThread("SipServiceThread", android.os.Process.THREAD_PRIORITY_DEFAULT);
			this.handlerThread.start();
		}

		this.handler = new ServiceHandler(this, this.handlerThread.getLooper());
	}

	/**
	 * Executes service init operation
	 */
	void init() {
		// The service reference is handed to SipEngine before the initialized check, so it is
		// updated even when init is skipped.
		SipEngine.setService(this);
		try {
			if (!SipEngine.isInitialized()) {
				Logger.info("SipService: Initializing...");
				acquireWifiLocks();

				// register deinit receiver
				if (deinitReceiver == null) {
					try {
						IntentFilter filter = new IntentFilter();
						filter.addAction("com.mineren.guro.service.SERVICE_DEINIT");
						deinitReceiver = new DeinitReceiver(this);
						// A registration failure is only logged; init still goes on to start the
						// engine without the receiver.
						registerReceiver(deinitReceiver, filter);
					} catch (Exception e) {
						Logger.error("SipService error while registering receiver");
						deinitReceiver = null;
					}
				}

				// Engine initialize must come before start, and onServiceInit runs between them,
				// so application setup sees an initialized engine that has not yet started.
				SipEngine.initialize();
				VippieApplication.onServiceInit();
				SipEngine.start(getApplicationContext());

				if (sipEngine == null) {
					sipEngine = new EngineController(this);
				}
				sipEngine.start();

				Logger.verbose("SipService: Initialized");
				// The broadcast is posted to the handler, so it goes out after the current init
				// message finishes.
				postBroadcast("com.mineren.guro.SERVICE_INITED");
			} else {
				Logger.warn("SipService: Already inited");
				postBroadcast("com.mineren.guro.SERVICE_ALREADY_INITED");
			}
		} catch (SipEngineException e) {
			Logger.exception(e);
			// If init fails, only the Wi-Fi locks are released here; a receiver that was already
			// registered is removed later by deinit().
			releaseWifiLocks();
		}
		Logger.info("SipService: Initializing - finished");
	}
	
	private synchronized void scheduleInit(){

		// clean posted finish request as we may want to postpone it
		if (this.handler.hasMessages(3)) {
			Logger.debug("SipService removed FINISH requests");
			this.handler.removeMessages(3);
		}

		// While a deinit is queued, starting init now would race it, so the request is recorded
		// and replayed from deinit().
		if (this.handler.hasMessages(2)) {
			// enqueue request to init service later
			this.deinitPending = true;
			Logger.debug("SipService INIT will be scheduled after pending DEINIT will be finished");
		} else {
			// schedule init ASAP
			this.handler.sendEmptyMessage(1);
		}
	}

	/**
	 * Schedules NATIVE ENGINE deinit.
	 * 
	 * @param delayMillis relative delay for posting our request
	 */
	synchronized void scheduleDeinit(int delayMillis) {
		Logger.debug("SipService scheduling DEINIT - delay:"+delayMillis);

		// drop the enqueued init request
		this.deinitPending = false;

		// Only one deinit can be queued at a time; a second request does not reset its delay.
		if (!this.handler.hasMessages(2)) {
			this.handler.sendEmptyMessageDelayed(2, delayMillis);
			Logger.debug("SipService scheduled DEINIT");
		} else {
			Logger.error("SipService DEINIT already scheduled");
		}
	}

	/**
	 * Schedules service finish operation
	 */
	final synchronized void scheduleFinish() {
		Logger.debug("SipService scheduling FINISH");
		// A queued init wins over finish, and scheduleInit in turn removes any queued finish.
		if (!this.handler.hasMessages(1)) {
			this.handler.sendEmptyMessage(3);
			Logger.debug("SipService scheduled finish");
		} else {
			Logger.debug("SipService FINISH not scheduled because of pending INIT");
		}
	}

	@Override
	public void onDestroy()
	{
		Logger.info("SipService: onDestroy");
		// deinit runs on the calling thread here, not through the handler, and the handler thread
		// is stopped afterwards.
		deinit();
		this.handlerThread.quit();
		this.handlerThread = null;

		super.onDestroy();
		Logger.info("SipService: onDestroy finished");
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		Logger.info("SipService: onBind: " + intent);
		return binder;
	}

	@Override
	public boolean onUnbind(Intent intent)
	{
		Logger.info("SipService: onUnbind: " + intent);
		return super.onUnbind(intent);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Logger.info("SipService: onStartCommand: " + intent);
		scheduleInit();
		// START_STICKY asks the system to restart the service after it is killed, and the restart
		// comes back here to schedule init again.
		return START_STICKY;
	}

	/**
	 * Executes service deinit operation
	 */
	final void deinit()
	{
		try {

			releaseWifiLocks();

			Logger.debug("SipService deiniting...");

			// unregister deinit receiver, also when init failed after registering it
			if(deinitReceiver != null) {
				try {
					unregisterReceiver(deinitReceiver);
				}
				catch (Exception e) {
					Logger.error("SipService error while unregistering receiver");
				}

				deinitReceiver = null;
			}

			// Engine teardown runs only if the engine reports itself initialized; the locks and
			// the receiver are released in either case.
			if (SipEngine.isInitialized()) {
				Logger.info("SipService: Releasing...");

				if (sipEngine != null) {
					sipEngine.stop();
				}

				try {
					SipEngine.release();
				} catch (SipEngineException e) {
					Logger.exception(e);
				}

				Logger.info("SipService: Releasing - finished");

				Logger.debug("SipService deinited");
			}
			else {
				Logger.warn("SipService deinit skipped - service not inited");
			}

			// Replays an init that arrived while this deinit was queued, now that teardown is
			// done.
			if(this.deinitPending) {
				Logger.debug("SipService scheduling waiting INIT");
				this.deinitPending = false;
				scheduleInit();
			}

		} catch (Exception e) {
			// Every failure inside deinit is logged rather than thrown, so onDestroy always goes
			// on to quit the thread.
			Logger.error("SipService: Error while deiniting:"+e);
		}
	}

	private void postBroadcast(String action){
		this.handler.post(new ActionBroadcaster(this, action));
	}

	final synchronized void acquireWifiLocks() {

		WifiManager wifimanager = (WifiManager) this.getSystemService(Context.WIFI_SERVICE);

		// Each lock is created and acquired only when its static field is empty, and a failure
		// resets that field to null so a later call can try again.
		if (SipService.wifiLockFull == null) {
			try {
				Logger.debug("SipService acquiring WIFI_MODE_FULL wifi lock...");
				SipService.wifiLockFull = wifimanager.createWifiLock(WifiManager.WIFI_MODE_FULL, VippieApplication.class.getSimpleName());

				if (!SipService.wifiLockFull.isHeld()) {
					SipService.wifiLockFull.acquire();
					Logger.debug("SipService WIFI_MODE_FULL wifi lock acquired");
				}
			} catch (Exception e) {
				Logger.error("SipService Error acquiring WIFI_MODE_FULL wifi lock: " + e);
				SipService.wifiLockFull = null;
			}
		}

		if (SipService.wifiLockHighPerf == null) {
			try {
				Logger.debug("SipService acquiring WIFI_MODE_FULL_HIGH_PREF wifi lock...");
				SipService.wifiLockHighPerf = wifimanager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, VippieApplication.class.getSimpleName());

				if (!SipService.wifiLockHighPerf.isHeld()) {
					SipService.wifiLockHighPerf.acquire();
					Logger.debug("SipService WIFI_MODE_FULL_HIGH_PREF wifi lock acquired");
				}
			} catch (Exception e) {
				Logger.error("SipService Error acquiring WIFI_MODE_FULL_HIGH_PREF wifi lock: " + e);
				SipService.wifiLockHighPerf = null;
			}
		}
	}

	private synchronized void releaseWifiLocks() {
		if(SipService.wifiLockFull != null) {
			try {
				// A lock is released and its field cleared only when it is still held.
				if (SipService.wifiLockFull.isHeld()) {
					SipService.wifiLockFull.release();
					SipService.wifiLockFull = null;
					Logger.debug("SipService WIFI_MODE_FULL wifi lock released");
				}
			} catch(Exception e) {
				Logger.error("SipService Error releasing WIFI_MODE_FULL wifi lock: " + e);
			}
		}

		if(SipService.wifiLockHighPerf != null) {
			try {
				if (SipService.wifiLockHighPerf.isHeld()) {
					SipService.wifiLockHighPerf.release();
					SipService.wifiLockHighPerf = null;
					Logger.debug("SipService WIFI_MODE_FULL_HIGH_PREF wifi lock released");
				}
			} catch(Exception e) {
				Logger.error("SipService Error releasing WIFI_MODE_FULL_HIGH_PREF wifi lock: " + e);
			}
		}
	}
}
