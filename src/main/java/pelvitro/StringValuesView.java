/*
 * Lookup of string values by name, with entry, emptiness and case-sensitivity queries.
 */
package pelvitro;

import java.util.Set;

public interface StringValuesView {
    Set entries();

    void appendAllTo(kotlin.jvm.functions.Function2 function2);

    boolean isCaseInsensitive();

    String get(String str);

    boolean isEmpty();
}
