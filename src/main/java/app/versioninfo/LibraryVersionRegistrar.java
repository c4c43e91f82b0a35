package app.versioninfo;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

/**
 * A helper class that provides components registering the version information for a library.
 * It ensures that the format is consistent across libraries.
 */
public class LibraryVersionRegistrar{

  /**
   * Creates component for tracking sdk version using the sdk info provided. The version is then
   * retrievable from version provider.
   */
  public static Component<?> component(String name, VersionExtractor<Context> extractor) {
    // Adds one entry to the LibraryInfo set. The version is taken from the application Context
    // only when the component is created.
    return Component.intoSetBuilder(LibraryInfo.class)
            .add(Dependency.required(Context.class))
            .factory( container -> create(name, extractor, container))
            .build();
  }

  /**
   * Creates a component registering a fixed library name and version.
   */
  public static Component<?> of(String name, String version) {
    // The value is fixed up front, so this entry needs no Context dependency.
    return Component.intoSet(LibraryInfo.create(name, version), LibraryInfo.class);
  }

  /**
   * The extractor receives the container's Context. It is used raw, so no type check applies to
   * its input.
   */
  private static LibraryInfo create(String name, VersionExtractor extractor, ComponentContainer container) {
    Context application = container.get(Context.class);

    return LibraryInfo.create(name, extractor.extract(application));
  }

  /**
   * An interface which allows version extraction from an object of generic type.
   */
  public interface VersionExtractor<T> {
    String extract(T input);
  }

}
