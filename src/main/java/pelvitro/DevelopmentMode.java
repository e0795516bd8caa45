/*
 * Set once at class load: true only when system property io.ktor.development equals true, ignoring
 * case.
 */
package pelvitro;

public abstract class DevelopmentMode {

    public static final boolean isDevelopment;

    static {
        String property = System.getProperty("io.ktor.development");
        isDevelopment = property != null && Boolean.parseBoolean(property);
    }
}
