/*
 * Persists one NotificationsCache as a JSON string under a single key of the key-value repository,
 * using kotlinx.serialization's default Json instance. load() turns the stored text into a Result:
 * Empty when nothing is stored, Error wrapping any exception thrown while reading or decoding, and
 * Success with the decoded cache otherwise. save() encodes and writes the value.
 * removeNotificationsById() is a load, filter and save cycle built on both. clear() deletes the
 * key so the next load() reports Empty.
 */
package app.repo;

import com.server.auditor.ssh.client.app.KeyValueRepository;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;
import java.util.List;

public final class NotificationCache {

    private final KeyValueRepository repository;

    public NotificationCache(KeyValueRepository keyValueRepository) {
        Intrinsics.checkNotNullParameter(keyValueRepository, "keyValueRepository");
        this.repository = keyValueRepository;
    }

    /** Outcome of reading the cache: nothing stored, a decoding error, or the decoded value. */
    public static abstract class Result<T> {
        private Result() {
        }

        public Result(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public static final class Empty extends Result {
            public static final Empty EMPTY = new Empty();

            private Empty() {
                super(null);
            }
        }

        public static final class Error extends Result {
            private final Exception exception;

            public Error(Exception exception) {
                super(null);
                Intrinsics.checkNotNullParameter(exception, "exception");
                this.exception = exception;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof Error)) {
                    return false;
                }
                // Two Error results are equal when their exceptions are equal by equals().
                // Exception itself does not override equals(), so this means the same instance
                // unless a subclass overrides it.
                if (!Intrinsics.areEqual(this.exception, ((Error) obj).exception)) {
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                return this.exception.hashCode();
            }

            @Override
            public String toString() {
                return "Error(exception=" + this.exception + ")";
            }
        }

        public static final class Success<T> extends Result<T> {
            private final T result;

            public Success(T result) {
                super(null);
                // A Success never holds null; a null result throws here instead of producing a
                // Success.
                Intrinsics.checkNotNullParameter(result, "result");
                this.result = result;
            }

            public final T getResult() {
                return this.result;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof Success)) {
                    return false;
                }
                if (!Intrinsics.areEqual(this.result, ((Success) obj).result)) {
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                return this.result.hashCode();
            }

            @Override
            public String toString() {
                return "Success(result=" + this.result + ")";
            }
        }
    }

    public final void clear() {
        // Removing the key makes the next load() return Empty rather than Error. apply() updates
        // memory at once and writes to disk in the background.
        this.repository.edit().remove("key_notifications_cache").apply();
    }

    // Drops the notification with the given id; when none remain, the meta is reset.
    public final void removeNotificationsById(int notificationId) {
        // Only a Success is rewritten. When the cache is Empty or fails to decode, nothing is
        // saved and the stored value stays as it was.
        Result<CacheRepository.NotificationsCache> load = load();
        if (load instanceof Result.Success) {
            Result.Success<CacheRepository.NotificationsCache> success = (Result.Success<CacheRepository.NotificationsCache>) load;
            List<CacheRepository.CachedNotification> filtered = new ArrayList<>();
            for (CacheRepository.CachedNotification notification : success.getResult().getNotifications()) {
                // Every entry with a matching id is dropped, so duplicates go too. If no entry
                // matches, the same notifications and meta are saved back.
                if (notification.getId() != notificationId) {
                    filtered.add(notification);
                }
            }
            // Example: with ids [3, 7], removing 7 leaves [3] and the old meta. Removing 3
            // afterwards leaves [] and a fresh meta that keeps only the previous scope.
            CacheRepository.CacheMeta meta = filtered.isEmpty()
                    ? new CacheRepository.CacheMeta(0, null, 0, null, success.getResult().getMeta().getScope(), "")
                    : success.getResult().getMeta();
            save(new CacheRepository.NotificationsCache(meta, filtered));
        }
    }

    public final Result<CacheRepository.NotificationsCache> load() {
        try {
            String string = this.repository.getString("key_notifications_cache", "");
            // The serializer is looked up for NotificationsCache in the default module. A
            // malformed or incompatible string throws and is caught below.
            return (string == null || string.length() == 0) ? Result.Empty.EMPTY : new Result.Success(kotlinx.serialization.json.Json.Default.decodeFromString(kotlinx.serialization.SerializersKt.serializer(kotlinx.serialization.json.Json.Default.getSerializersModule(), Reflection.typeOf(CacheRepository.NotificationsCache.class)), string));
        } catch (Exception e) {
            // Any failure, including one from the repository read, becomes an Error instead of
            // propagating to the caller.
            return new Result.Error(e);
        }
    }

    public final void save(CacheRepository.NotificationsCache cache) {
        Intrinsics.checkNotNullParameter(cache, "cache");
        try {
            kotlinx.serialization.json.Json.Default json = kotlinx.serialization.json.Json.Default;
            this.repository.edit().putString("key_notifications_cache", json.encodeToString(kotlinx.serialization.SerializersKt.serializer(json.getSerializersModule(), Reflection.typeOf(CacheRepository.NotificationsCache.class)), cache)).apply();
        } catch (Exception e) {
            // If encoding or writing throws, the key is removed so a later load() sees Empty
            // rather than the earlier value.
            this.repository.edit().remove("key_notifications_cache").apply();
        }
    }
}
