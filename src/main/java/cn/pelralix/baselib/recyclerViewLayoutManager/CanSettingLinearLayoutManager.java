package cn.pelralix.baselib.recyclerViewLayoutManager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A list whose vertical scrolling can be turned off, for lists nested in a scrolling parent.
 */
public class CanSettingLinearLayoutManager extends LinearLayoutManager {
    private boolean canScrollVertical = true;

    public CanSettingLinearLayoutManager(Context context) {
        super(context);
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
