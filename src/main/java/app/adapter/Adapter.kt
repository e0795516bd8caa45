/*
 * Routes many unrelated callback, converter, loader and stream interfaces through one class whose
 * behaviour depends on which constructor built it: each constructor fixes kind and puts into
 * delegate the object that the matching methods cast and call. Most methods cast delegate to the
 * one type they need, so calling a method that does not match how the instance was built fails
 * with a ClassCastException. The ByteBuffer constructor pairs with h, c, e and skip, which all
 * read forward from the same buffer position. convert and i also branch on kind, and setState
 * loops until its update is accepted.
 */
package app.adapter

import android.content.Context
import android.content.res.AssetManager
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import androidx.camera.camera2.compat.quirk.SmallDisplaySizeQuirk
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.sdk.component.rox.sw.ggv
import com.bytedance.sdk.component.rox.sw.iz
import com.bytedance.sdk.component.rox.sw.rox_2
import com.bytedance.sdk.component.rox.sw.ue_2
import com.bytedance.sdk.openadsdk.api.init.PAGBidCallback
import com.bytedance.sdk.openadsdk.api.init.PAGBidError
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks
import com.google.android.material.button.MaterialButton
import hm.d1_2
import hm.o1_2
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.channels.FileChannel
import java.nio.charset.StandardCharsets
import java.util.Collections
import java.util.Optional
import java.util.concurrent.TimeUnit
import nn.m_2
import p3.j0_2
import oblanex.internal.p1_2
import oblanex.internal.w_2
import s3.r_2
import u8.s_2
import u8.x_2
import v2.m0_2
import v2.o0_2
import v2.v0_2
import v2.x0_2
import xf.l_2
import xm.k0_2
import xm.n0_2

