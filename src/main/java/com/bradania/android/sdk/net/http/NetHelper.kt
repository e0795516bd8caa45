/*
 * Sends JSON POST requests through one OkHttp client created at construction, optionally adding
 * query parameters to the target URL. Each call runs synchronously through Firebase Performance's
 * OkHttp wrapper. The response body and code, or the exception message, are wrapped in a
 * NetResponse instead of being thrown.
 */
package com.bradania.android.sdk.net.http

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.bradania.android.sdk.Public.EDebug
import java.util.HashMap
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class NetHelper() : HttpClient {
    companion object {

        /**
         * Content type for every request body; the caller supplies the JSON text as postBody.
         */
        private val MEDIA_TYPE_JSON = "application/json; charset=utf-8".toMediaTypeOrNull()
    }

    private var client: OkHttpClient? = null


    init {
        initClient()
    }

    /**
     * The null guard keeps the first client on repeated calls. The 60 s call timeout caps the
     * whole exchange on top of the per-phase limits.
     */
    private fun initClient() {
        if (null != client) {
            return
        }
        val clientBuilder = OkHttpClient.Builder()
        clientBuilder.callTimeout(60, TimeUnit.SECONDS)
        clientBuilder.connectTimeout(10, TimeUnit.SECONDS)
        clientBuilder.writeTimeout(10, TimeUnit.SECONDS)
        clientBuilder.readTimeout(30, TimeUnit.SECONDS)

        client = clientBuilder.build()

    }

    override fun request(postUrl: String, getParams: HashMap<String, String>?, postBody: String): NetResponse {
        var url = postUrl
        try {
            if (getParams != null && getParams.isNotEmpty()) {
                var httpUrl: HttpUrl? = null
                try {
                    httpUrl = url.toHttpUrl()
                } catch (e: IllegalArgumentException) {
                    // not a valid URL
                }

                // If the URL does not parse, httpUrl stays null and the !! throws into the outer
                // catch. The request then goes to the URL as given, without the query parameters.
                val urlBuilder = httpUrl!!.newBuilder()
                for (param: String in getParams.keys) {
                    urlBuilder.addQueryParameter(param, getParams[param]!!)
                }

                val okUrl = urlBuilder.build()
                url = okUrl.toString()
            }
        } catch (ex: Exception) {
            EDebug.l(ex)
        }

        val body = postBody.toRequestBody(MEDIA_TYPE_JSON)
        val requestBuilder = Request.Builder()

        requestBuilder.url(url)
        requestBuilder.post(body)

        val request = requestBuilder.build()

        EDebug.l("NetHelper::POST URL: $url")
        EDebug.l("NetHelper::POST BODY: $postBody")

        try {
            // Blocking call on the caller's thread. Any failure, including a missing body, returns
            // a NetResponse holding only the exception message.
            val response = FirebasePerfOkHttpClient.execute(client!!.newCall(request))
            return NetResponse(response.body!!.string(), response.code)
        } catch (ex: Exception) {
            EDebug.l(ex)
            return NetResponse(ex.message)
        }
    }
}
