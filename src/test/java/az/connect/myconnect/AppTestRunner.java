package az.connect.myconnect;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.Map;
import java.util.Optional;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

import sun.misc.Unsafe;

/**
 * Robolectric with the host's side set up for the app: the JVM's HttpURLConnection is taught PATCH,
 * which Android's sends (UserService.changePassword), Retrofit takes the platform for Android (its
 * callbacks on the main thread), and the backend stand-in runs in this JVM, shared with the tests
 * rather than loaded again inside the sandbox. The emulated device has an Android id, as every device
 * has, before the app starts. Each test starts as a fresh process would: the app's
 * and the permission library's singletons, which hold the previous test's application and
 * database, are dropped, and the stand-in goes back to its seed.
 */
public class AppTestRunner extends RobolectricTestRunner {
    private static final String[] SINGLETONS = {
        "az.connect.myconnect.db.MyConnectDB",
        "az.connect.myconnect.service.ApiCall",
        "az.connect.myconnect.service.InitServices",
        "az.connect.myconnect.service.UserService",
        "az.connect.myconnect.service.TariffService",
        "az.connect.myconnect.service.BalanceService",
        "az.connect.myconnect.service.CardPaymentService",
        "com.treebo.internetavailabilitychecker.InternetAvailabilityChecker",
        "com.karumi.dexter.Dexter",
    };

    private static final String ANDROID_ID = "a3f1c07d5e92b846";

    static {
        allowPatch();
        backend.Backend.start();
    }

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("backend.")
                .build();
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        backend.Backend.reset();
        retrofitAsOnAndroid(sandbox.getRobolectricClassLoader());
        giveAndroidId(sandbox.getRobolectricClassLoader());
        for (String name : SINGLETONS) {
            Field instance = sandbox.getRobolectricClassLoader().loadClass(name).getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    /** Retrofit picks its platform once, when first loaded, by the VM's name. */
    private static void retrofitAsOnAndroid(ClassLoader sandbox) throws ClassNotFoundException {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, sandbox);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /** Robolectric's Settings.Secure starts from its defaults, which hold no android_id, before each test. */
    @SuppressWarnings("unchecked")
    private static void giveAndroidId(ClassLoader sandbox) throws ReflectiveOperationException {
        Class<?> secure = sandbox.loadClass("org.robolectric.shadows.ShadowSettings$ShadowSecure");
        Field defaults = secure.getDeclaredField("SECURE_DEFAULTS");
        defaults.setAccessible(true);
        ((Map<String, Optional<String>>) defaults.get(null)).put("android_id", Optional.of(ANDROID_ID));
        secure.getMethod("reset").invoke(null);
    }

    private static void allowPatch() {
        try {
            Field unsafeField = Unsafe.class.getDeclaredField("theUnsafe");
            unsafeField.setAccessible(true);
            Unsafe unsafe = (Unsafe) unsafeField.get(null);
            HttpURLConnection.getFollowRedirects(); // initialises the class, so that its table is set
            Field methods = HttpURLConnection.class.getDeclaredField("methods");
            Object base = unsafe.staticFieldBase(methods);
            long offset = unsafe.staticFieldOffset(methods);
            String[] known = (String[]) unsafe.getObject(base, offset);
            if (!Arrays.asList(known).contains("PATCH")) {
                String[] withPatch = Arrays.copyOf(known, known.length + 1);
                withPatch[known.length] = "PATCH";
                unsafe.putObject(base, offset, withPatch);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
