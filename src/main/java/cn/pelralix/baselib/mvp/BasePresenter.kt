/*
 * Contract for presenters, where start begins the presenter's work.
 */
package cn.pelralix.baselib.mvp

interface BasePresenter {
    fun start()
}
