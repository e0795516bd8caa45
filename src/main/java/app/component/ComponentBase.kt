/*
 * Stores two untyped slots, mPrimary and mSecondary, whose contents depend on the kind fixed by
 * the constructor that was used. Every method casts those slots to the types its own kind stored,
 * so each method assumes the instance was built by the matching constructor. For kind 5, toString
 * renders a content string followed by name=value parameters, quoting values when needed, and
 * findParameter looks names up in the same list. release counts down a counter held in mPrimary.
 * register and unregister keep a DispatchReceiver in mPrimary and register it through the z_2 held
 * in mSecondary; register always unregisters first.
 */
package app.component

import android.content.Context
import android.content.IntentFilter
import android.net.Uri
import android.view.MenuItem

import b0.u0_2

import app.dispatch.DispatchReceiver

import h.z_2

import java.io.File
import java.util.ArrayList

import p3.x0_2

import u8.r_2
import u8.s_2
import u8.x_2

/**
 * Base class whose behaviour is selected by [kind].
 */
abstract class ComponentBase : s_2 {
    @JvmField
    val kind: Int
    @JvmField
    var mSecondary: Any? = null
    @JvmField
    var mPrimary: Any? = null

    /**
     * Kind 1 fills both slots, and kind 3 leaves both null. Any other value passed here leaves
     * mPrimary null and puts a mutable list in mSecondary, seeded with one InitialEntry.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            1 -> {
                mPrimary = com.bumptech.glide.c_2.h(1)
                mSecondary = em.s_2()
            }
            3 -> {}
            else -> {
                val list = ArrayList<Any>()
                mSecondary = list
                list.add(InitialEntry())
            }
        }
    }

	constructor(context: Context) {
	    kind = 4
	    mPrimary = context
	}
	
	constructor(context: Context, clazz: Class<*>) {
	    kind = 6
	    mPrimary = context
	    mSecondary = clazz
	}
	
	constructor(delegate: z_2) {
	    kind = 2
	    mSecondary = delegate
	}
	
	constructor(content: String, parameters: List<nk.k_2>) {
	    kind = 5
	    mPrimary = content
	    mSecondary = parameters
	}
	
	override fun toString(): String {
	    when (kind) {
	        5 ->  {
                // True only if the string starts and ends with a double quote and every inner
                // quote has an odd run of backslashes before it. For example, "a\"b" passes
                // because its inner quote has one backslash before it, while "a"b" fails because
                // its inner quote has none. The search always stops at lastIndex, so indexOf never
                // returns -1 here.
                fun String.quotedValid(): Boolean {
                    if (length < 2 || this[0] != '"' || this[lastIndex] != '"') {
                        return false
                    }
                    var i = 1
                    
                    do {
                        i = indexOf('"', startIndex = i)
                        if (i == lastIndex) {
                            return true
                        }
                        
                        var backslashCount = 0
                        var i2 = i
                        while (this[--i2] == '\\') {
                            backslashCount++
                        }
                        if (backslashCount % 2 == 0) {
                            return false
                        }
                    } while (++i < length)
                    return true
                }
                var content = mPrimary as String
                val parameters = mSecondary as List<nk.k_2>
        
                // With no parameters the content comes back unchanged, and no builder is
                // allocated.
                if(parameters.isEmpty()) return content
        
                // Sets the initial capacity: each parameter adds "; " and "=" (3 characters) plus
                // its name and value. Quoting can make the output longer, in which case the
                // builder grows.
                val length: Int = content.length + parameters.sumOf {
                    it.a.length + it.b.length + 3
                }
        
                val sb = StringBuilder(length)
                sb.append(content)
        
                // Each parameter is preceded by "; ". For example, content x with parameter p and
                // an empty value gives x; p="".
                for ((index, param) in parameters.withIndex()) {
                    sb.append("; ")
                    sb.append(param.a)
                    sb.append("=")
        
                    val contentStr = param.b
        
                    // Quote empty values and unquoted values that contain a separator
                    if (contentStr.isEmpty() ||
                        (!contentStr.quotedValid() &&
                        contentStr.any{ 
                            it in nk.l_2.a 
                        })) {
                        // Wraps the value in quotes and escapes quote, backslash, CR, LF and tab
                        // with a backslash, so the result passes quotedValid.
                        val sb5 = StringBuilder()
                        sb5.append("\"")
                        for (i in 0 until contentStr.length) {
                            val ch = contentStr[i]
                            when {
                                ch == '"' -> sb5.append("\\\"")
                                ch == '\r' -> sb5.append("\\r")
                                ch == '\\' -> sb5.append("\\\\")
                                ch == '\t' -> sb5.append("\\t")
                                ch == '\n' -> sb5.append("\\n")
                                else -> sb5.append(ch)
                            }
                        }
                        sb5.append("\"")
                        val sb6 = sb5.toString()
                        sb.append(sb6)
                    } else {
                        sb.append(contentStr)
                    }
                    if (index == parameters.lastIndex) break
                }
                content = sb.toString()
                return content
            }
            else -> return super.toString()
	    }
	}

	/**
	 * Only the call that brings the counter in mPrimary to exactly zero calls R on the job in
	 * mSecondary and then onLastRelease. Any other result of the decrement does nothing.
	 */
	fun release() {
	    val synchronizer = mPrimary as dm.b_2
	    if (dm.b_2.b.decrementAndGet(synchronizer) == 0) {
	        val job: em.t1_2 = mSecondary as em.s_2
	        job.R(g0.z_2(u0_2(2)))
            onLastRelease()
	    }
	}

