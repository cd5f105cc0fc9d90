package cn.pelralix.baselib.recyclerViewLayoutManager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A grid whose vertical scrolling can be turned off, for grids nested in a scrolling parent.
 */
public class CanSettingGridLayoutManager extends GridLayoutManager {
    private boolean canScrollVertical = true;

    public CanSettingGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public boolean getCanScrollVertical() {
        return canScrollVertical;
    }

    public void setCanScrollVertical(boolean canScrollVertical) {
        this.canScrollVertical = canScrollVertical;
    }

    @Override
    public boolean canScrollVertically() {
        return canScrollVertical && super.canScrollVertically();
    }
}
