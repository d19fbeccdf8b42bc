/*
 * Attaches one throwable to another as suppressed through reflection. Throwable's methods are
 * looked up once, when the nested holder class first loads. When no matching method exists, the
 * call does nothing, and any throwable from the reflective call is rethrown unchanged without
 * being declared.
 */
package support;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Method;

import arrays.ArrayUtilsKt;
import collectors.Collector;
import collectors.DefaultCollector;

public class ThrowableSuppressor {

    public void addSuppressedSafely(Throwable cause, Throwable exception) {
        try {
            // Reading this field triggers the holder's static lookup on first use.
            Method m = SuppressionMethods.addSuppressedMethod;
            if (m != null) {
                m.invoke(cause, exception);
            }
        } catch (Throwable thrown) {
            // Throwables from invoke, including the InvocationTargetException that wraps anything
            // addSuppressed throws, propagate as they are.
            throw rethrowUnchecked(thrown);
        }
    }

    public Collector createCollector() {
        return new DefaultCollector();
    }

    // Rethrows any throwable without wrapping it or declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to an erased type variable is not checked at run time, so checked throwables
        // pass through. The RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }

    private static final class SuppressionMethods {

        public static final SuppressionMethods INSTANCE = new SuppressionMethods();
        public static final Method addSuppressedMethod;
        public static final Method getSuppressedMethod;

        // Looks up the suppression methods of Throwable; each stays null where it is unavailable.
        static {
            Method[] throwableMethods = Throwable.class.getMethods();
            Method addSuppressed = null;
            for (Method method : throwableMethods) {
                if (Intrinsics.areEqual(method.getName(), "addSuppressed")) {
                    Class<?>[] parameterTypes = method.getParameterTypes();
                    // singleOrNull yields null unless there is exactly one parameter, so only the
                    // one-argument Throwable overload matches.
                    if (Intrinsics.areEqual(ArrayUtilsKt.singleOrNull(parameterTypes), Throwable.class)) {
                        addSuppressed = method;
                        break;
                    }
                }
            }
            addSuppressedMethod = addSuppressed;
            Method getSuppressed = null;
            // Matched by name alone, taking the first public method with that name.
            for (Method method : throwableMethods) {
                if (Intrinsics.areEqual(method.getName(), "getSuppressed")) {
                    getSuppressed = method;
                    break;
                }
            }
            getSuppressedMethod = getSuppressed;
        }
    }
}
