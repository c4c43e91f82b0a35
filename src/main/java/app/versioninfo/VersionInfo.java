/*
 * Returns the Kotlin runtime's version string, or null when the Kotlin classes are missing.
 */
package app.versioninfo;

public final class VersionInfo {
	
	public static String describe() {
		try {
			return kotlin.KotlinVersion.CURRENT.toString();
		} catch (NoClassDefFoundError e) {
			return null;
		}
	}
	
}
