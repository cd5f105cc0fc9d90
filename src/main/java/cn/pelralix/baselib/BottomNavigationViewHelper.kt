package cn.pelralix.baselib

import android.support.design.bottomnavigation.LabelVisibilityMode
import android.support.design.widget.BottomNavigationView

object BottomNavigationViewHelper {
    /** Shows every item's label and keeps the items from shifting when one is selected. */
    fun disableShiftMode(view: BottomNavigationView) {
        view.labelVisibilityMode = LabelVisibilityMode.LABEL_VISIBILITY_LABELED
        view.isItemHorizontalTranslationEnabled = false
    }
}
