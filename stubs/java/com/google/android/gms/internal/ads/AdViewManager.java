// Stand-in for Google Mobile Ads' internal ad view manager.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

/**
 * The ad view manager, a remote interface.
 */
public interface AdViewManager {
    void destroy() throws RemoteException;
}