class Adapter : pc.c_2<Any?>, org.chromium.net.c_2, PAGBidCallback, rc.g_2, j5.j_2, ggv,
    so.j_2<n0_2, Any?>, s_2<Any?, Any?>, u8.a_2<Any?>, u8.f_2<InputStream>, vj.c_2, x8.j_2,
    ag.b_2<Any?>, xm.j_2, yd.a_2 {
    /**
     * Every constructor sets this. Kinds 8, 17, 18 and 19 are fixed by the specialised
     * constructors, and the caller picks the rest. Only convert (7) and i (9, 10) branch on it.
     */
    @JvmField
    val kind: Int
    /**
     * Its runtime type must match the cast in whichever method is called; it stays null for kind
     * 16.
     */
    @JvmField
    var delegate: Any? = null

    /**
     * Kinds 13 and 15 get delegates from d1_2.c and v.b_2.a, and kind 16 gets none. Every other
     * kind gets a fresh r_2, which is the type d casts delegate to.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            13 -> this.delegate = d1_2.c(x0_2.b)
            15 -> this.delegate = v.b_2.a(SmallDisplaySizeQuirk::class.java)
            16 -> {
                // no delegate for this kind
            }
            else -> this.delegate = r_2()
        }
    }

    /**
     * Builds a chain of providers, each passed through zc.f_2.b, and keeps the outermost one as
     * delegate.
     */
    constructor(context: Context) {
        this.kind = 17
        val contextFactory = b6.e_2(context, 7)
        val cachedProvider = zc.f_2.b(wc.b_2.b)
        val configFactory = v8.e_2()
        val combinedProvider = zc.f_2.b(q7.e_2(contextFactory, cachedProvider, configFactory))
        this.delegate = zc.f_2.b(j0_2(combinedProvider))
    }

    /**
     * Only the root layout is kept; neither button is stored.
     */
    constructor(root: ConstraintLayout, button: MaterialButton, secondButton: MaterialButton) {
        this.kind = 18
        this.delegate = root
    }

    /**
     * The type adapter becomes delegate and is what convert's non-7 branch reads with; the json
     * argument is not stored.
     */
    constructor(json: eg.d_2, typeAdapter: eg.k_2<*>) {
        this.kind = 8
        this.delegate = typeAdapter
    }

    /**
     * The caller can pair any kind with any delegate, so the two must agree. For example, use kind
     * 7 with a converter for convert, or kind 9 with an AssetManager for i.
     */
    constructor(delegate: Any?, kind: Int) {
        this.kind = kind
        this.delegate = delegate
    }

    /**
     * The buffer is shared, and h, c, e and skip all advance its one position.
     */
    constructor(buffer: ByteBuffer) {
        this.kind = 19
        this.delegate = buffer
        buffer.order(ByteOrder.BIG_ENDIAN)
    }

    /**
     * Wraps the p1_2 delegate through rf.c_2 and rc.f_2 and returns a new w_2 on every call.
     */
    override fun a(): Any {
        val source = delegate as p1_2
        val wrapper = rf.c_2(source, 27)
        val factory = rc.f_2(wrapper)
        return w_2(factory)
    }

    override fun a(id: Int, theme: Resources.Theme?, resources: Resources): InputStream {
        return resources.openRawResource(id)
    }

    override fun b(): Class<InputStream> {
        return InputStream::class.java
    }

    /**
     * Reads two bytes through h, with the first as the high byte: 0x12 then 0x34 gives 0x1234
     * (4660). If only one byte is left, it is consumed before the second h throws.
     */
    @Throws(x8.i::class)
    override fun c(): Int {
        // big-endian unsigned 16-bit value
        return h().toInt() shl 8 or h().toInt()
    }

    /**
     * Kind 7 wraps the inner converter's result in Optional, so null becomes an empty Optional.
     * Any other kind parses the body as JSON with the eg.k_2 delegate.
     */
    override fun convert(value: n0_2): Any? {
        when (kind) {
            7 -> {
                return Optional.ofNullable((delegate as so.j_2<n0_2, Any?>).convert(value))
            }
            else -> {
                val reader = value.charStream()
                val jsonReader = mg.b_2(reader)
                jsonReader.b = false
                val result: Any?
                try {
                    result = (delegate as eg.k_2<*>).read(jsonReader)
                    if (jsonReader.B0() != 10) {
                        throw eg.g_2("JSON document was not fully consumed.")
                    }
                } finally {
                    // The body is closed whether reading succeeds or throws, including on the
                    // not-fully-consumed error.
                    value.close()
                }
                return result
            }
        }
    }

    /**
     * Walks the boxes between offset and offset + length and hands all cues to output in one call.
     * Each vttc box becomes exactly one cue, and any other top-level box is skipped.
     */
    override fun d(data: ByteArray, offset: Int, length: Int, options: j5.i, output: s3.g_2) {
        val parsable = delegate as r_2
        parsable.K(data, offset + length)
        parsable.M(offset)
        val cues = ArrayList<r3.b_2>()
        while (parsable.a() > 0) {
            com.bumptech.glide.e_2.e("Incomplete Mp4Webvtt Top Level box header found.", parsable.a() >= 8)
            // The first m() value is taken as the box size, so 8 is deducted for the header before
            // the rest is skipped or split into child boxes.
            var remaining = parsable.m()
            // "vttc" box
            if (parsable.m() == 1987343459) {
                remaining -= 8
                var text: CharSequence? = null
                var builder: r3.a_2? = null
                // Child boxes are consumed until remaining reaches zero. A later sttg or payl box
                // overwrites an earlier one, and other types are only skipped.
                while (remaining > 0) {
                    com.bumptech.glide.e_2.e("Incomplete vtt cue box header found.", remaining >= 8)
                    val boxSize = parsable.m()
                    val boxType = parsable.m()
                    remaining -= 8
                    val payloadLength = boxSize - 8
                    // Decodes boxSize - 8 bytes as UTF-8 from the backing array at b, then N moves
                    // past them. A child box of size 20 gives a 12-byte payload and lowers
                    // remaining by 20 in all.
                    val payload = String(parsable.a, parsable.b, payloadLength, StandardCharsets.UTF_8)
                    parsable.N(payloadLength)
                    remaining -= payloadLength
                    // "sttg" box
                    if (boxType == 1937011815) {
                        val settings = s5.g_2()
                        s5.h_2.e(payload, settings)
                        builder = settings.a()
                        continue
                    }
                    // "payl" box
                    if (boxType == 1885436268) {
                        // Characters up to and including the space, control characters among them,
                        // are trimmed from both ends before parsing.
                        text = s5.h_2.f(null, payload.trim { it <= ' ' }, Collections.EMPTY_LIST)
                    }
                }
                // A vttc box without payl still yields one cue, with empty text.
                if (text == null) {
                    text = ""
                }
                val cue: r3.b_2
                // Settings from sttg are kept and only the text is replaced; without them, a
                // default s5.g_2 builds the cue.
                if (builder != null) {
                    builder.a = text
                    builder.b = null
                    cue = builder.a()
                } else {
                    val info = s5.g_2()
                    info.c = text
                    cue = info.a().a()
                }
                cues.add(cue)
                continue
            }
            remaining -= 8
            parsable.N(remaining)
        }
        output.accept(j5.a_2(cues, -9223372036854775807L, -9223372036854775807L))
    }

    /**
     * Copies at most byteCount bytes to the start of buffer. With 3 bytes left and byteCount 10,
     * it copies 3 and returns 3; the next call returns -1, as does a byteCount of 0.
     */
    override fun e(byteCount: Int, buffer: ByteArray): Int {
        val source = delegate as ByteBuffer
        val count = Math.min(byteCount, source.remaining())
        if (count == 0) {
            return -1
        }
        source.get(buffer, 0, count)
        return count
    }

    /**
     * Opens a new stream on the delegate File on each call, and the caller owns the returned
     * channel.
     */
    @Throws(FileNotFoundException::class)
    override fun f(): FileChannel {
        return FileInputStream(delegate as File).channel
    }

    override fun get(): Any {
        val component = (delegate as ag.c_2).a as ue.b_2
        return l_2(component)
    }

    /**
     * Masks the signed byte so values run from 0 to 255 (0xFF gives 255, not -1). On an empty
     * buffer it throws before moving the position.
     */
    @Throws(x8.i::class)
    override fun h(): Short {
        val source = delegate as ByteBuffer
        if (source.remaining() < 1) {
            throw x8.i()
        }
        return (source.get().toInt() and 0xff).toShort()
    }

    /**
     * Kinds 9 and 10 pass this instance to u8.b_2 along with the AssetManager or Context delegate.
     * Other kinds need a Resources delegate and ask factory for the Uri-to-InputStream loader.
     */
    override fun i(factory: x_2): u8.r_2<Any?, Any?> {
        return when (kind) {
            9 -> u8.b_2(0, delegate as AssetManager, this)
            10 -> u8.b_2(delegate as Context, this)
            else -> u8.b_2(delegate as Resources, factory.b(Uri::class.java, InputStream::class.java))
        }
    }

    override fun j(manager: AssetManager, path: String): com.bumptech.glide.load.data.d_2<Any?> {
        return com.bumptech.glide.load.data.j_2(manager, path, 0)
    }

    override fun k(params: Bundle) {
        (delegate as kd.c_2).a("clx", "_ae", params)
    }

    @Throws(IOException::class)
    override fun l(data: InputStream) {
        data.close()
    }

    fun getState(): v0_2 {
        return (delegate as o1_2<*>).value as v0_2
    }

    /**
     * Recomputes next from a freshly read value each time i returns false. o0_2 and x0_2.b are
     * always replaced, and m0_2 never is. A d_2 is replaced only by a state with a larger a: if
     * current has a = 5, a new a = 5 keeps current, while a = 6 replaces it.
     */
    fun setState(newState: v0_2) {
        val stateFlow = delegate as o1_2<v0_2>
        var current: v0_2
        var next: v0_2
        do {
            current = stateFlow.value
            next = when (current) {
                is o0_2, x0_2.b -> newState
                // only a newer state replaces the current one
                is v2.d_2 -> if (newState.a <= current.a) current else newState
                is m0_2 -> current
            }
        } while (!stateFlow.i(current, next))
    }

    override fun onBiddingTokenCollected(token: String) {
        (delegate as SignalCallbacks).onSuccess(token)
    }

    override fun onBiddingTokenFailed(error: PAGBidError) {
        (delegate as SignalCallbacks).onFailure(AdError(error.code, error.message, "com.pangle.ads"))
    }

    override fun onFailure(call: xm.i, e: IOException) {
        xg.a_2.a(delegate as xg.a_2, e, null)
    }

    /**
     * If h() is true, lines from the body are fed to the reader stored on the delegate until the
     * loop stops. Otherwise it falls through to report a failure.
     */
    override fun onResponse(call: xm.i, response: k0_2) {
        if (response.h()) {
            val eventSource = delegate as xg.a_2
            val reader = b8.e_2(eventSource, response.g.source())
            eventSource.e = reader
            val unit = TimeUnit.MILLISECONDS
            val source: nn.m0_2? = reader.c as m_2?
            if (source != null) {
                source.timeout().g(0L, unit)
            }
            eventSource.a.onOpen(eventSource, response)
            while (true) {
                val activeCall = eventSource.d
                // The check runs before every line, so clearing d or setting o stops reading after
                // the current line.
                if (activeCall == null || activeCall.o) {
                    return
                }
                val currentReader = eventSource.e
                try {
                    currentReader.q((currentReader.c as m_2).readUtf8LineStrict())
                    continue
                } catch (e: IOException) {
                    // Read errors go to the reader's f rather than to delegate, and they end the
                    // loop without reaching the failure below.
                    xg.a_2.a(currentReader.f as xg.a_2, e, null)
                }
                return
            }
        }
        // Reached only when h() was false; response.c becomes the exception message.
        xg.a_2.a(delegate as xg.a_2, IOException(response.c), response)
    }

    /**
     * Each video callback forwards to the same-named method on the delegate's b, except that end
     * maps to onVideoComplete.
     */
    override fun onVideoEnd() {
        (delegate as ua.f_2).b.onVideoComplete()
    }

    override fun onVideoMute() {
        (delegate as ua.f_2).b.onVideoMute()
    }

    override fun onVideoPause() {
        (delegate as ua.f_2).b.onVideoPause()
    }

    override fun onVideoPlay() {
        (delegate as ua.f_2).b.onVideoPlay()
    }

    override fun onVideoUnmute() {
        (delegate as ua.f_2).b.onVideoUnmute()
    }

    /**
     * Advances by the smaller of total and what remains, and returns that count; with 5 bytes
     * left, skip(100) returns 5.
     */
    override fun skip(total: Long): Long {
        val source = delegate as ByteBuffer
        val count = Math.min(source.remaining().toLong(), total).toInt()
        (source as Buffer).position(source.position() + count)
        return count.toLong()
    }

    /**
     * Writes the response body into the task's file, starting at offset f. A null response reports
     * 30002, and the IOException overload reports 30000.
     */
    override fun sw(request: rox_2, response: ue_2?) {
        if (response != null) {
            val task = delegate as s9.a_2
            var stream: InputStream? = null
            var body: iz? = null
            try {
                // If ka() is false, the response's ggv() and vu() are reported instead of reading
                // a body.
                task.i = response.ka()
                if (!task.i) {
                    s9.a_2.c(task, response.ggv(), response.vu())
                } else {
                    body = response.ok()
                    if (task.i && body != null) {
                        // Setting b to body.sw() + f makes b - f, used in the flush check below,
                        // equal to body.sw().
                        task.b = body.sw() + task.f
                        stream = body.ggv()
                    }
                    if (stream != null) {
                        val bufferSize = rh.a_2.j
                        val buffer = ByteArray(bufferSize)
                        var writeOffset = task.f
                        task.k.dzi()
                        var total = 0L
                        var filled = 0
                        while (true) {
                            // Each read fills only the unused tail of buffer, so filled never
                            // exceeds bufferSize.
                            val read = stream.read(buffer, filled, bufferSize - filled)
                            if (read == -1) {
                                break
                            }
                            filled += read
                            total += read.toLong()
                            // flush once the buffer is full or the whole body has arrived
                            if (total % bufferSize == 0L || total == task.b - task.f) {
                                synchronized(task.c) {
                                    val file = task.j
                                    val position = writeOffset.toInt()
                                    task.k.xg()
                                    try {
                                        file.seek(position.toLong())
                                        file.write(buffer, 0, filled)
                                    } catch (writeError: Throwable) {
                                        // Rethrown, so a failed write reaches the outer catch and
                                        // is reported as 30001.
                                        throw writeError
                                    }
                                    // Wakes one thread waiting on task.c once f + total reaches l:
                                    // with f = 0 and l = 100, the flush that brings total to 100
                                    // or more notifies.
                                    if (task.a && task.l > -1L && task.f + total >= task.l) {
                                        (task.c as java.lang.Object).notify()
                                    }
                                    writeOffset += filled.toLong()
                                    filled = 0
                                }
                            }
                        }
                    } else {
                        s9.a_2.c(task, 30003, "input_stream is empty")
                    }
                }
            } catch (e: Throwable) {
                s9.a_2.c(task, 30001, e.message)
            } finally {
                try {
                    stream?.close()
                    body?.close()
                    response.close()
                    // Completion through s9.a_2.a needs ka() to have been true and d.length() to
                    // equal b; errors while closing are ignored.
                    if (task.i && task.d.length() == task.b) {
                        s9.a_2.a(task)
                    }
                } catch (ignored: Throwable) {
                }
            }
            return
        }
        s9.a_2.c(delegate as s9.a_2, 30002, "response is empty")
    }

    override fun sw(request: rox_2, e: IOException) {
        s9.a_2.c(delegate as s9.a_2, 30000, e.message)
    }

    /**
     * Passes the delegate's value through but turns null into a NullPointerException.
     */
    override fun zza(): Any? {
        val value = (delegate as pc.c_2<*>).zza()
        if (value == null) {
            throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }
        return value
    }
}
