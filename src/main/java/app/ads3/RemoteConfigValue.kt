/*
 * A grab bag of static helpers sits in the companion of an abstract base whose subclasses supply
 * startup and byte–string conversion. The helpers cover: content-based equality and hashing for
 * Bundles, all-or-rollback execution of an operation list, dynamic proxy creation, ring-free
 * buffer reads, an AVC decoder performance probe, tooltip installation with a pre-O fallback, and
 * assembly of ad request and delegation parameters. None of the helpers calls another except that
 * bundlesEqual and bundleHashCode recurse into nested Bundles, and the helpers keep no state of
 * their own apart from flag. Callers reach them through @JvmStatic without an instance.
 */
package app.ads3

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.datastore.preferences.protobuf.e0_2
import androidx.lifecycle.j1_2
import androidx.room.l0_2

import bd.w0

import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.internal.play_billing.zzc
import com.google.android.gms.internal.play_billing.zzdx
import com.google.android.gms.internal.play_billing.zzdy
import com.inmobi.compliance.InMobiPrivacyCompliance

import app.dispatch2.o_2
import app.dispatch2.v_2
import app.dispatch2.x_2

import el.j_2

import fl.f_2
import fl.i

import java.io.EOFException
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import java.nio.ByteBuffer
import java.util.Arrays
import java.util.Collections

import m.b3_2
import m.z2_2

import app.dispatch3.u0_2

import p3.f0_2
import p3.p_2
import p3.q_2

import app.core.c_2

import sf.d_2

import tf.n_2

import tm.v0_2

import y5.l_2
import y5.m_2

/**
 * Subclasses implement initialize and start, plus copyBytes and parseBytes, which convert between
 * strings and byte ranges; the companion members need no instance.
 */
