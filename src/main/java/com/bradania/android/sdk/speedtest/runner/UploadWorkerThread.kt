/*
 * Runs one upload stream of a speed test on its own thread. It opens a WebSocket to the host for
 * progress, prepares a fixed-length streaming HTTPS POST, then waits for setReady(true) before
 * writing random buffers until cancel is called. The byte count is not tallied from the writes:
 * each JSON socket message carries totalBytesLoaded, and that value overwrites transferred.
 * Callers poll isPrepared, release the upload with setReady, stop it with cancel, and poll isDone,
 * which turns true after both connections are closed. The sc-client-id header and the socket's
 * connection message carry the same random session id.
 */
package com.bradania.android.sdk.speedtest.runner

import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.bradania.android.sdk.Public.EDebug
import java.net.HttpURLConnection
import java.net.URL
import java.security.SecureRandom
import java.util.UUID
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import org.json.JSONObject

class UploadWorkerThread(private var threadIndex: Int, host: String) : Thread(), WorkerThread {

    /**
     * Set by cancel from another thread. The write loop checks it after each buffer, so it notices
     * within one buffer write.
     */
    @Volatile private var stop: Boolean = false
    /**
     * Read and written under the instance lock by getBytesTransferred and setTotalBytes.
     */
    private var transferred: Long = 0
    /**
     * Set through setReady; the worker busy-waits on it before opening the output stream.
     */
    @Volatile private var commandReceived = false
    @Volatile private var prepared: Boolean = false
    @Volatile private var done: Boolean = false

    @Synchronized override fun getBytesTransferred(): Long = transferred

    override fun isPrepared(): Boolean = prepared

    override fun isDone(): Boolean = done

    private var sessionId: String? = null

    private var payload = randomString(bufferSize).toByteArray()
    private var host = ""
    private lateinit var webSocket: WebSocket

    init {
        this.host  = host.replace("https://", "")
    }

    @Synchronized private fun setTotalBytes(total : Long){
        transferred =  total
    }

	/**
	 * One upload attempt: resets the count, starts the socket, pauses a second, configures the
	 * POST, marks prepared, waits for the go signal, then streams until stopped. Any exception is
	 * logged, and both connections are closed in finally before done is set.
	 */
	private fun startTest3() {
        var connection: HttpURLConnection? = null
        var socket: WebSocket? = null
        try {
            sessionId = UUID.randomUUID().toString()
	        setTotalBytes(0)
            connectWebSocket()
            socket = webSocket
            // newWebSocket returns before the handshake completes; this pause gives it a second,
            // but nothing waits for onOpen itself.
            Thread.sleep(1000)
            // The millisecond query parameter gives each request a distinct URL.
            val url = "https://$host/server-http/upload-ws?a=" + System.currentTimeMillis()
            EDebug.l("UploadWorkerThread::startTest() -> $url | " + Thread.currentThread().name + " " + android.os.Process.myTid())
            val urlConnection = FirebasePerfUrlConnection.instrument(URL(url).openConnection()) as HttpURLConnection
            connection = urlConnection
            urlConnection.doOutput = true
            urlConnection.doInput = true
            urlConnection.connectTimeout = 60000
            urlConnection.readTimeout = 60000
            urlConnection.requestMethod = "POST"
            urlConnection.defaultUseCaches = false
            urlConnection.useCaches = false
            // Declares 1024*1024*1000 = 1,048,576,000 bytes up front, which is 256,000 writes of
            // 4096 bytes. The loop normally ends through cancel long before that; writing past the
            // declared length would throw into the catch block.
            urlConnection.setFixedLengthStreamingMode(1024 * 1024 * 1000) // One GigaByte
            urlConnection.setRequestProperty("sc-client-id", sessionId)

            disableCertificateChecks(urlConnection)

            // Set after configuration but before the output stream is requested.
            prepared = true
            // Sleeps in 10 ms steps, logging each pass, until setReady(true). An interrupt is
            // logged and the wait simply continues.
            while (!commandReceived) {
                EDebug.l("#$threadIndex Waiting for a command...")
                try {
                    sleep(10)
                } catch (e: Exception) {
                    EDebug.l(e)
                }
            }

            val out = urlConnection.getOutputStream()
            EDebug.l("Connected:%d:%s", threadIndex, host)

            // Every character comes from a 62-symbol ASCII set, so the byte length equals
            // bufferSize.
            val buffer = randomString(bufferSize).toByteArray()
            val beginTime = System.currentTimeMillis()
            // do-while writes at least one buffer even if cancel came first. Flushing after each
            // write pushes the chunk out instead of holding it.
            do {
                out.write(buffer, 0, buffer.size)
                out.flush()
            } while (!stop)
            EDebug.l("run:Break:%d:%s|%d", threadIndex, host, (System.currentTimeMillis() - beginTime))

            if (!stop) {
                if (threadIndex == -1) {
                    throw Exception ("RECURSIVE CALL FOR -1 THREAD")
                }

                host =  host.addRetrySuffix()
                EDebug.l("!!! run RECURSIVE CALL %d|%s", threadIndex, host)

                urlConnection.disconnect()
                startTest3()

                return
            }
            val code = urlConnection.responseCode
	    } catch (e: Exception) {
            EDebug.l(e)
        } finally {
            // Runs on success and failure alike; close code 1000 ends the progress socket
            // normally.
            connection?.disconnect()
            socket?.close(1000, null)
        }
		EDebug.l("run:Stop:%d:%s", threadIndex, host)
        EDebug.l("UploadWorkerThread STOP -> " + Thread.currentThread().name + " " +  android.os.Process.myTid())
        // Set only after the finally block, so a caller that sees isDone true knows both
        // connections were released.
        done = true
    }

