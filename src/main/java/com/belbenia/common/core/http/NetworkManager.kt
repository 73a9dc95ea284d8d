package com.belbenia.common.core.http

import com.belbenia.common.core.WDApplication
import com.belbenia.rrmmp.main.R
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the Retrofit services of the app. The backend and image addresses come from
 * res/values/settings.xml (backend_url, image_url).
 */
class NetworkManager private constructor() {

    companion object {
        /** The app's backend (IAppRequest). */
        const val REQUEST_TYPE_DEFAULT = 0
        /** The client of the file upload (BaiduPresenter). */
        const val REQUEST_TYPE_SDK_BD = 1

        /** The host written in the code (IAppRequest's absolute URL); it stands for backend_url. */
        private const val CODE_HOST = "https://backend.example/"

        /**
         * Kotlin's lazy is synchronized by default, so concurrent first calls still share one
         * instance.
         */
        private val manager: NetworkManager by lazy { NetworkManager() }

        fun instance(): NetworkManager {
            return manager
        }

        /** Prefix of every image/file path the server returns. */
        @get:JvmName("imageUrlValue")
        val imageUrl: String
            get() = WDApplication.getContext().getString(R.string.image_url)

        fun getImageUrl(): String = imageUrl
    }

    private val baseUrl: String = WDApplication.getContext().getString(R.string.backend_url)

    private val okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor { chain ->
            // Requests to the host written in the code go to the configured backend instead.
            val request = chain.request()
            val url = request.url().toString()
            if (url.startsWith(CODE_HOST)) {
                val origin = HttpUrl.get(baseUrl).resolve("/").toString()
                chain.proceed(request.newBuilder().url(origin + url.substring(CODE_HOST.length)).build())
            } else {
                chain.proceed(request)
            }
        }
        .build()

    /**
     * Keyed by request type. It is read and written only inside the synchronized retrofit(),
     * because HashMap itself is not thread-safe.
     */
    private val retrofits = HashMap<Int, Retrofit>()

    @Synchronized
    private fun retrofit(type: Int): Retrofit {
        // Every type gets the same base URL, client and converters; the type only decides which
        // cached instance is returned.
        return retrofits.getOrPut(type) {
            Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
        }
    }

    fun <T> create(type: Int, service: Class<T>): T {
        return retrofit(type).create(service)
    }
}
