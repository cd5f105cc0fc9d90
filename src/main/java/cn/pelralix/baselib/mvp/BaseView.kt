/*
 * View contract holding a presenter of type T, plus loading-state callbacks.
 */
package cn.pelralix.baselib.mvp

interface BaseView<T> {
    var presenter: T

    fun showMsg(msg: String)

    fun inLoading(msg: String = "加载中...")

    fun onLoadCompleted()

    fun onLoadNull()
}
