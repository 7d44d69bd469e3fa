/*
 * Watches navigation inside a WebView. URLs that begin with one of three callback prefixes are
 * caught and passed once to the callback held on the overlay object, and every other URL gets the
 * default WebViewClient handling. The loading view is hidden when a page starts or finishes and
 * shown again when a resource error is reported.
 */
package elrorex;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.kp.base.sdk.callback.KPCommonCallback;
import com.kp.base.sdk.log.KPCombineLog;

public class CallbackWebViewClient extends WebViewClient {
    public final midetro.WebViewOverlay timer;
    public final TextView loadingView;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        KPCombineLog.i("" + url);
        KPCombineLog.i(url);
        // A URL that matches no prefix falls through to the default behaviour. A matching URL is
        // always consumed by returning true, even when no callback is set.
        if (!url.startsWith("kptwitter://callback") && !url.startsWith("twittersdk://callback") && !url.startsWith("kpsdk-twitter://callback"))
            return super.shouldOverrideUrlLoading(view, url);
        KPCommonCallback cb = timer.callback;
        if (cb != null) {
            cb.message(url);
            // The callback is cleared after its first delivery, so later callback URLs are
            // swallowed without notifying anyone.
            timer.callback = null;
            return true;
        }
        return true;
    }

    public CallbackWebViewClient(midetro.WebViewOverlay timer, TextView tv) {
        this.timer = timer;
        this.loadingView = tv;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        loadingView.setVisibility(View.VISIBLE);
    }
}
