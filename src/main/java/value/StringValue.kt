/*
 * Wraps a name that TypeNames gives once for the type, then compares, hashes and prints by that
 * string alone.
 */
package value

import io.TypeNames
import kotlin.jvm.internal.e_2

class StringValue(type: e_2) : ValueProvider<String?> {

  override val value: String = TypeNames.nameOf(type)

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (null == other) return false
    // Needs the exact same class, so a subclass instance never equals a StringValue.
    if (javaClass != other.javaClass) return false
    val r: StringValue = other as StringValue
    return value == r.value
  }

  override fun hashCode(): Int {
    return value.hashCode()
  }

  override fun toString(): String {
    return value
  }
}
