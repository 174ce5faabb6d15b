/*
 * Stops BootService on message 0, which StartupKillerThread sends when it finishes; other codes
 * are ignored.
 */
package com.valdaza.apps.memory.manager.service;

import android.os.Handler;
import android.os.Message;

final class StopServiceHandler extends Handler {
	
	final BootService service;
	
	StopServiceHandler(BootService service) {
		this.service = service;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			service.stopSelf();
			break;
		}
	}
}
