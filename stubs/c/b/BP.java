// Stand-in for the Bmob Pay billing service: there is no payment service here, so every payment fails (unpaid).
package c.b;

import android.os.Handler;
import android.os.Looper;

public class BP {
    private static final int CODE_UNAVAILABLE = -1;

    public static void pay(String title, String descr, double price, int payType, final PListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.fail(CODE_UNAVAILABLE, "支付不可用 / payment is unavailable");
            }
        });
    }
}
