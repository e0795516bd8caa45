/*
 * Subclass of j_2 that stores the missing field names in public field a.
 */
package pm

class e_2(
    missingFields: List<String>,
    message: String?,
    parent: e_2?,
) : j_2(message, parent) {

    @JvmField
    val a: List<String> = missingFields
}
