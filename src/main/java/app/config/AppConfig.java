/*
 * Compile-time constants for the debug flag, the package name and the build type.
 */
package app.config;

final public class AppConfig {

    public final static boolean DEBUG = false;
    public final static String APP_PACKAGE = "com.chad.library";
    public final static String BUILD_TYPE = "release";

}
