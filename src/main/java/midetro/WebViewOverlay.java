/*
 * Shows a URL in a WebView inside a full-screen layout added over the activity's content, with a
 * progress bar, an error notice and a close image. Before loading, show appends the current
 * language and app id as query parameters. A single static instance uses the opened flag so that
 * only one overlay is up until close runs. The callback gets message when the page navigates to
 * one of the recognised callback URLs, and gets close when the overlay is closed. Each of these
 * clears the callback, so it fires at most once.
 */
package midetro;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kp.base.sdk.callback.KPCommonCallback;
import com.kp.base.sdk.log.KPCombineLog;
import com.kp.base.sdk.utils.KPResourceUtil;
import com.kp.combine.sdk.model.KPCombineAppData;
import com.kp.combine.sdk.utils.KPUIUtil;

import solsalin.LanguageHelper;
import solsalin.ScreenUtil;
import kpcombines.BaseDialog;

/**
 * webview弹窗
 */
public class WebViewOverlay extends BaseDialog {

    public static WebViewOverlay instance;
    public Activity activity;
    public KPCommonCallback callback;
    /**
     * Set by show and cleared only by close; while it is true, further show calls add no view.
     */
    public boolean opened = false;

    public static WebViewOverlay getInstance() {
        if(instance == null) {
            instance = new WebViewOverlay();
        }
        return instance;
    }


    public void show(Activity activity, String url, KPCommonCallback callback) {
        // The callback is replaced before the opened check, so calling show while the overlay is
        // already open still swaps in the new callback even though nothing is loaded.
        this.callback = callback;
        // If parsing or appending throws, the exception is printed and the original url is loaded
        // unchanged.
        try {

            Uri oldUri = Uri.parse(url);
            Uri.Builder newUri = oldUri.buildUpon();
            // Each parameter is added only when non-null. For example, with language "en", a url
            // ending in ?a=1 becomes ?a=1&lang=en, followed by &appId= and the app id.
            if(LanguageHelper.getLanguage().getLanguage() != null) {
                newUri.appendQueryParameter("lang", LanguageHelper.getLanguage().getLanguage());
            }
            if(KPCombineAppData.getInstance().appID != null) {
                newUri.appendQueryParameter("appId", KPCombineAppData.getInstance().appID);
            }
            url = newUri.build().toString();

        } catch(Exception e) {
            e.printStackTrace();
        }
        if(opened) {
            return;
        }
        opened = true;

        KPCombineLog.i("url = " + url);

        this.activity = activity;

        int layoutId = KPResourceUtil.getLayoutId(activity, "kp_combine_webview");
        view = LayoutInflater.from(this.activity).inflate(layoutId, null, true);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        );
        this.activity.addContentView(view, params);

        int id_webview = KPResourceUtil.getId(activity, "id_webview");
        int id_webview_msg = KPResourceUtil.getId(activity, "id_webview_msg");
        final WebView webView = (WebView)view.findViewById(id_webview);
        final TextView message = (TextView)view.findViewById(id_webview_msg);
        message.setText(LanguageHelper.translate("kp_webview_err_msg"));
        int progress_bar = KPResourceUtil.getId(activity, "progress_bar");
        final ProgressBar progressBar = (ProgressBar)view.findViewById(progress_bar);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress runs from 0 to 100; the bar is hidden at 100 and shown with the value
                // for anything lower.
                if(newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                KPCombineLog.i("webview callback = " + url);
                KPCombineLog.i(url);

                // Any of these three prefixes ends the flow: the full URL, query included, goes to
                // the callback, and returning true stops the WebView from loading it.
                if(
                    url.startsWith("kptwitter://callback")
                        || url.startsWith("twittersdk://callback")
                        || url.startsWith("kpsdk-twitter://callback")
                ) {
                    KPCommonCallback c = WebViewOverlay.this.callback;
                    if (c != null) {
                        c.message(url);
                        // Clearing the callback means a repeated redirect and the later close() no
                        // longer reach this callback.
                        WebViewOverlay.this.callback = null;
                    }
                    return true;
                }

                // Other URLs take the default handling and load in this WebView.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The error notice of a failed page stays; onPageStarted hides it for the next one.
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Each new page load hides any error notice left by an earlier failure.
                message.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only a failure of the main document shows the notice; failed images or scripts
                // inside the page are ignored.
                if (request.isForMainFrame()) {
                    message.setVisibility(View.VISIBLE);
                }
            }
        });

        int id_webview_close_img = KPResourceUtil.getId(activity, "id_webview_close_img");
        ImageView imgClose = (ImageView)view.findViewById(id_webview_close_img);
        imgClose.setOnClickListener(this);

        // On notched screens the close image is moved away from the cutout. Portrait uses a 30dp
        // top and 10dp right margin, and landscape uses 20dp and 30dp. The cast requires the
        // image's parent in the layout to be a RelativeLayout.
        if(ScreenUtil.hasNotch(this.activity)){
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imgClose.getLayoutParams();
            if (this.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
                layoutParams.topMargin = KPUIUtil.dp2px(this.activity, 30);
                layoutParams.rightMargin = KPUIUtil.dp2px(this.activity, 10);
            }else{
                layoutParams.topMargin = KPUIUtil.dp2px(this.activity, 20);
                layoutParams.rightMargin = KPUIUtil.dp2px(this.activity, 30);
            }
            imgClose.setLayoutParams(layoutParams);
        }

        WebSettings webSettings = webView.getSettings();
        // The mixed-content setting exists from API 21; on older devices the platform default
        // applies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.loadUrl(url);
    }

    @Override
    public void onViewClick(View v) {
        // The id is resolved by name on each click; only the close image closes the overlay.
        int id_webview_close_img = KPResourceUtil.getId(activity, "id_webview_close_img");
        if(v.getId() == id_webview_close_img) {
            close();
        }
    }

    public void close(){
        KPCombineLog.i("关闭 WebView");

        // The flag is reset before anything else, so a later show can open the overlay again even
        // if view is null.
        opened = false;

        if(view != null) {
            ViewGroup parent = (ViewGroup)view.getParent();
            if(parent != null) {
                parent.removeView(view);
            }

        }

        // The close callback runs only when no callback URL was intercepted first, because that
        // path already set callback to null.
        if(callback != null) {
            callback.close();
            callback = null;
        }
    }
}
