/*
 * Shows a web page inside the app in a WebView, with a toolbar, a progress bar and
 * pull-to-refresh. Callers launch it through start or getIntent, which put the URL and an optional
 * title into intent extras. initData reads those extras, sets the toolbar title and loads the
 * page. initListener makes a refresh reload the page, keeps http links inside the WebView, sends
 * other schemes to external apps, and updates the progress bar and title from page events. Back
 * steps through the WebView history before closing.
 */
package cn.pelralix.fridayVideo.web

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.Toolbar
import android.util.Log
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import cn.pelralix.baselib.activity.BaseActivity
import cn.pelralix.fridayVideo.R

class WebActivity : BaseActivity() {

    /**
     * Filled from the intent extras in initData; both stay null until then.
     */
    private var url: String? = null
    private var title: String? = null

    companion object {
        private val TAG = WebActivity::class.java.simpleName
        /**
         * Keys shared by the two builders below and read back in initData.
         */
        val EXTRA_URL = "web-url"
        val EXTRA_TITLE = "web-title"
        @JvmOverloads
        fun start(context: Context, url: String, title: String = "") {
            val intent: Intent = Intent(context, WebActivity::class.java)
            intent.putExtra(EXTRA_URL, url)
            intent.putExtra(EXTRA_TITLE, title)
            context.startActivity(intent)
        }
        @JvmOverloads
        fun getIntent(context: Context, url: String, title: String = ""): Intent {
            val intent: Intent = Intent(context, WebActivity::class.java)
            intent.putExtra(EXTRA_URL, url)
            intent.putExtra(EXTRA_TITLE, title)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout is set before super.onCreate, so any view lookups made during the base
        // class's creation find this layout.
        setContentView(R.layout.activity_web)
        super.onCreate(savedInstanceState)
    }

    override fun initView() {

    }

    override fun initListener() {
        // The refresh spinner is not stopped here; onProgressChanged clears it when loading
        // reaches 100.
        findViewById<SwipeRefreshLayout>(R.id.srlContent).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                Log.d(TAG, "onRefresh: 激活刷新")
                findViewById<WebView>(R.id.wvBrowser).reload()
            }
        })
        findViewById<WebView>(R.id.wvBrowser).settings.javaScriptEnabled = true
        findViewById<WebView>(R.id.wvBrowser).webViewClient = object : WebViewClient() {
            // 点击浏览器中的链接通过内置浏览器呈现给用户
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Returning true means the link was handled here. For example, an http or https
                // link reloads this WebView, while a tel: link opens an external app if one
                // resolves.
                if (url.startsWith("http") || url.startsWith("https")) {
                    view.loadUrl(url)
                } else {
                    // 非http链接交给能处理它的外部应用打开
                    val intent: Intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    // With no matching app, returning false leaves the URL to the WebView's
                    // default handling.
                    if (intent.resolveActivity(packageManager) != null) {
                        startActivity(intent)
                    } else {
                        return false
                    }
                }
                return true
            }
        }
        findViewById<WebView>(R.id.wvBrowser).webChromeClient = object : WebChromeClient() {
            // 页面加载进度
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                // At 100 the bar hides and the refresh indicator stops; at 40 the bar shows 40.
                if (newProgress == 100) {
                    findViewById<ProgressBar>(R.id.pbWeb).visibility = View.GONE
                    findViewById<SwipeRefreshLayout>(R.id.srlContent).isRefreshing = false
                } else {
                    findViewById<ProgressBar>(R.id.pbWeb).visibility = View.VISIBLE
                    findViewById<ProgressBar>(R.id.pbWeb).progress = newProgress
                }
                super.onProgressChanged(view, newProgress)
            }
            // 网页标题
            override fun onReceivedTitle(view: WebView, title: String) {
                // The page's own title replaces the one passed in the intent.
                findViewById<Toolbar>(R.id.toolbar).title = title
                super.onReceivedTitle(view, title)
            }
        }
    }

    override fun initData() {
        if (intent == null) {
            Throwable("intent为空")
        } else {
            url = intent.getStringExtra(EXTRA_URL)
            title = intent.getStringExtra(EXTRA_TITLE)
            // A missing or empty URL skips the title, the page load and the notification cancel.
            if (url == null || url!!.isEmpty()) {
                Throwable("网址出错")
            } else {
                // 设置标题
                if (title != null) {
                    findViewById<Toolbar>(R.id.toolbar).title = title
                }
                // 加载网页
                findViewById<WebView>(R.id.wvBrowser).loadUrl(url)
                // 取消通知
                val notificationManager: NotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // Dismisses a posted notification once a valid page is loaded; the id must match
                // the one it was posted with.
                notificationManager.cancel(10)
            }
        }
    }

    override fun setActionBar() {
        // The navigation icon closes the screen at once, ignoring WebView history.
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            finish()
        }
    }

    // 浏览器返回操作
    override fun onBackPressed() {
        // Back walks the WebView history first and closes the screen only when no earlier page is
        // left.
        if (findViewById<WebView>(R.id.wvBrowser).canGoBack()) {
            findViewById<WebView>(R.id.wvBrowser).goBack()
        } else {
            finish()
        }
    }
}
