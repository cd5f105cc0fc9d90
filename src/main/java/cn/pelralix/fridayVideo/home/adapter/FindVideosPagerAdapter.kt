/*
 * Supplies a view pager with four video-list fragments: TV series, movies, variety shows and
 * cartoons. The fragments are created once when the adapter is built and are then served by
 * position. getPageTitle gives each position its tab label.
 */
package cn.pelralix.fridayVideo.home.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

import cn.pelralix.fridayVideo.video.FindCartoonListFragment
import cn.pelralix.fridayVideo.video.FindMovieListFragment
import cn.pelralix.fridayVideo.video.FindPlayListFragment
import cn.pelralix.fridayVideo.video.FindTVListFragment

class FindVideosPagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm) {

    /**
     * Fragments are held here, so each position always returns the same instance. The order they
     * are added must match the position labels in getPageTitle.
     */
    private val fragments = ArrayList<Fragment>()

    init {
        fragments.add(FindTVListFragment.newInstance("", ""))
        fragments.add(FindMovieListFragment.newInstance("", ""))
        fragments.add(FindPlayListFragment.newInstance("", ""))
        fragments.add(FindCartoonListFragment.newInstance("", ""))
    }

    override fun getItem(position: Int): Fragment {
         return fragments[position]
    }

    override fun getCount(): Int {
         return fragments.size
    }

    /**
     * Only positions 0 to 3 have labels; any other position gets "--" rather than an exception.
     */
    override fun getPageTitle(position: Int): CharSequence {
        return when (position) {
            0 -> "电视剧"
            1 -> "电影"
            2 -> "综艺"
            3 -> "动漫"
            else -> "--"
        }
    }
}
