package cn.pelralix.fridayVideo

import android.app.Application
import android.content.Context
import cn.bmob.v3.Bmob
import cn.pelralix.fridayVideo.http.OkHttp3Manager
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import okhttp3.OkHttpClient
import java.io.InputStream

class MyApp : Application() {

    override fun onCreate() {
        super.onCreate()
        appContext = applicationContext
        Bmob.initialize(this, BMOB_APP_KEY)
        // Pictures are fetched through OkHttp, so they follow the same site setting as the lists.
        Glide.get(this).register(GlideUrl::class.java, InputStream::class.java,
                OkHttpUrlLoader.Factory(OkHttpClient.Builder().addInterceptor(OkHttp3Manager.SITES_INTERCEPTOR).build()))
    }

    companion object {
        private const val BMOB_APP_KEY = "fridayVideo"

        /** The application context, set once the app is created. */
        lateinit var appContext: Context
    }
}
