package ph;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

/** Stand-in for the OpenCV Manager connection (not served): a connection that keeps the bound service. */
public final class ServiceConnectionHolder {
    public IBinder service;

    public final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = binder;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    public ServiceConnectionHolder(Context context) {
    }
}
