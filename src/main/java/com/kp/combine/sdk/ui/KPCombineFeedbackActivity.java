/*
 * Full-screen feedback page that shows a web form in a WebView. onCreate reads the WebModel extra
 * and fits the window and a top spacer to notched screens. It then builds the page URL from the
 * app, user and role data in KPCombineAppData and passes it to loadWebView. The page talks back
 * through the jsCallNative JavaScript bridge, where a logout message closes the activity with
 * status 1, and through custom-scheme redirects passed to mCallback. Image picks the page asks for
 * go out through startActivityForResult and come back in onActivityResult, which answers the
 * stored ValueCallback and clears isFileChooserInProgress; onDestroy answers any callback still
 * pending.
 */
package com.kp.combine.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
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
import com.kp.base.sdk.constant.KPCombineConstant;
import com.kp.base.sdk.log.KPCombineLog;
import com.kp.base.sdk.model.KPCombineRoleModel;
import com.kp.base.sdk.model.KPCombineUserModel;
import com.kp.base.sdk.utils.KPResourceUtil;
import com.kp.base.sdk.utils.KPStrUtil;
import com.kp.combine.sdk.model.KPCombineAppData;
import com.kp.combine.sdk.utils.KPUIUtil;

import quatevel.WebModel;

import solsalin.LanguageHelper;
import solsalin.ScreenUtil;

import org.json.JSONObject;

/**
 * "意见反馈"界面
 */
public class KPCombineFeedbackActivity extends Activity implements View.OnClickListener {

    private static String TAG = KPCombineFeedbackActivity.class.getCanonicalName();

