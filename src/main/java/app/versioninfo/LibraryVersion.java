/*
 * Holds an immutable library name and version pair, rejecting null for either one at construction.
 * Equality covers any LibraryInfo whose name and version both match.
 */
package app.versioninfo;

import javax.annotation.Nonnull;

final class LibraryVersion extends LibraryInfo {

    private final String libraryName;
    private final String version;

    LibraryVersion(String libraryName, String version) {
        // Both fields are checked here, so the rest of the class can use them without null checks.
        if (libraryName == null) {
            throw new NullPointerException("Null libraryName");
        }
        this.libraryName = libraryName;
        if (version == null) {
            throw new NullPointerException("Null version");
        }
        this.version = version;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // The comparison reads the other object through its accessors, so any LibraryInfo
        // implementation with the same name and version counts as equal.
        if (o instanceof LibraryInfo) {
            LibraryInfo that = (LibraryInfo) o;
            return (this.libraryName.equals(that.libraryName())) && (this.version.equals(that.version()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixing uses multiply-then-xor with the prime 1000003 over the same two fields equals
        // compares, so equal objects hash alike.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= libraryName.hashCode();
        h$ *= 1000003;
        h$ ^= version.hashCode();
        return h$;
    }

    @Nonnull
    @Override
    public String libraryName() {
        return libraryName;
    }

    @Nonnull
    @Override
    public String version() {
        return version;
    }

    @Override
    public String toString() {
        // For example, name "core" and version "1.0" give LibraryVersion{libraryName=core,
        // version=1.0}.
        return "LibraryVersion{"
                + "libraryName=" + libraryName + ", "
                + "version=" + version
                + "}";
    }

}
