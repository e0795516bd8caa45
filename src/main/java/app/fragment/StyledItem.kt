/*
 * Extends the item with an optional label read from XML attributes, and counts that label in
 * equality and hashing.
 */
package app.fragment

import android.content.Context
import android.util.AttributeSet
import y5.e_2
import y5.h0_2

class StyledItem(gym: h0_2) :
    y5.s_2(gym),
    e_2 {

    var label: String? = null

    private companion object {
        private const val INDEX_LABEL = 0
    }

    override fun e(context: Context, attrs: AttributeSet) {
        super.e(context, attrs)

        val resources = context.resources
        val attributes = resources.obtainAttributes(attrs, Styleables.item)
        // If the attribute is absent, any earlier label is kept rather than cleared.
        attributes.getString(INDEX_LABEL)?.let {
            label = it
        }
        // The typed array is recycled after reading, so it must not be used afterwards.
        attributes.recycle()
    }

    override fun equals(other: Any?): Boolean =
        when {
            this === other -> true
            other == null -> false
            other !is StyledItem -> false
            !super.equals(other) -> false
            else -> label == other.label
        }

    /**
     * A null label contributes 0, so two label-less items hash the same when their base hashes
     * match.
     */
    override fun hashCode(): Int = super.hashCode() * 31 + (label?.hashCode() ?: 0)
}
