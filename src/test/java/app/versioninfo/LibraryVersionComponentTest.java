/*
 * Wires a Firebase ComponentRuntime with a stub Context, the version component and two registrars:
 * one with a fixed version and one computed from the Context. It also adds an entry straight to
 * SdkInfo, then checks the combined string that VersionProvider returns.
 */
package app.versioninfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

public class LibraryVersionComponentTest {

    @Test
    public void publishesRegisteredVersions() {
        Context context = new ContextWrapper(null) {
            @Override
            public String getPackageName() {
                return "com.example.tours";
            }
        };
        // Added to the SdkInfo singleton before the runtime is built; the test expects it as the
        // last space-separated part.
        SdkInfo.getInstance().libraries().add(LibraryInfo.create("sdk", "3"));
        // Using Runnable::run as the executor runs component work inline on the test thread.
        ComponentRuntime runtime = ComponentRuntime.builder(Runnable::run)
                .addComponent(Component.of(context, Context.class))
                .addComponent(LibraryVersionRegistrar.of("a", "1"))
                .addComponent(LibraryVersionRegistrar.component("b",
                        Context::getPackageName))
                .addComponent(LibraryVersionComponent.component())
                .build();

        String version = runtime.get(VersionProvider.class).getVersion();

        // The two registrar entries are compared as a set because their order in the output is not
        // fixed.
        String[] parts = version.split(" ");
        assertEquals(3, parts.length);
        assertEquals("sdk/3", parts[2]);
        assertEquals(new HashSet<>(Arrays.asList("a/1", "b/com.example.tours")),
                new HashSet<>(Arrays.asList(parts[0], parts[1])));
    }

    @Test
    public void describesKotlinVersion() {
        // A full-string match of three dot-separated digit groups, so any suffix fails.
        assertTrue(VersionInfo.describe().matches("\\d+\\.\\d+\\.\\d+"));
    }
}
