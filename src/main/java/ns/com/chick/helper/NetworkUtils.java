package ns.com.chick.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /**
     * 0 when there is no connected network, 1 for wifi, 2 for mobile and 3 for any other type.
     */
    public static int getConnectionType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected())
            return 0;
        if (info.getType() == ConnectivityManager.TYPE_WIFI)
            return 1;
        if (info.getType() == ConnectivityManager.TYPE_MOBILE)
            return 2;
        return 3;
    }

    public static boolean isOnline(Context context) {
        return getConnectionType(context) != 0;
    }
}