abstract class RemoteConfigValue {
	companion object {
        @JvmField
        var flag: Boolean = false

        /**
         * d() is called on value.a before its count i is read, so the test sees whatever d()
         * updates; a count of zero or below returns the shared i.b instead of value.
         */
        @JvmStatic
        fun nonEmptyOrDefault(value: i): i {
            val inner: f_2 = value.a
            inner.d()
            if (inner.i > 0) {
                return value
            }
            return i.b
        }

        /**
         * A null handler yields null instead of a proxy; interfaceType must be an interface or
         * Proxy.newProxyInstance throws IllegalArgumentException, and the proxy is defined in this
         * class's loader.
         */
        @JvmStatic
        fun createProxy(interfaceType: Class<*>, handler: InvocationHandler?): Any? {
            return if (handler == null) {
                null
            } else interfaceType.cast(
                Proxy.newProxyInstance(
                    RemoteConfigValue::class.java.classLoader,
                    arrayOf<Class<*>>(interfaceType),
                    handler
                )
            )
        }

        /**
         * The version code comes from the app's own package info as a decimal string; if that
         * lookup throws NameNotFoundException the field stays unset and only a log line is
         * written, so a result is still built.
         */
        @JvmStatic
        fun buildDelegationParams(
            context: Context,
            deviceType: String?,
            mediaType: String?
        ): zzdy {
            val builder: zzdx = zzdy.zza()
            builder.zzd(deviceType)
            builder.zze(24)
            builder.zzb(context.getPackageName())
            builder.zzc(mediaType)
            try {
                val packageInfo = context.packageManager.getPackageInfo(context.getPackageName(), 0)
                builder.zza(packageInfo.versionCode.toString())
            } catch (e: PackageManager.NameNotFoundException) {
                zzc.zzo("DelegationApiParamsBuilder", "No version code is found!")
            }
            return builder.zzi() as zzdy
        }

        @JvmStatic
        fun d_2.findRoute(routeId: String?): n_2 {
            return this.h.b(routeId)
        }

        /**
         * Runs d() on each element in order; if one throws u0_2, b() is called on every earlier
         * element from newest to oldest and the exception is rethrown. Example: with three
         * operations where the second fails, index is 1, so only element 0 gets b(), and the third
         * never runs. Other exception types propagate with no undo, and every element must be an
         * o0.v0_2.
         */
        @JvmStatic
        @Throws(u0_2::class)
        fun runAllOrRollback(operations: List<*>) {
            if (operations.isEmpty()) {
                return
            }
            var index = 0
            try {
                while (index < operations.size) {
                    (operations.get(index) as o0.v0_2).d()
                    // index advances only after d() returns, so when the catch runs it points at
                    // the failed operation, which is itself not undone.
                    index++
                }
            } catch (rollbackException: u0_2) {
                // Undo the operations that already succeeded, newest first
                for (j in index - 1 downTo 0) {
                    (operations.get(j) as o0.v0_2).b()
                }
                throw rollbackException
            }
        }

        /**
         * Collections.singleton gives an immutable one-element set and accepts a null element.
         */
        @JvmStatic
        fun single(obj: Any?): Set<Any?> {
            return Collections.singleton(obj)
        }


        /**
         * Copies size bytes starting at read position b into buffer, then calls c(size) on
         * success. If fewer than size bytes remain between b and c, EOFException is thrown before
         * anything moves. For example, b = 10, c = 14 and size = 6 leaves 4 < 6, so it throws.
         */
        @JvmStatic
        fun zk.a_2.readBufferContent(buffer: ByteBuffer, size: Int) {
            val memory = a
            val readPosition = b
            // Check if we have enough bytes to read a buffer of *size*
            if (c - readPosition < size) {
                throw EOFException("Not enough bytes to read a buffer content of size ${size}.")
            }

            val savedBufferLimit = buffer.limit()
            try {
                // Caps the buffer at exactly size bytes past its current position while l0_2.f
                // runs.
                buffer.limit(buffer.position() + size)

                l0_2.f(memory, buffer, readPosition)
            } finally {
                // Restored in finally so the caller's limit survives even if the copy throws.
                buffer.limit(savedBufferLimit)
            }

            // Reached only after a successful copy, so a failed read leaves the position
            // untouched.
            c(size)
        }

		/**
		 * Returns this unchanged when descriptor.b() is true; otherwise it returns a new v0_2
		 * wrapping it.
		 */
		@JvmStatic
		fun pm.d_2.wrapIfNeeded(): pm.d_2 {
			if (descriptor.b()) {
				return this
			}
			return v0_2(this)
		}

        /**
         * Compares key by key, recursing into nested Bundles and comparing arrays by content
         * rather than by reference.
         */
        @JvmStatic
        fun bundlesEqual(bundle1: Bundle, bundle2: Bundle): Boolean {
            if (bundle1 === bundle2) {
                return true
            }

            // Checking the size first lets a count mismatch fail without reading any values.
            if (bundle1.size() != bundle2.size()) {
                return false
            }

            for (key in bundle1.keySet()) {
                val value1 = bundle1.get(key)
                val value2 = bundle2.get(key)

                // Identity also covers both values being null, which counts as a match.
                if (value1 === value2) {
                    continue
                }
                if (value1 == null || value2 == null) {
                    return false
                }

                // A pair of differing types, such as an IntArray against a LongArray holding [1],
                // matches no branch and falls to the final != test, which returns false.
                if (value1 is Bundle && value2 is Bundle) {
                    if (!bundlesEqual(value1 as Bundle, value2 as Bundle)) {
                        return false
                    }
                } else if (value1 is Array<*> && value2 is Array<*>) {
                    if (!j_2.S(value1 as Array<Any?>, value2 as Array<Any?>)) {
                        return false
                    }
                } else if (value1 is ByteArray && value2 is ByteArray) {
                    if (!Arrays.equals(value1 as ByteArray?, value2 as ByteArray?)) {
                        return false
                    }
                } else if (value1 is ShortArray && value2 is ShortArray) {
                    if (!Arrays.equals(value1 as ShortArray?, value2 as ShortArray?)) {
                        return false
                    }
                } else if (value1 is IntArray && value2 is IntArray) {
                    if (!Arrays.equals(value1 as IntArray?, value2 as IntArray?)) {
                        return false
                    }
                } else if (value1 is LongArray && value2 is LongArray) {
                    if (!Arrays.equals(value1 as LongArray?, value2 as LongArray?)) {
                        return false
                    }
                } else if (value1 is FloatArray && value2 is FloatArray) {
                    if (!Arrays.equals(value1 as FloatArray?, value2 as FloatArray?)) {
                        return false
                    }
                } else if (value1 is DoubleArray && value2 is DoubleArray) {
                    if (!Arrays.equals(value1 as DoubleArray?, value2 as DoubleArray?)) {
                        return false
                    }
                } else if (value1 is CharArray && value2 is CharArray) {
                    if (!Arrays.equals(value1 as CharArray?, value2 as CharArray?)) {
                        return false
                    }
                } else if (value1 is BooleanArray && value2 is BooleanArray) {
                    if (!Arrays.equals(value1 as BooleanArray?, value2 as BooleanArray?)) {
                        return false
                    }
                } else if (value1 != value2) {
                    return false
                }
            }
            return true
        }

        /**
         * Builds a content-based hash to go with bundlesEqual, recursing into Bundles and hashing
         * arrays by element. An empty Bundle gives 1, and one key holding null gives 31 * 1 + 0 =
         * 31.
         */
        @JvmStatic
        fun bundleHashCode(bundle: Bundle): Int {
            var hash = 1
            for (key in bundle.keySet()) {
                val value = bundle.get(key)
                val elementHash = when (value) {
                    is Bundle -> bundleHashCode(value as Bundle)
                    is Array<*> -> Arrays.deepHashCode(value as Array<Any?>)
                    is ByteArray -> Arrays.hashCode(value as ByteArray?)
                    is ShortArray -> Arrays.hashCode(value as ShortArray?)
                    is IntArray -> Arrays.hashCode(value as IntArray?)
                    is LongArray -> Arrays.hashCode(value as LongArray?)
                    is FloatArray -> Arrays.hashCode(value as FloatArray?)
                    is DoubleArray -> Arrays.hashCode(value as DoubleArray?)
                    is CharArray -> Arrays.hashCode(value as CharArray?)
                    is BooleanArray -> Arrays.hashCode(value as BooleanArray?)
                    else -> value?.hashCode() ?: 0
                }
                // Each key's contribution is folded in keySet iteration order.
                hash = 31 * hash + elementHash
            }
            return hash
        }

        /**
         * Keyed with the same DefaultKey prefix that androidx ViewModelProvider uses for its
         * default key, so repeated calls on one owner resolve to the same slot; the null-name
         * throw is a guard, because l_2 is a named class.
         */
        @JvmStatic
        fun getViewModel(activity: j1_2): l_2 {
            val factory: m3.d_2 = m_2.a
            val extras: m3.a_2 = m3.a_2.b
            val provider = q7.n_2(activity, factory, extras)
            val modelClass = l_2::class
            val canonicalName = modelClass.qualifiedName
                ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
            return provider.e(
                "androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName",
                modelClass
            ) as l_2
        }

        // Returns 2 if an AVC decoder covers the reference performance point,
        // 1 if decoders list performance points but none covers it, else 0.
        @JvmStatic
        fun probeAvcPerformance(secureDecodersExplicit: Boolean): Int {
            try {
                val formatBuilder = p_2()
                formatBuilder.n = f0_2.l("video/avc")
                val testFormat = q_2(formatBuilder)
                val sampleMimeType = testFormat.o
                if (sampleMimeType != null) {
                    val decoderInfosSoftMatch = x_2.e(
                        sampleMimeType,
                        secureDecodersExplicit, false
                    )

                    val alternativeMimeType = x_2.c(testFormat)
                    // With no alternative MIME type, w0.e is used in place of a second lookup.
                    val alternativeDecoderInfos = if (alternativeMimeType == null
                    ) w0.e else x_2.e(alternativeMimeType, secureDecodersExplicit, false)

                    val builder = bd.f0_2.n()
                    builder.c(decoderInfosSoftMatch)
                    builder.c(alternativeDecoderInfos)
                    val allCodecs: w0 = builder.g()

                    // The first codec that lists any performance points decides the result, and
                    // later codecs are never checked. If that codec's points all miss the target,
                    // the result is 1 even if a later codec would cover it. Zero comes back when
                    // no codec lists points or when the lookup throws v_2.
                    for (index in 0 until allCodecs.d) {
                        val codecHolder = allCodecs.get(index) as o_2
                        val capabilities = codecHolder.d
                        if (capabilities != null) {
                            val caps = capabilities.getVideoCapabilities()
                            if (caps != null) {
                                val points = caps.getSupportedPerformancePoints()
                                if (points != null && !points.isEmpty()) {
                                    com.bradania.android.sdk.d.c.c_2.l()
                                    val target = com.bradania.android.sdk.d.c.c_2.d()
                                    for (p in points) {
                                        if (p.covers(target)) {
                                            return 2
                                        }
                                    }
                                    return 1
                                }
                            }
                        }
                    }
                }
            } catch (v: v_2) {
                // decoder lookup failed
            }
            return 0
        }
        
        /**
         * A null message is allowed and becomes the exception's message as is.
         */
        @JvmStatic
        fun requireNonNull(obj: Any?, message: String?) {
            if (obj == null) {
                throw NullPointerException(message)
            }
        }

        /**
         * On API 26 and above this hands off to z2_2.a; older versions take the b3_2 path below.
         */
        @JvmStatic
        fun setTooltip(view: View, tooltipText: CharSequence?) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                z2_2.a(view, tooltipText)
                return
            }

