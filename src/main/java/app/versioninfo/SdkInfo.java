/*
 * Process-wide singleton, created eagerly when the class loads, that holds the registered
 * LibraryInfo entries in a CopyOnWriteArraySet.
 */
package app.versioninfo;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The process-wide set of libraries that registered their version outside of components. Every
 * {@link VersionProvider} appends these entries to its own.
 */
public final class SdkInfo {

    private static final SdkInfo INSTANCE = new SdkInfo();

    // Libraries add to this set from any thread; reading it never needs a lock.
    private final Set<LibraryInfo> libraries = new CopyOnWriteArraySet<>();

    private SdkInfo() {
    }

    public static SdkInfo getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the live set of registered libraries, in the order they were added.
     */
    Set<LibraryInfo> libraries() {
        // Returns the set itself, not a copy, so package code adds to it directly; iteration sees
        // a snapshot and never throws ConcurrentModificationException.
        return libraries;
    }
}
