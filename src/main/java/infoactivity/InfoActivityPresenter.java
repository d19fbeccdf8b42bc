/*
 * Tracks one info request through a set of statuses and runs a single no-argument callback when a
 * request starts. startRequest records the request as Initiated and then runs the listener if one
 * is set. Callers move the status on through setRequestStatus and return it to Idle with reset.
 * The status and the listener are plain fields with no synchronization. No order between statuses
 * is checked here, so any status can replace any other. Each non-idle status wraps the request it
 * refers to and compares by that request.
 */
package infoactivity;

import com.valmenex.termius.libtermius.wrappers.InfoActivityRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class InfoActivityPresenter {
    /**
     * Starts as the shared Idle singleton, so getRequestStatus never returns null; asking that
     * initial status for its request throws.
     */
    @NotNull
    private InfoActivityPresenter.RequestStatus requestStatus = RequestStatus.Idle.INSTANCE;
    /**
     * Null until setListener runs and again after clearListener; startRequest uses the null case
     * to report that nobody was notified.
     */
    @Nullable
    private Function0<Unit> listener;

    /**
     * Replaces any earlier listener, since only one is held at a time.
     */
    public final void setListener(@NotNull Function0<Unit> listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
    }

    /**
     * The request is recorded before the listener check, so the status becomes Initiated even when
     * false is returned. Example: with no listener, startRequest(r) leaves the status as
     * Initiated(r) and returns false; after setListener(f), it runs f once and returns true.
     */
    public final boolean startRequest(@NotNull InfoActivityRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        this.requestStatus = new InfoActivityPresenter.RequestStatus.Initiated(request);
        // Read once into a local, so the null check and the call use the same reference.
        Function0<Unit> currentListener = this.listener;
        boolean started;
        if(currentListener != null) {
            currentListener.invoke();
            started = true;
        } else {
            started = false;
        }

        return started;
    }

    /**
     * Accepts any status, Idle included, with no check against the current one.
     */
    public final void setRequestStatus(@NotNull InfoActivityPresenter.RequestStatus requestStatus) {
        Intrinsics.checkNotNullParameter(requestStatus, "requestStatus");
        this.requestStatus = requestStatus;
    }

    /**
     * Same effect as setRequestStatus(Idle.INSTANCE); the listener is kept.
     */
    public final void reset() {
        this.requestStatus = RequestStatus.Idle.INSTANCE;
    }

    @NotNull
    public final InfoActivityPresenter.RequestStatus getRequestStatus() {
        return this.requestStatus;
    }

    public final boolean hasListener() {
        return this.listener != null;
    }

    /**
     * Later startRequest calls still set Initiated but return false.
     */
    public final void clearListener() {
        this.listener = null;
    }

    /**
     * Base of the status values. getRequest is abstract, so every subclass must say how it
     * supplies its request.
     */
    public static abstract class RequestStatus {
        private RequestStatus() {
        }

        /**
         * Called by the nested subclasses, which pass null; the marker value is ignored.
         */
        public RequestStatus(DefaultConstructorMarker marker) {
            this();
        }

        @NotNull
        public abstract InfoActivityRequest getRequest();

        /**
         * Equality and hash depend only on the wrapped request, so two Presented values for equal
         * requests are equal. A Presented and a Resolved for the same request share a hash code
         * but are not equal, because equals first checks the class.
         */
        public static final class Presented extends InfoActivityPresenter.RequestStatus {
            @NotNull
            private final InfoActivityRequest request;

            @NotNull
            public InfoActivityRequest getRequest() {
                return this.request;
            }

            public Presented(@NotNull InfoActivityRequest request) {
                super((DefaultConstructorMarker)null);
                Intrinsics.checkNotNullParameter(request, "request");
                this.request = request;
            }

            @NotNull
            public String toString() {
                return "Presented(request=" + this.request + ")";
            }

            public int hashCode() {
                return this.request.hashCode();
            }

            public boolean equals(@Nullable Object o) {
                if(this == o) {
                    return true;
                } else if(!(o instanceof InfoActivityPresenter.RequestStatus.Presented)) {
                    return false;
                } else {
                    InfoActivityPresenter.RequestStatus.Presented other = (InfoActivityPresenter.RequestStatus.Presented)o;
                    // Intrinsics.areEqual treats two nulls as equal and otherwise defers to the
                    // request's own equals.
                    return Intrinsics.areEqual(this.request, other.request);
                }
            }
        }

        /**
         * Same value rules as Presented: equal only to another Resolved that holds an equal
         * request.
         */
        public static final class Resolved extends InfoActivityPresenter.RequestStatus {
            @NotNull
            private final InfoActivityRequest request;

            @NotNull
            public InfoActivityRequest getRequest() {
                return this.request;
            }

            public Resolved(@NotNull InfoActivityRequest request) {
                super((DefaultConstructorMarker)null);
                Intrinsics.checkNotNullParameter(request, "request");
                this.request = request;
            }

            @NotNull
            public String toString() {
                return "Resolved(request=" + this.request + ")";
            }

            public int hashCode() {
                return this.request.hashCode();
            }

            public boolean equals(@Nullable Object o) {
                if(this == o) {
                    return true;
                } else if(!(o instanceof InfoActivityPresenter.RequestStatus.Resolved)) {
                    return false;
                } else {
                    InfoActivityPresenter.RequestStatus.Resolved other = (InfoActivityPresenter.RequestStatus.Resolved)o;
                    return Intrinsics.areEqual(this.request, other.request);
                }
            }
        }

        /**
         * Never equals another status type, even one that holds the same request.
         */
        public static final class Canceled extends InfoActivityPresenter.RequestStatus {
            @NotNull
            private final InfoActivityRequest request;

            @NotNull
            public InfoActivityRequest getRequest() {
                return this.request;
            }

            public Canceled(@NotNull InfoActivityRequest request) {
                super((DefaultConstructorMarker)null);
                Intrinsics.checkNotNullParameter(request, "request");
                this.request = request;
            }

            @NotNull
            public String toString() {
                return "Canceled(request=" + this.request + ")";
            }

            public int hashCode() {
                return this.request.hashCode();
            }

            public boolean equals(@Nullable Object o) {
                if(this == o) {
                    return true;
                } else if(!(o instanceof InfoActivityPresenter.RequestStatus.Canceled)) {
                    return false;
                } else {
                    InfoActivityPresenter.RequestStatus.Canceled other = (InfoActivityPresenter.RequestStatus.Canceled)o;
                    return Intrinsics.areEqual(this.request, other.request);
                }
            }
        }

        /**
         * The status that startRequest sets. It is equal only to another Initiated that holds an
         * equal request.
         */
        public static final class Initiated extends InfoActivityPresenter.RequestStatus {
            @NotNull
            private final InfoActivityRequest request;

            @NotNull
            public InfoActivityRequest getRequest() {
                return this.request;
            }

            public Initiated(@NotNull InfoActivityRequest request) {
                super((DefaultConstructorMarker)null);
                Intrinsics.checkNotNullParameter(request, "request");
                this.request = request;
            }

            @NotNull
            public String toString() {
                return "Initiated(request=" + this.request + ")";
            }

            public int hashCode() {
                return this.request.hashCode();
            }

            public boolean equals(@Nullable Object o) {
                if(this == o) {
                    return true;
                } else if(!(o instanceof InfoActivityPresenter.RequestStatus.Initiated)) {
                    return false;
                } else {
                    InfoActivityPresenter.RequestStatus.Initiated other = (InfoActivityPresenter.RequestStatus.Initiated)o;
                    return Intrinsics.areEqual(this.request, other.request);
                }
            }
        }

        /**
         * A single shared instance with no request. Because equals is not overridden, it compares
         * by identity.
         */
        public static final class Idle extends InfoActivityPresenter.RequestStatus {
            @NotNull
            public static final Idle INSTANCE;

            public InfoActivityRequest getRequest() {
                // Throws on every call, so callers must check for Idle before asking a status for
                // its request.
                throw new IllegalStateException();
            }

            private Idle() {
                super((DefaultConstructorMarker)null);
            }

            static {
                // Created once, when the class is initialized.
                RequestStatus.Idle instance = new RequestStatus.Idle();
                INSTANCE = instance;
            }
        }
    }
}
