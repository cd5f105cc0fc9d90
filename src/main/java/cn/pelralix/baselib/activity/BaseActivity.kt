/*
 * Base screen that runs the setup hooks once the activity is created. It also owns one reusable
 * loading dialog, which is shown with a message, hidden on request and dismissed before the screen
 * is destroyed.
 */
package cn.pelralix.baselib.activity

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import cn.pelralix.baselib.dialog.LoadingDialog

/**
 * Subclasses set their layout before calling super.onCreate, which then runs the hooks in the
 * order initView, initListener, initData, setActionBar.
 */
abstract class BaseActivity : AppCompatActivity() {
    /**
     * Created on the first show and reused after that; until then it is null, so hiding before any
     * show does nothing.
     */
    private var loadingDialog: LoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initListener()
        initData()
        setActionBar()
    }

    abstract fun initView()

    abstract fun initListener()

    abstract fun initData()

    abstract fun setActionBar()

    fun showLoadingDialog(msg: String) {
        if (loadingDialog == null) loadingDialog = LoadingDialog(this)
        loadingDialog!!.setLoadingInfo(msg).show()
    }

    fun hideLoadingDialog() {
        loadingDialog?.dismiss()
    }

    override fun onDestroy() {
        hideLoadingDialog()
        super.onDestroy()
    }
}
