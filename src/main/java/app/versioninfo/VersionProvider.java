package app.versioninfo;

/**
 * Provides the versions of the registered libraries as one string.
 */
public interface VersionProvider {

    /**
     * Returns the "name/version" entries of all libraries, separated by single spaces.
     */
    String getVersion();
}
