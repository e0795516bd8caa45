/*
 * Implements ten interfaces in one class, with kind choosing what a() and s() build; the other
 * methods ignore it. Three methods handle nine subtitle MIME types read from a format's field o:
 * b() tells whether a type is handled, d() builds an object for it, and f() returns 1 or 2 for it.
 * Any other type throws in d() and f(). The companion offers a shared instance, a
 * ViewModelProvider helper, and a camera feature-group resolver that checks cameras, then required
 * features, then preferred features.
 */
package app.factory

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.google.firebase.perf.config.RemoteConfigManager
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.concurrent.Executors

class ObjectFactory(val kind: Int) :
    hl.g_2, xj.b_2, gg.o_2, ib.a_2, j5.h_2, re.a_2, l9.c_2,
    m4.t_2, rc.g_2, l9.a_2

{
    // The first argument is ignored; only kind is kept.
    constructor(dummy: Any?, kind: Int) : this(kind)

    override fun a(): Any {
        // kind 26 builds qc.p_2. Every other value, including the shared instance's 18, takes the
        // executor branch.
        return when (kind) {
            26 -> {
                qc.p_2()
            }

            else ->  {
                // A new single-thread executor is created on each call and passed to
                // com.bumptech.glide.d_2.a before it is returned.
                val newSingleThreadExecutor = Executors.newSingleThreadExecutor(j2.j_2(3))
                com.bumptech.glide.d_2.a(newSingleThreadExecutor)
                return newSingleThreadExecutor
            }
        }
    }

    override fun b(format: p3.q_2): Boolean {
        val mimeType = format.o
        // Keep this list in step with d() and f(), because a type accepted here but missing there
        // makes them throw.
        return mimeType == "text/x-ssa" || mimeType == "text/vtt" || mimeType == "application/x-mp4-vtt" || mimeType == "application/x-subrip" || mimeType == "application/x-quicktime-tx3g" || mimeType == "application/pgs" || mimeType == "application/vobsub" || mimeType == "application/dvbsubs" || mimeType == "application/ttml+xml"
    }

    override fun c(list: Any) {
        // Empties the given list in place. The argument must be a List or the cast fails.
        val mutableList = list as MutableList<*>
        mutableList.clear()
    }

    override fun d(format: p3.q_2): j5.j_2 {
        val mimeType = format.o
        // Four of the nine types pass this field to the object they build. The rest use fixed
        // arguments or none.
        val initializationData = format.r
        if (mimeType != null) {
            when (mimeType) {
                "application/dvbsubs" ->
                    return l5.h_2(
                    initializationData
                )

                "application/pgs" ->
                    return q7.n_2(5)

                "application/x-subrip" -> return o5.a_2()
                "application/x-mp4-vtt" ->
                    return oc.d_2(5)

                "text/vtt" ->
                    return q7.u_2(
                    16
                )

                "application/ttml+xml" -> return p5.d_2()
                "application/x-quicktime-tx3g" ->
                    return q5.a_2(
                    initializationData
                )

                "text/x-ssa" ->
                    return n5.a_2(
                    initializationData
                )

                "application/vobsub" ->
                    return r5.b_2(
                    initializationData
                )
            }
        }
        // A null or unlisted type falls through to this point.
        throw java.lang.IllegalArgumentException(
            "Unsupported MIME type: $mimeType"
        )
    }

    override fun e(): Any {
        return try {
            // s8.e_2 wraps a fresh SHA-256 digest on each call. A missing algorithm becomes an
            // unchecked RuntimeException.
            s8.e_2(MessageDigest.getInstance("SHA-256"))
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        }
    }

    // This method, i() and track() all throw UnsupportedOperationException, so no caller gets a
    // result from them on this class.
    override fun endTracks() {
        throw java.lang.UnsupportedOperationException()
    }

    override fun s(): Any {
        // kind 11 gives a new empty ArrayList. Any other kind, such as 18, gives gg.n_2(true).
        return when (kind) {
            11 ->{
                ArrayList<Any>()
            }

            else ->{
                gg.n_2(true)
            }
        }
    }

    override fun f(format: p3.q_2): Int {
        val mimeType = format.o
        if (mimeType != null) {
            // dvbsubs, pgs, mp4-vtt, tx3g and vobsub return 2. subrip, vtt, ttml and ssa return 1.
            when (mimeType) {
                "application/dvbsubs"
                ,"application/pgs"
                ,"application/x-mp4-vtt"
                ,"application/x-quicktime-tx3g"
                ,"application/vobsub"
                -> return 2
                "application/x-subrip"
                ,"text/vtt"
                ,"application/ttml+xml"
                ,"text/x-ssa"
                -> return 1
            }
        }
        throw IllegalArgumentException("Unsupported MIME type: $mimeType")
    }

    override fun get(): Any {
        // The Firebase Performance RemoteConfigManager instance is passed to a.a_2.L and then
        // returned.
        val firebaseRemoteConfig = RemoteConfigManager.getInstance()
        a.a_2.L(firebaseRemoteConfig)
        return firebaseRemoteConfig
    }

    override fun h(): Long {
        // This is wall-clock time in milliseconds, so the value can jump if the device clock is
        // changed.
        return System.currentTimeMillis()
    }

    override fun i(seekMap: m4.e0_2) {
        throw java.lang.UnsupportedOperationException()
    }

    override fun track(id: Int, type: Int): m4.l0_2 {
        throw java.lang.UnsupportedOperationException()
    }

    companion object {

        /**
         * Built with kind 18, so its a() returns an executor and its s() returns gg.n_2(true).
         */
        @JvmField
        val instance: ObjectFactory = ObjectFactory(18)

        fun createViewModelProvider(
            owner: ViewModelStoreOwner,
            factory: ViewModelProvider.Factory
        ): ViewModelProvider {
            // Owners with a default factory supply their creation extras; others get
            // CreationExtras.Empty.
            val extras = if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
            return ViewModelProvider(owner.viewModelStore, factory, extras)
        }

        fun resolveFeatureGroup(
            sessionConfig: i0.e1_2,
            lensFacing: o0.a0_2
        ): k0.c_2? {
            val resolver: g7.j_2 =
                g7.j_2(lensFacing, 26)
            val preferredFeatures = sessionConfig.d
            ug.d_2.l(
                "ResolvedFeatureGroup",
                "resolveFeatureGroup: sessionConfig = " + sessionConfig + ", " + "lensFacing = " + lensFacing.i()
            )
            val requiredFeatures = sessionConfig.g
            // With no required and no preferred features there is nothing to resolve, so null is
            // returned before any camera is checked.
            if (requiredFeatures.isEmpty() && preferredFeatures.isEmpty()) {
                return null
            }
            val allAvailableCameras = sessionConfig.e_3
            require(!(requiredFeatures.isEmpty() && preferredFeatures.isEmpty())) { "Must have at least one required or preferred feature" }
            var resultAvailability: Any? = null
            // Each check stores its result in resultAvailability and leaves the block early, so
            // the first failure wins and later checks do not run.
            run {
                // Fail on the first camera whose feature support is undefined.
                for (cameraInfo in allAvailableCameras) {
                    if (se.d_2.m(cameraInfo)
                        == k0.d_2.UNDEFINED
                    ) {
                        resultAvailability = m0.c_2(cameraInfo)
                        return@run
                    }
                }
                // Fail on the first required feature that cannot be supported.
                for (requiredFeature in requiredFeatures) {
                    val error = g7.j_2.s(requiredFeature, allAvailableCameras)
                    if (error != null) {
                        resultAvailability = error
                        return@run
                    }
                }

                // Filter out preferred features that cannot be supported.
                val filteredPreferredFeatures = ArrayList<j0.a_2>()
                // A preferred feature that fails is only logged and dropped. For example, with
                // preferred features A and B where B fails, only A is passed to resolver.r.
                for (preferredFeature in preferredFeatures) {
                    val error = g7.j_2.s(preferredFeature, allAvailableCameras)
                    if (error != null) {
                        ug.d_2.l(
                            "DefaultFeatureGroupResolver",
                            "resolveFeatureGroup: filtered out preferred feature due to $error"
                        )
                    }
                    if (error == null) {
                        filteredPreferredFeatures.add(preferredFeature)
                    }
                }
                ug.d_2.l(
                    "DefaultFeatureGroupResolver",
                    "resolveFeatureGroup: filteredPreferredFeatures = $filteredPreferredFeatures"
                )
                resultAvailability = resolver.r(
                    sessionConfig,
                    filteredPreferredFeatures,
                    0,
                    el.t_2.a
                )
            }
            // The result type decides the outcome. m0.a_2 returns its field a. m0.b_2, m0.c_2 and
            // m0.d_2 each throw IllegalArgumentException with their own message, and any other
            // type throws NoWhenBranchMatchedException.
            if (resultAvailability is m0.a_2) {
                val resolved: k0.c_2? =
                    (resultAvailability as m0.a_2?)!!.a
                ug.d_2.l("ResolvedFeatureGroup", "resolvedFeatureGroup = $resolved")
                return resolved
            } else if (resultAvailability is m0.b_2) {
                throw IllegalArgumentException("Feature group is not supported")
            } else if (resultAvailability is m0.c_2) {
                throw java.lang.IllegalArgumentException(
                    "" + (resultAvailability as m0.c_2?)!!.a + " is not supported"
                )
            } else if (resultAvailability is m0.d_2) {
                throw java.lang.IllegalArgumentException(
                    "" + (resultAvailability as m0.d_2?)!!.a + " must be added for " + (resultAvailability as m0.d_2?)!!.b
                )
            } else {
                throw NoWhenBranchMatchedException()
            }
        }
    }
}
