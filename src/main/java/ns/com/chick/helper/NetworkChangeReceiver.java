/*
 * Re-checks the category lock when a connectivity change broadcast arrives; other actions only
 * produce the receipt log. The connection type from NetworkUtils affects only the logged status,
 * where a type of 0 is logged as NotConnected.
 */
package ns.com.chick.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;

public class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {

        int conn = NetworkUtils.getConnectionType(context);
        String status = "";
        Log.e("Internet","Reciever");
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            if (conn == 0) {
                status = "NotConnected";
            } else {
                status = "Connected";
            }
            Log.d("Internet", status);
            // updateCategoryLock checks the online state itself, so this status string is not
            // passed along.
            AppUtils.updateCategoryLock();
        }
    }
}
