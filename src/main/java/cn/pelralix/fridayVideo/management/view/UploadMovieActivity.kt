/*
 * Lets a user enter two actors' names and head-image URLs, then saves each actor on a done menu
 * tap. Both saves share one listener, so each gives its own toast. They run independently, so
 * either may report first.
 */
package cn.pelralix.fridayVideo.management.view

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText

import cn.bmob.v3.datatype.BmobRelation
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.SaveListener
import cn.pelralix.fridayVideo.R
import cn.pelralix.fridayVideo.data.bean.Actor
import org.jetbrains.anko.toast

class UploadMovieActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upload_movie)

        // Shows the up arrow; a tap on it is routed to onBackPressed in onOptionsItemSelected.
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
        }

    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_done, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // A null item throws here.
        return when (item!!.itemId) {
            android.R.id.home -> { onBackPressed(); true }
            // consume runs the upload and returns true, marking the menu event as handled.
            R.id.menuDone -> { consume { uploadMovie() } }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun uploadMovie() {
        // Fields are read as they stand; empty text is saved as an empty string.
        val actor1 = Actor(findViewById<EditText>(R.id.etActorName).text.toString(), findViewById<EditText>(R.id.etActorHeadUrl).text.toString(), null)
        val actor2 = Actor(findViewById<EditText>(R.id.etActorName2).text.toString(), findViewById<EditText>(R.id.etActorHeadUrl2).text.toString(), null)
        val bmobRelation = BmobRelation()
        bmobRelation.add(actor1)
        bmobRelation.add(actor2)
        val saved = object : SaveListener<String>() {
            override fun done(id: String?, e: BmobException?) {
                toast(if (e == null) "已保存" else "保存失败")
            }
        }
        actor1.save(saved)
        actor2.save(saved)
    }

    /**
     * Used as a wrapper so a menu branch can run an action and report it handled in one
     * expression.
     */
    inline fun  consume(f: () -> Unit): Boolean {
        f()
        return true
    }
}
