package standin;

import android.net.Uri;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.BindException;

import selnotia.dnvlang.R;

/**
 * Starts the stand-in server on the port of the app's base_url for one test, then stops it.
 */
public class ServerRule extends ExternalResource {
    public DnvlangServer server;

    @Override
    protected void before() throws Throwable {
        // Uri.getPort() gives -1 when base_url names no port.
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.base_url)).getPort();
        // Another build on this machine may hold the port for a while: wait for it.
        for (int i = 0; server == null; i++) {
            try {
                server = DnvlangServer.start(port);
            } catch (BindException e) {
                // Gives up after about 600 waits of 500 ms, some 5 minutes.
                if (i > 600) {
                    throw e;
                }
                Thread.sleep(500);
            }
        }
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Lets the main looper run the answers that have come in. */
    public static void idle() throws InterruptedException {
        ShadowLooper.idleMainLooper();
        // The 20 ms sleep lets answers from other threads reach the looper before the next idle.
        Thread.sleep(20);
    }
}
