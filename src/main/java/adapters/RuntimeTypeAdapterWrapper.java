package adapters;

import com.google.gson.TypeAdapter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * Chooses the write adapter from the value's runtime class. Reading always uses the declared-type
 * delegate.
 */
final class RuntimeTypeAdapterWrapper<T> extends TypeAdapter<T> {
  private final com.google.gson.Gson context;
  private final TypeAdapter<T> delegate;
  private final Type declaredType;

  RuntimeTypeAdapterWrapper(com.google.gson.Gson context, TypeAdapter<T> delegate, Type declaredType) {
    this.context = context;
    this.delegate = delegate;
    this.declaredType = declaredType;
  }

  @Override
  public T read(com.google.gson.stream.JsonReader in) throws IOException {
    return delegate.read(in);
  }

  @SuppressWarnings({"rawtypes", "unchecked"})
  @Override
  public void write(com.google.gson.stream.JsonWriter out, T value) throws IOException {
    // Order of preference for choosing type adapters
    final TypeAdapter chosen;
    final Type runtimeType = getRuntimeType(declaredType, value);
    // This compares by identity, so a value whose class is exactly the declared class keeps the
    // delegate. A declared Animal holding a Dog uses Dog's adapter, unless that one is reflective
    // and Animal's is not.
    if (runtimeType != declaredType) {
      TypeAdapter runtimeTypeAdapter = context.getAdapter(com.google.gson.reflect.TypeToken.get(runtimeType));

      if (!(runtimeTypeAdapter instanceof ErrorCallback.ReflectiveAdapter)) {
        // A non-reflective adapter for the runtime type is used first.
        chosen = runtimeTypeAdapter;
      } else if (!(delegate instanceof ErrorCallback.ReflectiveAdapter)) {
        // Next comes a non-reflective adapter for the declared type.
        chosen = delegate;
      } else {
        // Use the type adapter for the runtime type.
        chosen = runtimeTypeAdapter;
      }
    } else {
      chosen = delegate;
    }

    chosen.write(out, value);
  }

  /**
   * Parameterized types and null values keep the declared type.
   */
  private Type getRuntimeType(Type type, Object value) {
    // Object, type variables and classes are replaced by the value's own class.
    if (value != null
            && (type == Object.class
            || type instanceof TypeVariable<?>
            || type instanceof Class<?>)) {
      return value.getClass();
    }

    return type;
  }
}
