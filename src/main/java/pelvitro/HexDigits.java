/*
 * Lowercase hex digits, where index n holds the character for value n.
 */
package pelvitro;

import q7.CharArrays;

public abstract class HexDigits {
    public static final char[] hexChars = CharArrays.toCharArray("0123456789abcdef");
}
