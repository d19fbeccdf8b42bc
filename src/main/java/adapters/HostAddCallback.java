/*
 * Adapts a JsonSerializer, a JsonDeserializer, or both to Gson's streaming TypeAdapter. Values
 * pass through a JsonElement tree and the callback, and a missing side falls back to the adapter
 * Gson would use without the factory that made this one. newFactory wraps such an object in
 * SingleTypeFactory, which creates one instance per matching type and passes itself as skipPast.
 * The inner SerializationContext sends nested calls back to the same Gson.
 */
package adapters;

import com.google.gson.JsonSerializer;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.JsonSerializationContext;

import java.io.IOException;

public final class HostAddCallback<T> extends TypeAdapter<T> {
  private final JsonSerializer<T> serializer;
  private final com.google.gson.JsonDeserializer<T> deserializer;
  final com.google.gson.Gson gson;
  private final com.google.gson.reflect.TypeToken<T> typeToken;
  private final TypeAdapterFactory skipPast;
  /**
   * One context per adapter, handed to every serializer and deserializer call.
   */
  private final HostAddCallback<T>.SerializationContext serializationContext
          = new SerializationContext();

  /** The delegate is created lazily on first use. */
  private volatile TypeAdapter<T> delegate;

  public HostAddCallback(JsonSerializer<T> serializer, com.google.gson.JsonDeserializer<T> deserializer, com.google.gson.Gson gson,
                         com.google.gson.reflect.TypeToken<T> typeToken, TypeAdapterFactory skipPast) {
    this.serializer = serializer;
    this.deserializer = deserializer;
    this.gson = gson;
    this.typeToken = typeToken;
    this.skipPast = skipPast;
  }

  /**
   * getDelegateAdapter searches only the factories after skipPast, so the lookup does not land
   * back on this adapter. Two threads arriving together may both look it up, and the field keeps
   * the last write.
   */
  private TypeAdapter<T> delegate() {
    TypeAdapter<T> d = delegate;
    return d != null
            ? d
            : (delegate = gson.getDelegateAdapter(skipPast, typeToken));
  }

  public static TypeAdapterFactory newFactory(final com.google.gson.reflect.TypeToken<?> exactType, final Object typeAdapter) {
    // True only for a plain class token such as Foo.class; a token for List<String> holds a
    // parameterized type and gives false.
    final boolean matchRawType = exactType.getType() == exactType.getRawType();
    // skipPast is passed as null; create reads it only when the type token is null, which this
    // path never passes.
    return new SingleTypeFactory(typeAdapter, exactType, matchRawType, null);
  }

  @Override
  public T read(com.google.gson.stream.JsonReader in) throws IOException {
    if (deserializer == null) {
      return delegate().read(in);
    }
    // Reads one complete value into a tree. A JSON null comes back as JsonNull and is returned as
    // null without calling the deserializer.
    com.google.gson.JsonElement value = com.google.gson.internal.Streams.parse(in);
    if (value.isJsonNull()) {
      return null;
    }
    return deserializer.deserialize(value, typeToken.getType(), serializationContext);
  }

  @Override
  public void write(com.google.gson.stream.JsonWriter out, T value) throws IOException {
    // Without a serializer the delegate handles everything, including null.
    JsonSerializer<T> serializer = this.serializer;
    if (serializer == null) {
      delegate().write(out, value);
      return;
    }
    // null is written directly and never reaches the serializer.
    if (value == null) {
      out.nullValue();
      return;
    }
    com.google.gson.JsonElement tree = serializer.serialize(value, typeToken.getType(), serializationContext);
    com.google.gson.internal.Streams.write(tree, out);
  }

  private final class SerializationContext implements JsonSerializationContext, com.google.gson.JsonDeserializationContext {
    @Override public com.google.gson.JsonElement serialize(Object src) {
      return gson.toJsonTree(src);
    }
    @Override public com.google.gson.JsonElement serialize(Object src, java.lang.reflect.Type typeOfSrc) {
      return gson.toJsonTree(src, typeOfSrc);
    }
    @SuppressWarnings("unchecked")
    @Override public <R> R deserialize(com.google.gson.JsonElement json, java.lang.reflect.Type typeOfT) throws com.google.gson.JsonParseException {
      return (R) gson.fromJson(json, typeOfT);
    }
  }

  private static final class SingleTypeFactory implements TypeAdapterFactory {
    private final com.google.gson.reflect.TypeToken<?> typeToken;
    private final JsonSerializer<?> serializer;
    private final com.google.gson.JsonDeserializer<?> deserializer;
    private final boolean matchRawType;
    private final Class<?> skipPast;

    SingleTypeFactory(Object typeAdapter, com.google.gson.reflect.TypeToken<?> typeToken, boolean matchRawType, Class<?> skipPast) {
      serializer = typeAdapter instanceof JsonSerializer ? (JsonSerializer<?>) typeAdapter : null;
      deserializer = typeAdapter instanceof com.google.gson.JsonDeserializer ? (com.google.gson.JsonDeserializer<?>) typeAdapter : null;
      // Throws IllegalArgumentException when the object is neither kind; an object implementing
      // both fills both fields.
      com.google.gson.internal.$Gson$Preconditions.checkArgument(serializer != null || deserializer != null);
      this.typeToken = typeToken;
      this.matchRawType = matchRawType;
      this.skipPast = skipPast;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(com.google.gson.Gson gson, com.google.gson.reflect.TypeToken<T> type) {
      // With Foo.class and matchRawType true, both TypeToken<Foo> and a parameterized Foo<Bar>
      // match, since the raw type of the latter is Foo.class.
      boolean matches = typeToken != null
              ? typeToken.equals(type) || matchRawType && typeToken.getType() == type.getRawType()
              : skipPast.isAssignableFrom(type.getRawType());
      return matches
              ? new HostAddCallback<>((JsonSerializer<T>) serializer, (com.google.gson.JsonDeserializer<T>) deserializer, gson, type, this)
              : null;
    }

  }
}
