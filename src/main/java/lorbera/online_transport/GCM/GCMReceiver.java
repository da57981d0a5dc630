/*
 * Points the GCM broadcast receiver at the intent service class, given by its fully qualified
 * name.
 */
package lorbera.online_transport.GCM;

import android.content.Context;

import com.google.android.gcm.GCMBroadcastReceiver;

public class GCMReceiver extends GCMBroadcastReceiver {

	@Override
	protected String getGCMIntentServiceClassName(Context context) {
		return "lorbera.online_transport.GCM.GCMIntentService";
	}

}