    override fun setReady(isReady : Boolean){
        commandReceived = isReady
    }

    override fun cancel() {
        stop = true
    }

    /**
     * Lets a caller set or clear the prepared flag directly, outside startTest3.
     */
    fun setConnected(value: Boolean) {
        prepared = value
    }

    fun resetTotalBytes() {
        transferred = 0
    }

    fun connectWebSocket() {

        val client = OkHttpClient()
        val requestBuilder = Request.Builder()
        requestBuilder.url("wss://${host}/server-ws/")

        val listener = object : WebSocketListener() {

            override fun onMessage(webSocket: WebSocket, text: String) {
                try {
                    val json = JSONObject(text)
                    // Text that is not JSON or lacks an integer totalBytesLoaded throws and is
                    // only logged, leaving the count unchanged. getInt limits the reported total
                    // to the Int range.
                    val totalBytesLoaded = json.getInt("totalBytesLoaded")
                    updateTotalBytes(this@UploadWorkerThread, totalBytesLoaded.toLong())
                } catch (e: Exception) {
                    EDebug.l("@ WS::onMessage(String): $text")
                }
            }

            override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
                EDebug.l("WS::onMessage(ByteString): $bytes")
            }

            override fun onOpen(webSocket: WebSocket, response: Response) {
                EDebug.l("WS[${getThreadIndex(this@UploadWorkerThread)}]::onOpen(): $response")
                val message = "{    \"type\": \"connection\",    \"clientID\": \"${getSessionId(this@UploadWorkerThread)}\"}"
                getWebSocket(this@UploadWorkerThread).send(message).also {
                    EDebug.l("WS[${getThreadIndex(this@UploadWorkerThread)}] is sent: $it")
                }
            }

            override fun onFailure(webSocket: WebSocket,t: Throwable,response: Response?) {
                EDebug.l("WS::onFailure(): ${t.message} | $response")
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                EDebug.l("WS::onClosing(): $code | $reason")
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                EDebug.l("WS::onClosed(): $code | $reason")
            }
        }

        webSocket = client.newWebSocket(requestBuilder.build(), listener)

        // Shutting down the executor lets the running socket task finish but accepts no new work,
        // so the client's threads can end once the socket closes.
        client.dispatcher.executorService.shutdown()
    }

    override fun run() {
        startTest3()
    }

    private fun disableCertificateChecks(urlConnection: HttpURLConnection) {
        try {

            if (urlConnection is HttpsURLConnection) {
                val urlConnectionHttps = urlConnection as HttpsURLConnection
                val defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier()
                urlConnectionHttps.hostnameVerifier = object : HostnameVerifier {
                    override fun verify(hostname: String, session: SSLSession): Boolean {
                        return !hostname.equals("www.null.com", ignoreCase = true) &&
                                defaultVerifier.verify(hostname, session)
                    }
                }
            }
        } catch (ex: Exception) {
            EDebug.l(ex)
        }

    }

    /**
     * Cuts the string at its last &retry= and appends a fresh UUID, so repeated calls keep a
     * single suffix: "h&retry=a" becomes "h&retry=" plus a new UUID.
     */
    private fun String.addRetrySuffix(): String {
        val baseHost = if (contains("&retry=")) {
            this.substring(0, this.lastIndexOf("&retry="))
        } else this

        return "$baseHost&retry=" + UUID.randomUUID().toString()
    }

    companion object {

        /**
         * Shared by every worker for payload generation.
         */
        private var random = SecureRandom()

        /**
         * Mutable and shared: changing it alters the buffers built by later tests in all workers.
         */
        var bufferSize = 1024 * 4

        /**
         * Picks each character uniformly from 62 ASCII symbols, so the UTF-8 bytes number exactly
         * len; len 4096 gives 4096 bytes.
         */
        private fun randomString(len: Int): String {
            val AB: String = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz"
            val sb = StringBuilder(len)
            for (i in 0 until len)
                sb.append(AB[random.nextInt(AB.length)])
            return sb.toString()
        }
        /**
         * The listener reaches the worker's private state through these helpers; this one goes
         * through the synchronized setter.
         */
        private fun updateTotalBytes(uploadThread: UploadWorkerThread, totalBytes: Long) {
            uploadThread.setTotalBytes(totalBytes)

        }

        private fun getThreadIndex(uploadThread: UploadWorkerThread) : Int {
            return uploadThread.threadIndex
        }

        private fun getSessionId(uploadThread: UploadWorkerThread) : String? {
            return uploadThread.sessionId
        }

        private fun getWebSocket(uploadThread: UploadWorkerThread) : WebSocket {
            return uploadThread.webSocket
        }
    }
}
