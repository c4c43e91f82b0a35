/*
 * Value type for one library's name and version; create returns a LibraryVersion, so callers
 * depend only on the abstract type.
 */
package app.versioninfo;

/**
 * A library's name and version, as one entry of the published version string.
 */
abstract class LibraryInfo {

    static LibraryInfo create(String name, String version) {
        return new LibraryVersion(name, version);
    }

    /**
     * Returns the name of the library.
     */
    abstract String libraryName();

    /**
     * Returns the version of the library.
     */
    abstract String version();
}
