/*
 * Reads the device locale, platform and encoding system properties once, keeping only the locale's
 * first two characters, e.g. en-US becomes en.
 */
package unnamed;

public final class SystemInfo
{

    public SystemInfo() {
        locale = System.getProperty("microedition.locale");
        locale = locale.substring(0, 2);
        platform = System.getProperty("microedition.platform");
        encoding = System.getProperty("microedition.encoding");
    }

    public final String toString() {
       return "(locale:"+locale+", platform:"+platform+", encoding:"+encoding+")";
    }

    public String locale;
    private String platform;
    private String encoding;
}
