/*
 * Shows one web page whose URL comes from the "url" extra, in a WebView with JavaScript on,
 * caching off and zoom off. A WebViewClient shows the progress bar while a page loads, hides it
 * when loading ends, and blocks one fixed address with a toast. A WebChromeClient updates the
 * bar's progress, logs page titles and turns JavaScript alerts into native dialogs. The activity
 * is exposed to page scripts under the name "android", the back key walks the WebView history
 * before leaving, and onDestroy releases the WebView.
 */
package com.nortenia.android.ui.activity;

import android.app.AlertDialog;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.nortenia.android.R;
import com.nortenia.android.ui.base.QLActivity;
import com.nortenia.util.util.GALogger;

/**
 * 共同的WebviewActivity
 */

public class WebviewActivity extends QLActivity {
    private static final String TAG = WebviewActivity.class.getSimpleName();
    private WebView webView;
    private ProgressBar progressBar;
    /**
     * Read once in onCreateBaseView. An empty or missing value means no page is loaded and the
     * WebView stays blank.
     */
    private String intentUrl;

    /**
     * Used for FragmentActivity callers. Any other Context goes to the next overload, which adds
     * NEW_TASK when the context is not an activity.
     */
    public static void startThis(String url, FragmentActivity activity) {
        Intent intent = new Intent(activity, WebviewActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }
    public static void startThis(String url, Context activity) {
        Intent intent = new Intent(activity, WebviewActivity.class);
        intent.putExtra("url", url);
        // Push messages open it from the application context, which needs a new task.
        if (!(activity instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
    @Override
    protected void onCreateBaseView(@Nullable Bundle savedInstanceState) {
        GALogger.d(TAG,"onCreateBaseView  init    ");
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        intentUrl = getIntent().getStringExtra("url");
        webView = (WebView) findViewById(R.id.webview);

        //设置url
        if(!TextUtils.isEmpty(intentUrl)){
            webView.loadUrl(intentUrl);
        }

        //Java与JavaScript交互  将this对象映射为  android
        webView.addJavascriptInterface(this,"android");
        /**
         * 设置获取webview加载的进度
         * */
        webView.setWebChromeClient(webChromeClient);
        /**
         * 设置拦截某个请求
         * */
        webView.setWebViewClient(webViewClient);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes every load fetch from the network instead of the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }


    /**
     * html调用客户端
     *
     * @param text
     */
    @JavascriptInterface
    public void getClient(String text) {
        Log.i("ansen", "html调用客户端:" + text);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        //返回上一个页面
        Log.i("ansen", "是否有上一个页面:" + webView.canGoBack());
        // The history check comes first, so back steps to the previous page while there is one. On
        // the first page, and for every other key, the default handling applies.
        if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 设置拦截某个请求
     * */
    private WebViewClient webViewClient = new WebViewClient() {
        //载入网页结束的时候
        @Override
        public void onPageFinished(WebView view, String url) {
            // Paired with onPageStarted, so the bar is visible only between the start and end of
            // each page load.
            progressBar.setVisibility(View.GONE);
        }

        //开始载入网页的时候
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
        }

        //点击的时候，如果shouldOverrideUrlLoading 回掉返回true的时候
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("ansen", "拦截url:" + url);
            // Only this exact string, trailing slash included, is blocked. Returning true stops
            // the WebView from loading it, and every other URL falls back to the default handling,
            // which lets the WebView load it.
            if (url.equals("http://www.google.com/")) {
                Toast.makeText(WebviewActivity.this, "国内不能访问google,拦截该url", Toast.LENGTH_LONG).show();
                return true;//表示我已经处理过了
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    };






    /**
     * Both client fields are created when the activity object is constructed, so they already
     * exist when onCreateBaseView installs them. They use progressBar only inside callbacks, after
     * it has been found.
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {

            //Dialog对话框
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setMessage(message)
                    .setPositiveButton(getResources().getString(R.string.confirm), null);
            builder.setCancelable(false);//点击对话框外不会让对话框消失，也不会出发dialog的cancel事件
            AlertDialog dialog = builder.create();
            dialog.show();
            // The alert is confirmed right after the dialog is shown, so the page script carries
            // on without waiting. The dialog's button only closes the dialog.
            result.confirm();//处理结果为确定状态同时唤醒WebCore线程

            return true;//处理了JS
        }

        /**
         * 接收网页的标题
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.i("ansen", "网页标题:" + title);
        }

        /**
         * 获取Web页中的进度，并且数值改变的时候
         * @param view
         * @param newProgress
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // newProgress runs from 0 to 100 and is passed to the bar unchanged.
            progressBar.setProgress(newProgress);//设置进度值
        }
    };

    /**
     * ==============================================================ActivityLifeCircle start=============================================================
     */

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The field is cleared after destroy, so nothing should use webView after this point.
        webView.destroy();
        webView = null;
    }
    /**
     * ==============================================================ActivityLifeCircle end===============================================================
     */
}
