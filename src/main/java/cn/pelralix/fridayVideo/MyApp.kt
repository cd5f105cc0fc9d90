package cn.pelralix.fridayVideo

import android.app.Application
import android.content.Context
import cn.bmob.v3.Bmob

class MyApp : Application() {

    override fun onCreate() {
        super.onCreate()
        appContext = applicationContext
        Bmob.initialize(this, BMOB_APP_KEY)
    }

    companion object {
        private const val BMOB_APP_KEY = "fridayVideo"

        /** The application context, set once the app is created. */
        lateinit var appContext: Context
    }
}
