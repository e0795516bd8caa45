package com.bradania.android.sdk.net.http

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.bradania.android.sdk.Public.EDebug
import java.util.HashMap
import java.util.concurrent.TimeUnit
import xm.b0_2
import xm.c0_2
import xm.e0_2
import xm.i0_2
import xm.v_2

class NetHelper() : HttpClient {
    companion object {

        private val MEDIA_TYPE_JSON = gd.b_2.h("application/json; charset=utf-8")
    }

    private var client: c0_2? = null


    /**
     * Building the client here means every request reuses one client; initClient returns early if
     * a client already exists.
     */
    init {
        initClient()
    }

    private fun initClient() {
        if (null != client) {
            return
        }
        val clientBuilder = b0_2()
        clientBuilder.w = ym.a_2.b(60, TimeUnit.SECONDS)
        clientBuilder.b(10, TimeUnit.SECONDS)
        clientBuilder.f(10, TimeUnit.SECONDS)
        clientBuilder.d(30, TimeUnit.SECONDS)

        client = c0_2(clientBuilder)

    }

    override fun request(postUrl: String, getParams: HashMap<String, String>?, postBody: String): NetResponse {
        var url = postUrl
        try {
            if (getParams != null && getParams.isNotEmpty()) {
                var httpUrl: v_2? = null
                try {
                    val urlParser = jc.c0_2(1)
                    urlParser.f(url, null)
                    httpUrl = urlParser.c()
                } catch (e: IllegalArgumentException) {
                    // not a valid URL
                }

                // If parsing failed, httpUrl is null and the !! throws; the outer catch logs it
                // and the request goes to the unmodified URL.
                val urlBuilder = httpUrl!!.g(url)
                for (param: String in getParams.keys) {
                    // Parameters are added in the map's iteration order, which HashMap does not
                    // fix, so query order can differ between calls.
                    urlBuilder.a(param, getParams[param]!!)
                }

                val okUrl = urlBuilder.c()
                url = okUrl.i
            }
        } catch (ex: Exception) {
            EDebug.l(ex)
        }

        // The body is always sent as JSON with UTF-8, even when postBody is not JSON.
        val body = i0_2.create(MEDIA_TYPE_JSON, postBody)
        val requestBuilder = e0_2()

        requestBuilder.h(url)
        requestBuilder.f(body)

        val request = requestBuilder.b()

        EDebug.l("NetHelper::POST URL: $url")
        EDebug.l("NetHelper::POST BODY: $postBody")

        try {
            // Any failure, including a null client, is logged and returned as a NetResponse
            // carrying only the exception message instead of being thrown.
            val response = FirebasePerfOkHttpClient.execute(client!!.b(request))
            return NetResponse(response.g.string(), response.d)
        } catch (ex: Exception) {
            EDebug.l(ex)
            return NetResponse(ex.message)
        }
    }
}
