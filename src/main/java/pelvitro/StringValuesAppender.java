/*
 * Lists its names and adds every value of an iterable under one name.
 */
package pelvitro;

import java.util.Set;

public interface StringValuesAppender {
    Set names();

    void appendValues(Iterable iterable, String str);
}
