/*
 * Registers as a component that supplies the VersionProvider and depends on the set of all
 * LibraryInfo entries. The registered libraries are formatted once, at construction. SdkInfo's
 * libraries are formatted again on each getVersion call and appended after them.
 */
package app.versioninfo;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

/**
 * Provides {@link VersionProvider}. The version returned concatenates the versions of all
 * registered libraries and those reported by {@link SdkInfo}.
 */
public class LibraryVersionComponent implements VersionProvider{

    private final String libraryVersions;
    private final SdkInfo sdkInfo;

    LibraryVersionComponent(Set<LibraryInfo> libraries, SdkInfo sdkInfo) {
       this.libraryVersions = formatLibraries(libraries);
       this.sdkInfo = sdkInfo;
    }

    public static Component<VersionProvider> component() {
        // Through the set dependency, the container hands create every registered LibraryInfo.
        return Component.builder(VersionProvider.class)
                    .add(Dependency.setOf(LibraryInfo.class))
                    .factory(container -> create(container))
                    .build();
    }

    private static VersionProvider create(ComponentContainer container) {
        Set<LibraryInfo> libraries = container.setOf(LibraryInfo.class);
        return new LibraryVersionComponent(libraries, SdkInfo.getInstance());
    }

    private static String formatLibraries(Set<LibraryInfo> libraries) {
        StringBuilder version = new StringBuilder();
        for (Iterator<LibraryInfo> iterator = libraries.iterator(); iterator.hasNext(); ) {
            LibraryInfo library = iterator.next();
            // Each entry becomes name/version, and entries are joined by single spaces with none
            // at the end. For example, core 1.0 and auth 2.1 give "core/1.0 auth/2.1", in the
            // set's iteration order.
            version.append(library.libraryName())
                    .append('/')
                    .append(library.version());
            if (iterator.hasNext()) {
                version.append(' ');
            }
        }
        return version.toString();
    }

    @Override
    public String getVersion() {
        // The joining space is added only when SdkInfo reports libraries. With none, the
        // registered list comes back on its own.
        return sdkInfo.libraries().isEmpty() ? libraryVersions
                : libraryVersions + " " + formatLibraries(sdkInfo.libraries());
    }
}
