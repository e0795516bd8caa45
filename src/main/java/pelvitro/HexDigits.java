/*
 * Lowercase hex digits, where index n holds the character for value n.
 */
package pelvitro;

public abstract class HexDigits {
    public static final char[] hexChars = "0123456789abcdef".toCharArray();
}
