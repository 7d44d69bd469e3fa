/*
 * Mirrors WebView load progress on a progress bar, which stays visible and tracks each value below
 * 100.
 */
package elrorex;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class ProgressWebChromeClient extends WebChromeClient {
    public final ProgressBar progressBar;

    public ProgressWebChromeClient(elrorex.ResendCountdownTimer timer, ProgressBar pb) {
        this.progressBar = pb;
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        // Only a value of exactly 100 hides the bar.
        if (newProgress == 100) {
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(newProgress);
        }
    }
}
