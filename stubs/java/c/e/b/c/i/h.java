package c.e.b.c.i;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Play services Task: an already finished task. m is isSuccessful, b is
 * addOnCompleteListener(activity, listener), which calls the listener on the main thread.
 */
public class h<T> {

    public final boolean successful;
    public final T result;

    public h(boolean successful, T result) {
        this.successful = successful;
        this.result = result;
    }

    public boolean m() {
        return successful;
    }

    public h<T> b(Activity activity, final c_2<T> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a(h.this);
            }
        });
        return this;
    }
}