	companion object {
		// Position of j between total and total + progress, clamped to [0, 1]
		@JvmStatic
		fun fraction(j: Int, total: Int, progress: Int): Float {
		    // For example, fraction(15, 10, 10) = 5/10 = 0.5, and fraction(25, 10, 10) = 1.5,
		    // which is clamped to 1.0.
		    return i7.s_2.f(
		        (j - total).toFloat() / progress.toFloat(), 
		        0.0f, 
		        1.0f
		    )
		}
	}
	
	/**
	 * Used by kind 6: passes the stored Context and class, plus two lookups on x keyed by File and
	 * Uri with that class, to v8.d_2.
	 */
	override fun i(x: x_2): r_2 {
	    val clazz = mSecondary as Class<*>
	    return v8.d_2(
	        mPrimary as Context,
	        x.b(File::class.java, clazz),
	        x.b(Uri::class.java, clazz), 
	        clazz)
	}
    
    /**
     * Items that are not f2.a_2 are returned as they are. The others get a wrapper built from the
     * Context in mPrimary and cached in a map in mSecondary, created on first use, so the same
     * item always yields the same wrapper.
     */
    fun wrapMenuItem(item: MenuItem): MenuItem {
		if (item !is f2.a_2) {
			return item
		}
		val resMenuItem = item
		if (this.mSecondary == null) {
			this.mSecondary = l1.j_2(0)
		}
		var menuItem = (this.mSecondary as l1.j_2).get(resMenuItem) as MenuItem?
		if (menuItem == null) {
			menuItem = l.t_2(this.mPrimary as Context, resMenuItem)
			(this.mSecondary as l1.j_2).put(resMenuItem, menuItem)
		}
		return menuItem
	}
    
    /**
     * Compares names ignoring case; the first match wins. Returns null when the list is empty or
     * no name matches.
     */
    fun findParameter(name: String): String? {
	    for (parameter in mSecondary as List<nk.k_2>) {
	        if ((parameter.a).equals(name, ignoreCase = true)) {
	            return parameter.b
	        }
	    }
	    return null
	}
	
    abstract fun start()
    abstract fun stop()
    
    abstract fun bind(binding: x0_2)
	
    abstract fun createFilter(): IntentFilter
	/**
	 * Does nothing when no receiver is held. An IllegalArgumentException from unregisterReceiver
	 * is ignored. mPrimary is cleared either way, so the next register builds a new receiver.
	 */
	fun unregister() {
	    val mReceiver = mPrimary as DispatchReceiver?
	    if (mReceiver != null) {
	        try {
                (mSecondary as z_2)
	        .k
	        .unregisterReceiver(mReceiver)
	        } catch (ex: IllegalArgumentException) {
	            // ignore
	        }
	        mPrimary = null
	    }
	}
	
    abstract fun onLastRelease()
    abstract fun setListener(listener: EventTag)
	/**
	 * Unregistering first keeps one receiver from being registered twice. A filter with no actions
	 * returns early, leaving no receiver held.
	 */
	fun register() {
        unregister()
        val filter = createFilter()
        if (filter.countActions() == 0) return
        if (mPrimary == null) {
            mPrimary = DispatchReceiver(this, 1)
        }
        (mSecondary as z_2)
            .k
            .registerReceiver(
                mPrimary as DispatchReceiver?,
                filter
            )
	}
	
    abstract fun getVersion(): Int
	
	abstract fun reset(): Unit
	
	abstract fun pause()

	abstract fun resume()

	abstract fun refresh()
}
