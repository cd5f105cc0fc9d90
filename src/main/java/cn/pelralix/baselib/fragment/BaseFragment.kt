package cn.pelralix.baselib.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import cn.pelralix.baselib.dialog.LoadingDialog

/**
 * Subclasses inflate their own view; the hooks run once it exists, in the order initView,
 * initListener, initData.
 */
abstract class BaseFragment : Fragment() {
    private var loadingDialog: LoadingDialog? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initListener()
        initData()
    }

    abstract fun initView()

    abstract fun initListener()

    abstract fun initData()

    /** The fragment's view, which must exist. */
    fun requireView(): View = view ?: throw IllegalStateException("Fragment $this has no view")

    fun showLoadingDialog(msg: String) {
        val context = context ?: return
        if (loadingDialog == null) loadingDialog = LoadingDialog(context)
        loadingDialog!!.setLoadingInfo(msg).show()
    }

    fun hideLoadingDialog() {
        loadingDialog?.dismiss()
    }

    override fun onDestroyView() {
        hideLoadingDialog()
        super.onDestroyView()
    }
}
