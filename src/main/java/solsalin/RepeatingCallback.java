/*
 * Runnable that calls callback.ok() each time it runs. While running is true, it posts itself
 * again on the handler after delayMillis, giving a fixed-interval repeat.
 */
package solsalin;

import android.os.Handler;

import com.kp.base.sdk.callback.KPCommonCallback;

public class RepeatingCallback implements Runnable{


    public Handler handler;
    public int delayMillis = 5000;
    /**
     * Starts false, so a caller must set it true for the repeat to continue past the first run.
     * Clearing it stops the repeat after the next run.
     */
    public boolean running = false;
    public KPCommonCallback callback;


    public RepeatingCallback(Handler handler,int delayMillis,KPCommonCallback callback) {
        this.handler = handler;
        this.delayMillis=delayMillis;
        this.callback=callback;
    }

    @Override
    public void run() {
        if(callback!=null) {
            callback.ok();
        }
        // 如果继续运行标志为真，则继续调用回调函数
        if (running) {
            handler.postDelayed(this, delayMillis);
        }
    }


}