    private WebModel mWebModel;
    private KPCommonCallback mCallback;
    /**
     * Set when the page opens a file chooser and cleared only in onActivityResult; while it is
     * set, further chooser requests are refused.
     */
    private boolean isFileChooserInProgress = false;
    /**
     * Pending WebView upload callbacks; each is answered once, with null or an empty array on
     * cancel, and then set to null.
     */
    public ValueCallback<Uri> mUploadMessage;
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A notch, or a status bar taller than 80, marks the screen as a cutout screen for all the
        // layout choices below.
        boolean isLiuhai = ScreenUtil.hasNotch(this) || ScreenUtil.getStatusBarHeight(this) > 80;
        int statusBarHeight = ScreenUtil.getStatusBarHeight(this);
        int orientation = orientation();
        // The launching intent must carry a serializable WebModel under "webModel"; its title and
        // url are read further down.
        this.mWebModel = (WebModel) getIntent().getSerializableExtra("webModel");
        //显示在刘海区域
        if (isLiuhai) {
            // Cutout mode exists from Android 9 (API 28).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // Lets the window extend into the cutout area along the short screen edges.
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                getWindow().setAttributes(lp);
            }
            int color = getResources().getColor(KPResourceUtil.getColorId(this, "kp_combine_scroll_bar_gray_color"));
            getWindow().setStatusBarColor(color);
            getWindow().setNavigationBarColor(color);
            // Content is laid out behind the status and navigation bars, which is why the top
            // spacer below is sized to the status bar.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
        int id = KPResourceUtil.getId(this, "kp_combine_id_feedback_top");
        int layoutId = KPResourceUtil.getLayoutId(this, "kp_combine_activity_feedback");
        setContentView(layoutId);
        View view = this.findViewById(id);
        // Example: a notched portrait screen with statusBarHeight 96 gets a spacer 96 high above
        // the title bar; in landscape, without a notch, or at height 0, the spacer is removed with
        // GONE.
        if (isLiuhai && orientation == LinearLayout.VERTICAL && statusBarHeight > 0) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.height = statusBarHeight;
            view.setLayoutParams(lp);
        } else {
            view.setVisibility(View.GONE);
        }
        ImageView wMsgClose = this.findViewById(KPResourceUtil.getId(this, "kp_combine_id_webview_close_img"));
        wMsgClose.setOnClickListener(this);
        if (isLiuhai) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) wMsgClose.getLayoutParams();
            // On cutout screens the close button keeps a 0dp left margin in portrait and moves
            // 30dp in from the left in landscape.
            lp.leftMargin = KPUIUtil.dp2px(this, orientation() == LinearLayout.VERTICAL ? 0.0F : 30.0F);
            wMsgClose.setLayoutParams(lp);
        }
        id = KPResourceUtil.getId(this, "kp_combine_feedback_title");
        TextView title = (TextView) this.findViewById(id);
        title.setText(this.mWebModel.title);
        String url =this.getFeedbackUrl();
        KPCombineLog.i("url = " + url);
        // No callback is passed, so custom-scheme redirects from this page are consumed without
        // being reported anywhere.
        loadWebView(url, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KPCombineLog.i("移除了KPFeedbackActivity");
        // Answering pending callbacks with null releases the WebView's open file request when the
        // activity goes away in the middle of a pick.
        if(mUploadMessage !=null){
            mUploadMessage.onReceiveValue(null);
            mUploadMessage=null;
        }
        if(mUploadMessageForAndroid5 !=null){
            mUploadMessageForAndroid5.onReceiveValue(null);
            mUploadMessageForAndroid5=null;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    private String getFeedbackUrl() {
        // The app-wide feedback URL is the default; a non-null url in the WebModel replaces it.
        String url = KPCombineAppData.getInstance().feedbackUrl;
        String hostUrl = this.mWebModel.url;
        if (hostUrl != null) {
            url = hostUrl;
        }
        String newUrl;
        try {
            Uri parsedUri = Uri.parse(url);
            // buildUpon keeps any query already on the URL, and appendQueryParameter adds rather
            // than replaces, so a key that is already present appears twice.
            Uri.Builder buildUpon = parsedUri.buildUpon();
            String language = LanguageHelper.getLanguage().getLanguage();
            if (language != null) {
                buildUpon.appendQueryParameter("lang", language);
            }

            // Each parameter is added only when KPStrUtil.isEmpty does not flag its value, in this
            // order: lang, appId, uid, token, roleId, serverId, deviceId, and then isSdk=1 every
            // time. Example: with language en, appId 7 and no user, role or device, a URL without
            // a query gains ?lang=en&appId=7&isSdk=1.
            if(!KPStrUtil.isEmpty(KPCombineAppData.getInstance().appID)){
                buildUpon.appendQueryParameter("appId", KPCombineAppData.getInstance().appID);
            }

            // User and role fields are added only once the shared models have been filled; a null
            // model skips its pair of parameters.
            KPCombineUserModel userModel = KPCombineAppData.getInstance().userModel;
            KPCombineRoleModel roleModel = KPCombineAppData.getInstance().roleModel;

            //如果登录存在
            if (userModel != null) {
                if (!KPStrUtil.isEmpty(userModel.uid))
                    buildUpon.appendQueryParameter("uid", userModel.uid);
                if (!KPStrUtil.isEmpty(userModel.token))
                    buildUpon.appendQueryParameter("token", userModel.token);
            }

            //如果角色存在
            if (roleModel != null) {
                if (!KPStrUtil.isEmpty(roleModel.getRoleId()))
                    buildUpon.appendQueryParameter("roleId", roleModel.getRoleId());
                if (!KPStrUtil.isEmpty(roleModel.getServerId()))
                    buildUpon.appendQueryParameter("serverId", roleModel.getServerId());
            }

            if(!KPStrUtil.isEmpty(KPCombineAppData.getInstance().deviceID)){
                buildUpon.appendQueryParameter("deviceId", KPCombineAppData.getInstance().deviceID);
            }


            buildUpon.appendQueryParameter("isSdk", "1");
            if (!KPStrUtil.isEmpty(null)) {
                buildUpon.appendQueryParameter("path", null);
            }

            newUrl = buildUpon.build().toString();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while building falls back to the unchanged base URL, so the page still
            // loads, just without the extra parameters.
            newUrl = url;
        }
        return newUrl;
    }

    /**
     * 选择文件 5.0 以上
     */
    private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> filePathCallback) {
        // The callback is stored before launching so onActivityResult can deliver the picked image
        // to it; the chooser offers only image MIME types.
        mUploadMessageForAndroid5 = filePathCallback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, intent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        // This request code routes the result to the Uri[] branch of onActivityResult.
        startActivityForResult(chooserIntent, KPCombineConstant.KP_COMBINE_RESULT_CODE_FILE_CHOOSER__FOR_ANDROID_5);
    }

    /**
     * 选择文件 5.0 以下
     */
    private void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
        // Single-Uri variant; its result is answered through the single-Uri branch of
        // onActivityResult.
        mUploadMessage = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "File Chooser"), KPCombineConstant.KP_COMBINE_RESULT_CODE_FILE_CHOOSER);
    }


    private int orientation() {
        int orientation = getResources().getConfiguration().orientation;
        // Portrait maps to VERTICAL; landscape and undefined both map to HORIZONTAL, which
        // onCreate treats as not portrait.
        return orientation == Configuration.ORIENTATION_PORTRAIT ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL;
    }

    public void closeAction(int status) {
        // Only status 1 sets RESULT_OK with a "status" extra; any other status finishes without
        // calling setResult, so the caller sees RESULT_CANCELED.
        if (status == 1) {
            Intent intent = new Intent();
            intent.putExtra("status", status);
            setResult(Activity.RESULT_OK, intent);
        }
        this.finish();
    }

    @Override
    public void onClick(View arg) {
        // The close button's id is looked up by name on every click and compared with the clicked
        // view's id.
        if (arg.getId() == KPResourceUtil.getId(this, "kp_combine_id_webview_close_img")) {
            hideDialog();
        }
    }

    public void hideDialog() {
        KPCombineLog.i("关闭 WebView");
        closeAction(0);
    }

    @JavascriptInterface
    public void jsCallAndroid(String json_str) {
        Log.i(TAG, "message = " + json_str);
        try {
            JSONObject json = new JSONObject(json_str);
            Log.i(TAG, "param = " + json.toString());
            String method = json.optString("method");
            if (method != null && method.equals("logout")) {
                closeAction(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void loadWebView(String load_url, KPCommonCallback callback) {
        // Replaces any earlier callback; it is cleared after the first matching redirect, so each
        // load reports at most once.
        mCallback = callback;
        int wId = KPResourceUtil.getId(this, "kp_combine_id_webview");
        int wMsgId = KPResourceUtil.getId(this, "kp_combine_id_webview_msg");
        WebView webView = this.findViewById(wId);
        TextView wMsg = this.findViewById(wMsgId);
        wMsg.setText(LanguageHelper.translate("kp_combine_webview_err_msg"));
        // Registers this activity as the bridge object, so every @JavascriptInterface method on it
        // can be called from the page.
        webView.addJavascriptInterface(this, "jsCallNative");

        ProgressBar progressBar = this.findViewById(KPResourceUtil.getId(this, "kp_combine_progress_bar"));
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // The bar hides at 100 and is shown with the current progress at any lower value.
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(progress);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // A second request while one is pending returns false, which tells the WebView
                // this request is not handled and its callback will not be answered here.
                if (isFileChooserInProgress) {
                    KPCombineLog.i("文件处理中~~");
                    return false;
                }
                // Returning true commits this activity to answering filePathCallback later, in
                // onActivityResult or onDestroy.
                isFileChooserInProgress = true;
                openFileChooserImplForAndroid5(filePathCallback);
                return true;
            }
        });

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // The error text is hidden whenever a load starts or finishes and shown when a
                // resource fails.
                wMsg.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                wMsg.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                wMsg.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                KPCombineLog.i("webview callback = " + url);
                KPCombineLog.i(url);
                // Redirects to any of the three callback schemes are intercepted. The full URL
                // goes to mCallback once, and true keeps the WebView from navigating to the custom
                // scheme; other URLs get the default handling.
                boolean isCallback = url.startsWith("kptwitter://callback")
                        || url.startsWith("twittersdk://callback")
                        || url.startsWith("kpsdk-twitter://callback");

                if (isCallback) {
                    if (mCallback != null) {
                        mCallback.message(url);
                        mCallback = null;
                    }
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        });

        ImageView wClose = this.findViewById(KPResourceUtil.getId(this, "kp_combine_id_webview_close_img"));
        wClose.setOnClickListener(this);
        WebSettings settings = webView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        settings.setBlockNetworkImage(false);
        settings.setBlockNetworkLoads(false);
        //开启 JavaScript
        settings.setJavaScriptEnabled(true);
        //允许 JS 打开新的 Window
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setDisplayZoomControls(false);
        settings.setAllowFileAccess(true);
        settings.setDatabaseEnabled(true);
        webView.setVerticalScrollbarOverlay(false);
        settings.setUseWideViewPort(true);
        // Later calls in this list override earlier ones, so zoom ends up supported, with built-in
        // gestures on and on-screen controls off.
        settings.setBuiltInZoomControls(true); // 显示放大缩小
        settings.setDisplayZoomControls(false);
        settings.setSupportZoom(true); // 可以缩放
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        webView.loadUrl(load_url);
    }

    /**
     * 强制横竖屏
     */
    public void setOrientation(int orientation) {
        setRequestedOrientation(orientation);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are ignored and leave isFileChooserInProgress unchanged.
        if (requestCode != KPCombineConstant.KP_COMBINE_RESULT_CODE_FILE_CHOOSER && requestCode != KPCombineConstant.KP_COMBINE_RESULT_CODE_FILE_CHOOSER__FOR_ANDROID_5) {
            return;
        }

        // 可能会有框框弹出或者弹出选择文件, 如果用户没脸选 没点确认, 就会走这里, 兼容下
        Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();

        // The Uri[] branch answers a cancel with an empty array and the single-Uri branch with
        // null; either answer frees the WebView for the next pick.
        switch (requestCode) {
            case KPCombineConstant.KP_COMBINE_RESULT_CODE_FILE_CHOOSER__FOR_ANDROID_5:
                if (mUploadMessageForAndroid5 == null) {
                    return;
                }
                if (result != null) {
                    mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});
                } else {
                    mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
                }
                mUploadMessageForAndroid5 = null;
                break;
            case KPCombineConstant.KP_COMBINE_RESULT_CODE_FILE_CHOOSER:
                if (mUploadMessage == null) {
                    return;
                }
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
                break;
        }

        // Clearing the flag here lets onShowFileChooser accept the next request.
        isFileChooserInProgress = false;
    }

}
