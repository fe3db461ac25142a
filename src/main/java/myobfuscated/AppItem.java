package myobfuscated;

/** The database on the server: where to download it and its version. */
public class AppItem {
    public String downloadUrl;
    public String version;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    /** True when this version is a larger number than the installed one. */
    public boolean isNewerThan(String installed) {
        try {
            return Integer.parseInt(version) > Integer.parseInt(installed);
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
