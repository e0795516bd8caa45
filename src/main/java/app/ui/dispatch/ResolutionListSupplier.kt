/*
 * Zero-argument function that acts as a table of suppliers keyed by kind. Most kinds return the
 * result of a static call, a few return fixed values, and the last two build lists of f2_2
 * entries. Each entry holds one or more se.d_2.j results made from an i2_2 type, a g2_2 size and
 * j2_2.e. Nothing is cached, so every invoke() calls again or builds a new list.
 */
package app.ui.dispatch

import app.fragment.AdapterConfig
import com.inmobi.media.gi_2
import com.inmobi.media.j9_2
import com.inmobi.media.l4_2
import com.inmobi.media.p6_2
import com.inmobi.media.q6_2
import com.inmobi.media.x9_2
import com.inmobi.media.xi
import com.inmobi.media.y3_2
import com.inmobi.media.yh_2
import com.inmobi.media.z5_2
import com.velronex.calvovia.AppClass
import app.dispatch3.f2_2
import app.dispatch3.g2_2
import app.dispatch3.i2_2
import app.dispatch3.j2_2

class ResolutionListSupplier(val kind: Int) : () -> Any? {

    /**
     * This constructor always yields kind 22, whose invoke() returns Unit.
     */
    constructor(owner: androidx.room.m_2) : this(22)

    override fun invoke(): Any? {
        val unit = Unit
        return when (kind) {
            // Kinds 0–21 forward to a static call and return its result unchanged. The mapping is
            // positional, so renumbering a case changes what existing callers receive.
            0 -> gi_2.A()

            1 -> gi_2.y()

            2 -> gi_2.f()

            3 -> j9_2.a()

            4 -> l4_2.a()

            5 -> p6_2.a()

            6 -> q6_2.a()

            7 -> q6_2.c()

            8 -> q6_2.e()

            9 -> q6_2.b()

            10 -> q6_2.d()

            11 -> q6_2.f()

            12 -> x9_2.b()

            13 -> xi.a()

            14 -> y3_2.b()

            15 -> yh_2.a()

            16 -> z5_2.a()

            17 -> z5_2.D()

            18 -> z5_2.d()

            19 -> z5_2.b()

            20 -> z5_2.C()

            21 -> z5_2.c()

            22 -> unit

            23 -> java.lang.Boolean.TRUE

            24 -> androidx.lifecycle.b1_2()

            // Builds a qg.d_2 with 21, registers AdapterConfig(19) for b6.b_2 through i, and
            // returns whatever j() returns.
            25 -> qg.d_2(21).run {
                i(b6.b_2::class, AdapterConfig(19))
                j()
            }

            // Random value in [65536, 2^31)
            26 -> vl.d_2.b.i().nextInt(2147418112) + 65536

            27 -> {
                // The value read from AppClass.state is discarded, and the branch returns Unit.
                AppClass.state
                unit
            }

            28 -> {
                // Starts with two single-entry f2_2 items, PRIV at 1080p 16:9 and PRIV at 720p
                // 16:9. It then appends whatever t.w_2.a returns for nine size pairs, so the final
                // length depends on t.w_2.a.
                val list = ArrayList<Any?>()
                val fullHdPreview = f2_2()
                val camera = j2_2.e
                val priv = i2_2.PRIV
                val fullHd = g2_2.S1080P_16_9
                fullHdPreview.a(se.d_2.j(priv, fullHd, camera))
                list.add(fullHdPreview)
                val hdPreview = f2_2()
                val hd = g2_2.S720P_16_9
                hdPreview.a(se.d_2.j(priv, hd, camera))
                list.add(hdPreview)
                val maximum = g2_2.MAXIMUM_16_9
                list.addAll(t.w_2.a(fullHd, maximum))
                val uhd = g2_2.UHD
                list.addAll(t.w_2.a(fullHd, uhd))
                list.addAll(t.w_2.a(fullHd, g2_2.S1440P_16_9))
                list.addAll(t.w_2.a(fullHd, fullHd))
                list.addAll(t.w_2.a(hd, maximum))
                list.addAll(t.w_2.a(hd, uhd))
                list.addAll(t.w_2.a(hd, fullHd))
                val vga = g2_2.X_VGA
                val maximumFourThree = g2_2.MAXIMUM_4_3
                list.addAll(t.w_2.a(vga, maximumFourThree))
                list.addAll(t.w_2.a(g2_2.S1080P_4_3, maximumFourThree))
                list
            }

            else -> {
                // Returns exactly four f2_2 entries, all using j2_2.e: two PRIV at 1080p; PRIV
                // 1080p with PRIV 1440p; PRIV 1080p with PRIV UHD; and PRIV, YUV, PRIV all at
                // 1080p. Order within each entry follows the calls to a.
                val list = ArrayList<f2_2>()
                val camera = j2_2.e
                val twoPreviews = f2_2()
                twoPreviews.a(d(i2_2.PRIV, g2_2.S1080P_16_9, camera))
                twoPreviews.a(d(i2_2.PRIV, g2_2.S1080P_16_9, camera))
                list.add(twoPreviews)
                val previewAndQhd = f2_2()
                previewAndQhd.a(d(i2_2.PRIV, g2_2.S1080P_16_9, camera))
                previewAndQhd.a(d(i2_2.PRIV, g2_2.S1440P_16_9, camera))
                list.add(previewAndQhd)
                f2_2().apply {
                    a(d(i2_2.PRIV, g2_2.S1080P_16_9, camera))
                    a(d(i2_2.PRIV, g2_2.UHD, camera))
                }.also { list.add(it) }
                f2_2().apply {
                    a(d(i2_2.PRIV, g2_2.S1080P_16_9, camera))
                    a(d(i2_2.YUV, g2_2.S1080P_16_9, camera))
                    a(d(i2_2.PRIV, g2_2.S1080P_16_9, camera))
                }.also { list.add(it) }
                list
            }
        }
    }

    /**
     * Makes the same se.d_2.j call that kind 28 uses, so both branches build entries the same way.
     */
    private fun d(type: i2_2, size: g2_2, camera: Any?) = se.d_2.j(type, size, camera)
}
