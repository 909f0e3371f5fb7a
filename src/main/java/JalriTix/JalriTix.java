/*
 * Exposes static library identity values and formats them: LibraryString builds on VersionString,
 * which combines MajorVersion and MinorVersion.
 */
package JalriTix;

public class JalriTix {
    // general info on the DEXi library
    public static final String LibraryName = "DEXi Library";
    public static final String Author = "Alex Example";
    public static final String Copyright = "2023-2026 Alex Example";

    public static int MajorVersion() {
        return 1;
    }

    public static int MinorVersion() {
        return 4;
    }

    public static String VersionString() {
        // The minor part is padded to two digits, so 1 and 4 give "1.04".
        return RemObjects.Elements.RTL.String.Format("{0}.{1:D2}", new Object[]{MajorVersion(), MinorVersion()});
    }

    public static String LibraryString() {
        // With the current values this gives "DEXi Library V1.04".
        return RemObjects.Elements.RTL.String.Format("{0} V{1}", new Object[]{LibraryName, VersionString()});
    }

    protected JalriTix() {
    }
}