            // The active b3_2.k entry is cleared first when it belongs to this view, so a stale
            // tooltip is not left attached.
            if (b3_2.k != null && b3_2.k.a === view) {
                b3_2.b(null)
            }

            // TextUtils.isEmpty is true for both null and "", and both remove the long-click and
            // hover listeners and turn off long-clicking.
            if (TextUtils.isEmpty(tooltipText)) {
                if (b3_2.l != null && b3_2.l.a === view) {
                    b3_2.l.a()
                }

                view.setOnLongClickListener(null)
                view.isLongClickable = false
                view.setOnHoverListener(null)
            } else {
                // The new instance is not kept here; the constructor is called for its effects on
                // the view.
                b3_2(view, tooltipText)
            }
        }

        /**
         * Extras are copied as strings, and Bundle.getString yields null for non-String values.
         * Keys containing IABUSPrivacy_String are skipped, and the stored preference value goes to
         * InMobi instead.
         */
        @JvmStatic
        fun buildAdRequestParams(context: Context, tp: String?, extras: Bundle?): c_2 {

            val map: MutableMap<String, String?> = HashMap()
            if (extras != null && extras.keySet() != null) {
                val keys: Set<String> = extras.keySet()
                for (key in keys) {
                    if (!key.contains("IABUSPrivacy_String")) map[key] = extras.getString(key)
                }
            }

            val sharedPreference = context.getSharedPreferences("NonNullPackage", Context.MODE_PRIVATE)
            val usPrivacy = sharedPreference.getString("IABUSPrivacy_String", null)
            if (usPrivacy != null) {
                InMobiPrivacyCompliance.setUSPrivacyString(usPrivacy)
            }

            // These puts come after the extras loop, so they overwrite extras that use the same
            // keys.
            map["tp"] = tp
            map["tp-ver"] = MobileAds.getVersion().toString()
            // Only TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE gives "1"; both false and unspecified
            // give "0".
            if (MobileAds.getRequestConfiguration().getTagForChildDirectedTreatment() == RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE) {
                map["coppa"] = "1"
            } else {
                map["coppa"] = "0"
            }
            return c_2(map, 13)
        }
    }

    abstract fun initialize(
        context: Context,
        key: String,
        token: aj.d_2,
        onStart: c9.a_2,
        instance: rh.c_2
    )

    /**
     * Returns an Int count and takes an output array, an offset and a length.
     */
    abstract fun copyBytes(
        arrayBytes: String?,
        out: ByteArray?,
        outOffset: Int,
        arrayLength: Int
    ): Int

    @Throws(e0_2::class)
    abstract fun parseBytes(bytes: ByteArray?, offset: Int, length: Int): String

    /**
     * Takes the same arguments as initialize, minus key.
     */
    abstract fun start(
        context: Context,
        _token: aj.d_2,
        onStart: c9.a_2,
        instance: rh.c_2
    )
}
