/*
 * Shows the coin screen layout only and has no logic or listeners of its own.
 */
package cn.pelralix.fridayVideo.account.view

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import cn.pelralix.fridayVideo.R

class MyCoinActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_coin)
    }
}
