/*
 * A single class built with an int kind implements many callback interfaces, and each overridden
 * method switches on that kind, so an instance only makes sense for the interface and kind it was
 * created for. The most involved path is apply_2. Kind 24 flattens an r3.b_2 into a Bundle of
 * text, typed span entries, layout values and PNG bytes. Kind 23 rebuilds an r3.b_2 from such a
 * Bundle using the same keys and the same span type codes 1 to 4. The other methods report a form
 * factor or installer name, shut down executors, supply extractors, hand containers to registrars
 * and pad views from insets, and no state is kept besides kind.
 */
package app.ui

import ae.a0_2
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Layout
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.abt.component.AbtRegistrar
import com.google.firebase.datatransport.TransportRegistrar
import de.o2_2
import app.util.z1_2
import m4.o_2
import m4.r_2
import app.view.c2_2
import java.io.ByteArrayOutputStream
import java.lang.reflect.Constructor
import java.nio.charset.Charset
import java.util.ArrayList
import java.util.Objects
import java.util.concurrent.ExecutorService

// One class serving several callback interfaces; [kind] selects the behaviour of each call.
class ModeDispatcher(val kind: Int) :
    rf.d_2,
    m4.u_2,
    wa.f_2,
    n2.u_2,
    e.b_2,
    s3.g_2,
    ud.f_2,
    ad.e_2,
    o_2 {

    /**
     * Any z1_2 argument yields kind 20; the value itself is not stored, so every instance built
     * this way behaves alike.
     */
    constructor(value: z1_2) : this(20)

    // Loads the FLAC extractor only when the native FLAC library is available.
    override fun a(): Constructor<out r_2>? =
        if (Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable").invoke(null) == true) {
            // The constructor looked up is the one taking a single primitive int, and asSubclass
            // makes the cast to r_2 checked at runtime.
            Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(r_2::class.java).getConstructor(Int::class.javaPrimitiveType)
        } else {
            // Any isAvailable result other than Boolean true, null included, leads here; a missing
            // class throws from Class.forName instead of reaching this branch.
            null
        }

    override fun accept(value: Any?) {
        // The cast throws ClassCastException for anything that is not an ExecutorService, whatever
        // the kind.
        val executor = value as ExecutorService
        // shutdown lets already submitted tasks finish but rejects new ones, and it returns
        // without waiting for them.
        executor.shutdown()
    }

    override fun apply_2(input: Any?): Any? {
        val arg = input
        // Kinds 3, 23 and 24 have their own branches; every other kind falls to the last branch
        // and must be given a j5.a_2.
        return when (kind) {
            3 -> {
                val data = arg as o2_2
                he.a_2.b.javaClass
                // The string that ee.a_2.a.d builds from the input is returned as its UTF-8 bytes.
                ee.a_2.a.d(data).toByteArray(Charset.forName("UTF-8"))
            }

            23 -> {
                val bundle = arg as Bundle
                val phrase = bundle.getCharSequence(r3.b_2.s)
                // Without a phrase no span list is read and the text stays null; with a phrase but
                // no span list, the plain phrase is kept.
                var spans = if (phrase != null) {
                    val spanList = bundle.getParcelableArrayList<Bundle>(r3.b_2.t)
                    if (spanList != null) {
                        val spannable = SpannableString.valueOf(phrase)
                        // Each entry restores one span over begin to stop with its saved flags,
                        // using the type codes 1 to 4 that kind 24 writes.
                        spanList.indices.forEach { i ->
                            val item = spanList[i] as Bundle
                            val begin = item.getInt(r3.d_2.a)
                            val stop = item.getInt(r3.d_2.b)
                            val flags = item.getInt(r3.d_2.c)
                            val type = item.getInt(r3.d_2.d, -1)
                            val data = item.getBundle(r3.d_2.e)
                            // A missing type key reads as -1, and that or any other unknown code
                            // adds no span.
                            when (type) {
                                4 -> {
                                    data.javaClass
                                    // requireNonNull throws if the nested bundle lacks this
                                    // string, rather than building a span around null.
                                    val annotation = r3.i(Objects.requireNonNull(data.getString(r3.i.b)))
                                    spannable.setSpan(annotation, begin, stop, flags)
                                }

                                2 -> {
                                    data.javaClass
                                    val background = r3.h_2(
                                        data.getInt(r3.h_2.d),
                                        data.getInt(r3.h_2.e),
                                        data.getInt(r3.h_2.f)
                                    )
                                    spannable.setSpan(background, begin, stop, flags)
                                }

                                3 -> {
                                    // Type 3 carries no nested bundle, so it is rebuilt with no
                                    // arguments.
                                    spannable.setSpan(r3.e_2(), begin, stop, flags)
                                }

                                1 -> {
                                    data.javaClass
                                    val effect = r3.g_2(
                                        Objects.requireNonNull(data.getString(r3.g_2.c)),
                                        data.getInt(r3.g_2.d)
                                    )
                                    spannable.setSpan(effect, begin, stop, flags)
                                }
                            }
                        }
                        spannable
                    } else {
                        phrase
                    }
                } else {
                    null
                }
                // Both alignments are read back as Serializable, matching putSerializable in kind
                // 24, and an absent key gives null.
                val textAlign = bundle.getSerializable(r3.b_2.u) as Layout.Alignment?
                val multilineAlign = bundle.getSerializable(r3.b_2.v) as Layout.Alignment?
                val memoryBuffer = bundle.getParcelable<Bitmap>(r3.b_2.w)
                // A stored bitmap, either as parcelable or as encoded bytes, drops the text.
                val fallbackBuffer = if (memoryBuffer == null) {
                    // The byte array is decoded only when no parcelable bitmap is present; if
                    // neither exists the image is null and the text is kept.
                    bundle.getByteArray(r3.b_2.x)?.let { bytes ->
                        spans = null
                        BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                    }
                } else {
                    spans = null
                    memoryBuffer
                }
                // Absent numeric fields fall back to -Float.MAX_VALUE for floats and Int.MIN_VALUE
                // for ints.
                val verticalPlacement = -3.4028235E38f
                val mode = Int.MIN_VALUE
                // The line values are taken only as a pair: if y is stored but z is not, both fall
                // back, giving (-Float.MAX_VALUE, Int.MIN_VALUE).
                val line = if (bundle.containsKey(r3.b_2.y) && bundle.containsKey(r3.b_2.z)) {
                    bundle.getFloat(r3.b_2.y) to bundle.getInt(r3.b_2.z)
                } else {
                    verticalPlacement to mode
                }
                val lineAnchor = if (bundle.containsKey(r3.b_2.A)) bundle.getInt(r3.b_2.A) else mode
                val position = if (bundle.containsKey(r3.b_2.B)) bundle.getFloat(r3.b_2.B) else verticalPlacement
                val positionAnchor = if (bundle.containsKey(r3.b_2.C)) bundle.getInt(r3.b_2.C) else mode
                // The E float and D int are likewise taken together, and the constructor receives
                // the D int before the E float.
                val textSize = if (bundle.containsKey(r3.b_2.E) && bundle.containsKey(r3.b_2.D)) {
                    bundle.getFloat(r3.b_2.E) to bundle.getInt(r3.b_2.D)
                } else {
                    verticalPlacement to mode
                }
                val size = if (bundle.containsKey(r3.b_2.F)) bundle.getFloat(r3.b_2.F) else verticalPlacement
                val verticalSize = if (bundle.containsKey(r3.b_2.G)) {
                    bundle.getFloat(r3.b_2.G)
                } else {
                    -3.4028235E38f
                }
                val hasBackground = bundle.containsKey(r3.b_2.H)
                // Without an H key the color defaults to -16777216.
                val bgColor = if (hasBackground) bundle.getInt(r3.b_2.H) else -16777216
                val useWindow = bundle.getBoolean(r3.b_2.I, false) && hasBackground
                val windowColor = if (bundle.containsKey(r3.b_2.J)) {
                    bundle.getInt(r3.b_2.J)
                } else {
                    Int.MIN_VALUE
                }
                val strokeWidth = if (bundle.containsKey(r3.b_2.K)) {
                    bundle.getFloat(r3.b_2.K)
                } else {
                    0.0f
                }
                val decorColor = if (bundle.containsKey(r3.b_2.L)) bundle.getInt(r3.b_2.L) else 0

                // Arguments follow the constructor's positional order, so reordering any of them
                // changes which field it fills.
                r3.b_2(
                  spans, textAlign, multilineAlign, fallbackBuffer,
                  line.first, line.second, lineAnchor,
                  position, positionAnchor,
                  textSize.second, textSize.first, size, verticalSize,
                  useWindow, bgColor, windowColor, strokeWidth, decorColor
                )
            }

            24 -> {
                val caption = arg as r3.b_2
                val image = caption.d
                // Every field is written under the keys kind 23 reads, so a bundle made here
                // rebuilds with all its optional values present.
                val transport = Bundle()
                val body = caption.a
                if (body != null) {
                    val rangeKey = r3.d_2.a
                    transport.putCharSequence(r3.b_2.s, body)
                    // Spans are exported only from Spanned text; each span class is collected over
                    // the whole text and tagged with the code 1 to 4 that kind 23 switches on.
                    if (body is Spanned) {
                        val entries = ArrayList<Parcelable>()
                        body.getSpans(0, body.length, r3.g_2::class.java).forEach { item ->
                            item.javaClass
                            val payload = Bundle().apply {
                                putString(r3.g_2.c, item.a)
                                putInt(r3.g_2.d, item.b)
                            }
                            entries.add(r3.d_2.a(body, item, 1, payload))
                        }
                        body.getSpans(0, body.length, r3.h_2::class.java).forEach { item ->
                            item.javaClass
                            val payload = Bundle().apply {
                                putInt(r3.h_2.d, item.a)
                                putInt(r3.h_2.e, item.b)
                                putInt(r3.h_2.f, item.c)
                            }
                            entries.add(r3.d_2.a(body, item, 2, payload))
                        }
                        body.getSpans(0, body.length, r3.e_2::class.java).forEach { item ->
                            entries.add(r3.d_2.a(body, item, 3, null))
                        }
                        body.getSpans(0, body.length, r3.i::class.java).forEach { item ->
                            item.javaClass
                            val payload = Bundle().apply {
                                putString(r3.i.b, item.a)
                            }
                            entries.add(r3.d_2.a(body, item, 4, payload))
                        }
                        // The list key is left out when no span matched, and kind 23 then keeps
                        // the text plain.
                        if (entries.isNotEmpty()) {
                            transport.putParcelableArrayList(r3.b_2.t, entries)
                        }
                    }
                }

                transport.putSerializable(r3.b_2.u, caption.b)
                transport.putSerializable(r3.b_2.v, caption.c)
                transport.putFloat(r3.b_2.y, caption.e)
                transport.putInt(r3.b_2.z, caption.f)
                transport.putInt(r3.b_2.A, caption.g)
                transport.putFloat(r3.b_2.B, caption.h)
                transport.putInt(r3.b_2.C, caption.i)
                // D is written as an int and E as a float, mirroring how kind 23 reads them back.
                transport.putInt(r3.b_2.D, caption.n)
                transport.putFloat(r3.b_2.E, caption.o)
                transport.putFloat(r3.b_2.F, caption.j)
                transport.putFloat(r3.b_2.G, caption.k)
                transport.putBoolean(r3.b_2.I, caption.l)
                transport.putInt(r3.b_2.H, caption.m)
                transport.putInt(r3.b_2.J, caption.p)
                transport.putFloat(r3.b_2.K, caption.q)
                transport.putInt(r3.b_2.L, caption.r)
                if (image != null) {
                    val buffer = ByteArrayOutputStream()
                    // PNG is lossless, so the quality argument 0 does not change the stored
                    // pixels.
                    com.bumptech.glide.e_2.o(image.compress(Bitmap.CompressFormat.PNG, 0, buffer))
                    // Writing these bytes makes kind 23 drop the text when it rebuilds this
                    // bundle.
                    transport.putByteArray(r3.b_2.x, buffer.toByteArray())
                }
                transport
            }

            else -> {
                val event = arg as j5.a_2
                // The sentinel tested below equals Long.MIN_VALUE + 1; any other value, negative
                // ones included, is returned unchanged.
                val microStart = event.b
                // An unset time is reported as zero.
                if (microStart == -9223372036854775807L) 0L else microStart
            }
        }
    }

    /**
     * Kind 0 reports a form factor string and every other kind reports the installer, so a kind 0
     * instance never queries the installer.
     */
    override fun b(context: Context): String = when (kind) {
        0 -> {
            val sdk = Build.VERSION.SDK_INT
            // Features are tested in order, so a device declaring both television and watch
            // reports tv; with none of them, the result is empty.
            when {
                context.packageManager.hasSystemFeature("android.hardware.type.television") -> "tv"
                context.packageManager.hasSystemFeature("android.hardware.type.watch") -> "watch"
                context.packageManager.hasSystemFeature("android.hardware.type.automotive") -> "auto"
                // The embedded feature is consulted only on API 26 or later.
                sdk >= 26 && context.packageManager.hasSystemFeature("android.hardware.type.embedded") -> "embedded"
                else -> ""
            }
        }

        else -> {
            val packageName = context.packageName
            val packageManager = context.packageManager
            // A null installer name gives an empty string; otherwise the name is passed through
            // FirebaseCommonRegistrar.a.
            packageManager.getInstallerPackageName(packageName)?.let { FirebaseCommonRegistrar.a(it) }.orEmpty()
        }
    }

    /**
     * Kinds 22, 26 and 27 use their own registrar methods, and every other kind uses
     * TransportRegistrar.a.
     */
    override fun c(container: a0_2) = when (kind) {
        22 -> AbtRegistrar.a(container)
        26 -> TransportRegistrar.c(container)
        27 -> TransportRegistrar.b(container)
        else -> TransportRegistrar.a(container)
    }

    /**
     * Each call returns a new one-element array, whatever the kind.
     */
    override fun createExtractors() = arrayOf<r_2>(h5.d_2())

    /**
     * Each kind pads the view from h(519), whose a, b, c and d become left, top, right and bottom.
     * Kinds 4, 7, 10, 12 and 13 return the incoming insets, and the rest return the shared c2_2.b.
     */
    override fun l(view: View, insets: c2_2): c2_2 = when (kind) {
        11 -> {
            val mainInsets = insets.a.h(519)
            view.setPadding(mainInsets.a, mainInsets.b, mainInsets.c, mainInsets.d)
            c2_2.b
        }

        12 -> {
            val mainInsets = insets.a.h(519)
            view.setPadding(mainInsets.a, mainInsets.b, mainInsets.c, mainInsets.d)
            insets
        }

        13 -> {
            val mainInsets = insets.a.h(519)
            view.setPadding(mainInsets.a, mainInsets.b, mainInsets.c, mainInsets.d)
            insets
        }

        6 -> {
            val mainInsets = insets.a.h(519)
            view.setPadding(mainInsets.a, mainInsets.b, mainInsets.c, mainInsets.d)
            c2_2.b
        }

        14 -> {
            val mainInsets = insets.a.h(519)
            view.setPadding(mainInsets.a, mainInsets.b, mainInsets.c, mainInsets.d)
            c2_2.b
        }

        9 -> {
            val mainInsets = insets.a.h(519)
            view.setPadding(mainInsets.a, mainInsets.b, mainInsets.c, mainInsets.d)
            c2_2.b
        }

        5 -> {
            val mainInsets = insets.a.h(519)
            view.setPadding(mainInsets.a, mainInsets.b, mainInsets.c, mainInsets.d)
            c2_2.b
        }

        4 -> {
            val systemInsets = insets.a.h(8)
            val fallbackInsets = insets.a.h(519)
            // The bottom comes from h(8) when it is positive and otherwise from h(519); for
            // example, bottoms of 0 and 24 give 24.
            val extraOverlay = if (systemInsets.d > 0) {
                systemInsets.d
            } else {
                fallbackInsets.d
            }
            view.setPadding(fallbackInsets.a, fallbackInsets.b, fallbackInsets.c, extraOverlay)
            insets
        }

        7 -> {
            val mainInsets = insets.a.h(519)
            view.setPadding(mainInsets.a, mainInsets.b, mainInsets.c, mainInsets.d)
            insets
        }

        8 -> {
            val mainInsets = insets.a.h(519)
            view.setPadding(mainInsets.a, mainInsets.b, mainInsets.c, mainInsets.d)
            c2_2.b
        }

        10 -> {
            val mainInsets = insets.a.h(519)
            view.setPadding(mainInsets.a, mainInsets.b, mainInsets.c, mainInsets.d)
            insets
        }

        15 -> {
            val mainInsets = insets.a.h(519)
            view.setPadding(mainInsets.a, mainInsets.b, mainInsets.c, mainInsets.d)
            c2_2.b
        }

        17 -> {
            val mainInsets = insets.a.h(519)
            view.setPadding(mainInsets.a, mainInsets.b, mainInsets.c, mainInsets.d)
            c2_2.b
        }

        18 -> {
            val mainInsets = insets.a.h(519)
            view.setPadding(mainInsets.a, mainInsets.b, mainInsets.c, mainInsets.d)
            c2_2.b
        }

        else -> {
            // This branch is reached by kind 16 and by any kind outside 4 to 18.
            val mainInsets = insets.a.h(519)
            view.setPadding(mainInsets.a, mainInsets.b, mainInsets.c, mainInsets.d)
            c2_2.b
        }
    }

    override fun onActivityResult(value: Any?) {
        val result = value as e.a_2
    }
}
