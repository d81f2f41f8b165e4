/*
 * Carries the newest version name and the APK location, with a toString that lists both.
 */
package net.lanlemex.news.bean;

/**
 * The d of getInstallPackage: the newest version name and the URL of its APK.
 */
public class VersionUpdateBean {
    /**
     * The version is text. Comparing it with the installed version name as strings can give the
     * wrong order, for example "1.10" sorts before "1.9".
     */
    private String package_version;
    private String package_url;

    public String getPackage_version() {
        return package_version;
    }

    public void setPackage_version(String package_version) {
        this.package_version = package_version;
    }

    public String getPackage_url() {
        return package_url;
    }

    public void setPackage_url(String package_url) {
        this.package_url = package_url;
    }

    @Override
    public String toString() {
        // Both values are printed inside quotes, so a null shows as package_url='null'.
        return "VersionUpdateBean{" +
                "package_version='" + package_version + '\'' +
                ", package_url='" + package_url + '\'' +
                '}';
    }
}
