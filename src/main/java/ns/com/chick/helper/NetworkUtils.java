package ns.com.chick.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /**
     * 0 when there is no connected network and 1 for any connected one: the callers only test
     * for 0.
     */
    public static int getConnectionType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info == null || !info.isConnected() ? 0 : 1;
    }

    public static boolean isOnline(Context context) {
        return getConnectionType(context) != 0;
    }
}
