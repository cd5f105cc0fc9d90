/*
 * Hosts the main screen, where a bottom navigation bar switches among five fragments in the
 * flContent container. Each fragment is created on its first selection and kept in a nullable
 * field. Later selections hide every existing fragment and show the chosen one, so each fragment's
 * state survives tab switches. onCreate places FindFragment first and the listener takes over
 * after that, while the back key goes to the video player before the activity.
 */
package cn.pelralix.fridayVideo.home

import android.os.Bundle
import android.support.design.widget.BottomNavigationView
import android.support.v4.app.FragmentTransaction
import android.support.v7.app.AppCompatActivity

import cn.bmob.v3.update.BmobUpdateAgent
import cn.jzvd.JZVideoPlayer
import cn.pelralix.baselib.BottomNavigationViewHelper
import cn.pelralix.fridayVideo.R
import cn.pelralix.fridayVideo.video.view.ShortVideoListFragment

import kotlinx.android.synthetic.main.activity_home.*

class HomeActivity : AppCompatActivity() {

    // Each selection uses one transaction: hide all, then show or add the chosen fragment, then
    // commit. Returning true marks the item as selected. An unmatched id falls through to false,
    // and its transaction is never committed.
    private val mOnNavigationItemSelectedListener = BottomNavigationView.OnNavigationItemSelectedListener { item ->
        val transaction = supportFragmentManager.beginTransaction()
        hideAllFragment(transaction)
        // As coded, navigation_home shows FindFragment, navigation_find shows
        // ShortVideoListFragment, navigation_home_page shows HomeFragment and
        // navigation_make_money shows ArticlesFragment.
        when (item.itemId) {
            R.id.navigation_my -> {
                if (myFragment != null)
                    transaction.show(myFragment!!)
                else {
                    myFragment = MyFragment.newInstance("", "")
                    transaction.add(R.id.flContent, myFragment!!)
                }
                transaction.commit()
                return@OnNavigationItemSelectedListener true
            }
            R.id.navigation_home -> {
                if (findFragment != null)
                    transaction.show(findFragment!!)
                else {
                    findFragment = FindFragment.newInstance("", "")
                    transaction.add(R.id.flContent, findFragment!!)
                }
                transaction.commit()
                return@OnNavigationItemSelectedListener true
            }
            R.id.navigation_find -> {
                if (shortVideoFragment != null)
                    transaction.show(shortVideoFragment!!)
                else {
                    shortVideoFragment = ShortVideoListFragment.newInstance("", "")
                    transaction.add(R.id.flContent, shortVideoFragment!!)
                }
                transaction.commit()
                return@OnNavigationItemSelectedListener true
            }
            R.id.navigation_home_page -> {
                if (homeFragment != null)
                    transaction.show(homeFragment!!)
                else {
                    homeFragment = HomeFragment.newInstance("", "")
                    transaction.add(R.id.flContent, homeFragment!!)
                }
                transaction.commit()
                return@OnNavigationItemSelectedListener true
            }
            R.id.navigation_make_money -> {
                if (articlesFragment != null)
                    transaction.show(articlesFragment!!)
                else {
                    articlesFragment = ArticlesFragment.newInstance("", "")
                    transaction.add(R.id.flContent, articlesFragment!!)
                }
                transaction.commit()
                return@OnNavigationItemSelectedListener true
            }

        }
        false
    }

    // Each field stays null until its tab is first chosen; a non-null value means that fragment
    // has already been placed in flContent.
    private var myFragment: MyFragment? = null
    private var findFragment: FindFragment? = null
    private var shortVideoFragment: ShortVideoListFragment? = null
    private var articlesFragment: ArticlesFragment? = null
    private var homeFragment: HomeFragment? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)

        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener)
        BottomNavigationViewHelper.disableShiftMode(navigation)

        // Because findFragment is assigned here, the first tap on navigation_home shows this
        // instance instead of adding a second one.
        findFragment = FindFragment.newInstance("", "")
        supportFragmentManager.beginTransaction().replace(R.id.flContent, findFragment!!).commit()
        //启动版本更新
        BmobUpdateAgent.update(this)
    }

    // Only fragments already created are hidden; null fields are skipped.
    private fun hideAllFragment(transaction: FragmentTransaction) {
        shortVideoFragment?.let { transaction.hide(shortVideoFragment!!) }
        findFragment?.let { transaction.hide(findFragment!!) }
        articlesFragment?.let { transaction.hide(articlesFragment!!) }
        myFragment?.let { transaction.hide(myFragment!!) }
        homeFragment?.let { transaction.hide(homeFragment!!) }
    }

    override fun onBackPressed() {
        // Back leaves the activity only when the video player does not take the press itself.
        if (!JZVideoPlayer.backPress()) {
            super.onBackPressed()
        }
    }
}
