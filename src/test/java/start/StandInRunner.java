package start;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Method;

import dashcam.Dashcam;
import server.StandInServer;

/**
 * Runs a Robolectric test with the stand-ins started once per JVM, before the Application starts:
 * the cloud server, with the app's server addresses pointed at it (system property didi.server),
 * and the dashcam (system property dashcam.port). Their classes are shared with the sandbox, so a
 * test sees what they keep.
 */
public class StandInRunner extends RobolectricTestRunner {

    /**
     * A single static server for the whole JVM; every runner instance and every test class uses
     * this one.
     */
    public static final StandInServer SERVER = new StandInServer();
    private static String address;

    public StandInRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        startStandIns();
    }

    /**
     * Synchronized with the null check on address, so the server starts only once even when
     * several test classes each build a runner. Later calls just return the stored address.
     */
    public static synchronized String startStandIns() {
        if (address == null) {
            try {
                // The value returned by start becomes the port in the address.
                address = "http://127.0.0.1:" + SERVER.start(0);
            } catch (Exception e) {
                // A failed start is rethrown unchecked, so building the runner fails and no test
                // runs against a missing server.
                throw new IllegalStateException(e);
            }
            System.setProperty("didi.server", address);
            Dashcam.shared();
        }
        return address;
    }

    /** Each test starts with an empty server and a fresh dashcam. */
    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod)
            throws Throwable {
        // Done before super.beforeTest, so the store is already empty and the dashcam reset when
        // the test's Application starts.
        SERVER.store().clear();
        Dashcam.shared().reset();
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Classes in these packages are not reloaded by the sandbox, so the static SERVER and
        // Dashcam.shared() seen by the app are the same objects this runner started.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("server.")
                .doNotAcquirePackage("dashcam.")
                .build();
    }
}
