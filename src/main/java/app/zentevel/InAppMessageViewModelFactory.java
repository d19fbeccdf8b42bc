/*
 * Handed to a ViewModelProvider to build view models that need an in-app message. create looks up
 * the (Application, InAppMessageModel) constructor by reflection when a model is requested, so a
 * class without that constructor fails only when create runs.
 */
package app.zentevel;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.server.auditor.ssh.client.navigation.InAppMessageModel;

import kotlin.jvm.internal.Intrinsics;

/**
 * Builds any view model that has a public constructor taking (Application, InAppMessageModel), passing
 * the same two objects to each.
 */
public final class InAppMessageViewModelFactory extends ViewModelProvider.AndroidViewModelFactory {
    private final Application application;
    private final InAppMessageModel inAppMessage;

    public InAppMessageViewModelFactory(Application application, InAppMessageModel inAppMessage) {
        // Java requires super first, so the null checks run after the application was already
        // passed to the parent.
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(inAppMessage, "inAppMessage");

        this.application = application;
        this.inAppMessage = inAppMessage;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");

        try {
            Class<?>[] constructorParams = new Class[]{Application.class, InAppMessageModel.class};
            // A missing constructor, or an exception thrown inside it, is passed on unchanged
            // through rethrow rather than wrapped.
            Object instance = modelClass.getConstructor(constructorParams).newInstance(application, inAppMessage);
            Intrinsics.checkNotNullExpressionValue(instance, "newInstance(...)");
            // Unchecked cast; the instance came from modelClass's own constructor, so it is a T.
            return (T)instance;
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Never returns normally; the RuntimeException return type only lets callers write throw
        // rethrow(...), and T is inferred as an unchecked type at the call site.
        throw (T) thrown;
    }
}
