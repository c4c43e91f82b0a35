/*
 * Starts a ReplacementServer on a free port before the test class runs, points the API and
 * Directions URL properties at it, and stops it afterwards.
 */
package start;

import org.junit.rules.ExternalResource;

import replacement.ReplacementServer;

/**
 * The replacement server for one test class (a @ClassRule), with the app's API and Directions
 * settings pointed at it.
 */
public class AppServer extends ExternalResource {
    public ReplacementServer server;

    @Override
    protected void before() {
        server = ReplacementServer.start(0);
        System.setProperty("milalio.api.url", server.url());
        System.setProperty("milalio.directions.url", server.url());
    }

    @Override
    protected void after() {
        server.stop();
    }
}
