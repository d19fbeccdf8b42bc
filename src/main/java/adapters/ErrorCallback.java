/*
 * Binds a class's fields to JSON names by reflection and turns them into a streaming adapter for
 * Gson. create returns null for primitives, asks constructorConstructor for an instance factory
 * and calls getBoundFields. getBoundFields walks from the requested type up to Object, filters
 * each field through the excluder, names it from SerializedName or the naming strategy, and makes
 * one BoundField per name with createBoundField. ReflectiveAdapter then reads a JSON object by
 * looking up each member name in that map, and writes one member per bound field in map order.
 */
package adapters;

import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ErrorCallback implements TypeAdapterFactory {

  /**
   * Used by create to build instances, and handed to the context when a field carries JsonAdapter.
   */
  private final com.google.gson.internal.ConstructorConstructor constructorConstructor;
  /**
   * Names a field only when it has no SerializedName annotation.
   */
  private final com.google.gson.FieldNamingStrategy fieldNamingPolicy;
  /**
   * Consulted through includeField, once per field and direction.
   */
  private final com.google.gson.internal.Excluder excluder;
  private final HostSyncContext context;

  public ErrorCallback(com.google.gson.internal.ConstructorConstructor constructorConstructor, com.google.gson.FieldNamingStrategy fieldNamingPolicy, com.google.gson.internal.Excluder excluder,
      HostSyncContext context) {
    this.constructorConstructor = constructorConstructor;
    this.fieldNamingPolicy = fieldNamingPolicy;
    this.excluder = excluder;
    this.context = context;
  }

  /**
   * Builds the read/write binding for one field under one JSON name. An adapter from the com.google.gson.annotations.JsonAdapter
   * annotation is preferred; if there is no annotation, or the context returns null for it, gson's
   * adapter for the field type is used.
   */
  private BoundField createBoundField(final com.google.gson.Gson gson, final Field field, final String name,
                                      final com.google.gson.reflect.TypeToken<?> fieldType,
                                      final boolean serialize,
                                      final boolean deserialize) {
      // Checked in read, so a JSON null leaves a primitive field at its current value instead of
      // reaching Field.set, which rejects null for primitive fields.
      final boolean isPrimitive = com.google.gson.internal.Primitives.isPrimitive(fieldType.getRawType());

      com.google.gson.annotations.JsonAdapter annotation = field.getAnnotation(com.google.gson.annotations.JsonAdapter.class);
      TypeAdapter<?> mapped = null;
      if (annotation != null) {
          mapped = context.getTypeAdapter(
                  constructorConstructor, gson, fieldType, annotation
          );

      }
      // Captured before the fallback below overwrites mapped, so it records whether the annotation
      // supplied the adapter.
      final boolean jsonAdapterPresent = mapped != null;
      if (mapped == null) mapped = gson.getAdapter(fieldType);

      final TypeAdapter<?> typeAdapter = mapped;
      return new BoundField(name, serialize, deserialize) {
      @Override void write(com.google.gson.stream.JsonWriter writer, Object value)
              throws IOException, IllegalAccessException {
        // value is the owning object; fieldValue is the member that gets written.
        Object fieldValue = field.get(value);
        // Without an annotation the adapter is wrapped on each write, so the value's runtime class
        // can pick the adapter. For example, a field declared as Object that holds a String is
        // written with the String adapter. An annotated adapter is used as given.
        TypeAdapter t = jsonAdapterPresent ? typeAdapter
                : new RuntimeTypeAdapterWrapper(gson, typeAdapter, fieldType.getType());
        t.write(writer, fieldValue);
      }
      @Override void read(com.google.gson.stream.JsonReader reader, Object value)
              throws IOException, IllegalAccessException {
              Object fieldValue = typeAdapter.read(reader);
              // For example, JSON null read into an int field leaves it unchanged, while JSON null
              // read into an Integer field sets it to null.
              if (fieldValue != null || !isPrimitive) {
                  field.set(value, fieldValue);
              }
      }
      @Override public boolean writeField(Object value) throws IOException, IllegalAccessException {
              // False for bindings made with serialize false, which includes every alternate name,
              // so a field is written under one name at most.
              if (!serialized) return false;
              Object fieldValue = field.get(value);
              return fieldValue != value; // a field that points back to its owner is not written
      }
    };
  }

  /**
   * Returns bindings keyed by JSON name in insertion order: fields of the requested class first,
   * then those of each superclass, which is also the order write emits them. One map is shared
   * across the whole hierarchy, so a superclass field whose name is already taken counts as a
   * duplicate.
   */
  private Map<String, BoundField> getBoundFields(com.google.gson.Gson context, com.google.gson.reflect.TypeToken<?> type, Class<?> raw) {
    Map<String, BoundField> result = new LinkedHashMap<String, BoundField>();
    // An interface gets an empty map, so its adapter sets nothing when reading and writes an empty
    // object.
    if (raw.isInterface()) {
      return result;
    }

    Type declaredType = type.getType();
    com.google.gson.reflect.TypeToken<?> currentType = type;
    while (raw != Object.class) {
      Field[] fields = raw.getDeclaredFields();
      for (Field field : fields) {
        // A field excluded in only one direction is still bound, with that direction's flag false.
        boolean serialize = includeField(field, true);
        boolean deserialize = includeField(field, false);
        if (!serialize && !deserialize) {
          continue;
        }
        // Lets field.get and field.set reach private fields later on.
        com.google.gson.internal.reflect.ReflectionHelper.makeAccessible(field);
        // Resolves type variables against the current type; for class Box<T> with field T item, a
        // TypeToken<Box<String>> binds item as String.
        Type fieldType = com.google.gson.internal.$Gson$Types.resolve(currentType.getType(), raw, field.getGenericType());
        List<String> fieldNames = getFieldNames(field);
        BoundField previous = null;
        for (int i = 0, size = fieldNames.size(); i < size; ++i) {
          String name = fieldNames.get(i);
          if (i != 0) serialize = false; // only serialize the default name
          BoundField boundField = createBoundField(context, field, name,
              com.google.gson.reflect.TypeToken.get(fieldType), serialize, deserialize);
          // put returns the binding this name displaced, if any. previous keeps the first one,
          // whether it came from a superclass field, an earlier field, or another name of this
          // same field.
          BoundField replaced = result.put(name, boundField);
          if (previous == null) previous = replaced;
        }
        if (previous != null) {
          // Thrown only after all names of the field are put, and it reports the first collision.
          throw new IllegalArgumentException(declaredType
              + " declares multiple JSON fields named " + previous.name);
        }
      }
      // Moves to the superclass and resolves its generic form against the current type, so
      // inherited type variables stay bound; raw then drives the loop test.
      currentType = com.google.gson.reflect.TypeToken.get(com.google.gson.internal.$Gson$Types.resolve(currentType.getType(), raw, raw.getGenericSuperclass()));
      raw = currentType.getRawType();
    }
    return result;
  }

  /**
   * Returns the primary name first and then the alternates in annotation order; getBoundFields
   * relies on index 0 being the one that is serialized.
   */
  private List<String> getFieldNames(Field f) {
    com.google.gson.annotations.SerializedName annotation = f.getAnnotation(com.google.gson.annotations.SerializedName.class);
    if (annotation == null) {
      String name = fieldNamingPolicy.translateName(f);
      return Collections.singletonList(name);
    }

    String serializedName = annotation.value();
    String[] alternates = annotation.alternate();
    if (alternates.length == 0) {
      return Collections.singletonList(serializedName);
    }

    List<String> fieldNames = new ArrayList<String>(alternates.length + 1);
    fieldNames.add(serializedName);
    for (String alternate : alternates) {
      fieldNames.add(alternate);
    }
    return fieldNames;
  }

  @Override public <T> TypeAdapter<T> create(com.google.gson.Gson context, com.google.gson.reflect.TypeToken<T> type) {
    Class<?> raw = type.getRawType();

    // Primitive classes such as int.class are not assignable to Object, so returning null lets
    // Gson try its other factories.
    if (!Object.class.isAssignableFrom(raw)) {
      return null; // it's a primitive!
    }

    com.google.gson.internal.ObjectConstructor<T> constructor = constructorConstructor.get(type);
    return new ReflectiveAdapter<>(constructor, getBoundFields(context, type, raw));
  }

  /**
   * Public so RuntimeTypeAdapterWrapper can tell reflective adapters apart with instanceof.
   */
  public static final class ReflectiveAdapter<T> extends TypeAdapter<T> {
    private final com.google.gson.internal.ObjectConstructor<T> constructor;
    private final Map<String, BoundField> boundFields;

    ReflectiveAdapter(com.google.gson.internal.ObjectConstructor<T> constructor, Map<String, BoundField> boundFields) {
      this.constructor = constructor;
      this.boundFields = boundFields;
    }

    @Override public T read(com.google.gson.stream.JsonReader reader) throws IOException {
      if (reader.peek() == com.google.gson.stream.JsonToken.NULL) {
        reader.nextNull();
        return null;
      }

      // The instance is built before the opening brace is consumed. A non-object token makes
      // beginObject throw IllegalStateException, which is reported below as JsonSyntaxException.
      T instance = constructor.construct();

      try {
        reader.beginObject();
        while (reader.hasNext()) {
          String name = reader.nextName();
          BoundField field = boundFields.get(name);
          // Names with no binding, or bound only for writing, go to reader.skipValue and do not touch the
          // instance. A name repeated in the input sets the field again, so the last value wins.
          if (field == null || !field.deserialized) {
            reader.skipValue();
          } else {
            field.read(reader, instance);
          }
        }
      } catch (IllegalStateException e) {
        // IllegalStateException from the reader is rethrown as JsonSyntaxException. IllegalAccessException is
        // treated as impossible and surfaces as AssertionError.
        throw new JsonSyntaxException(e);
      } catch (IllegalAccessException e) {
        throw new AssertionError(e);
      }
      reader.endObject();
      return instance;
    }

    @Override public void write(com.google.gson.stream.JsonWriter writer, T value) throws IOException {
      // A null value goes to writer.nullValue and no object is started.
      if (value == null) {
        writer.nullValue();
        return;
      }

      writer.beginObject();
      try {
        // Iterates in the order getBoundFields built; writeField lets each field through under its
        // primary name only.
        for (BoundField boundField : boundFields.values()) {
          if (boundField.writeField(value)) {
            writer.name(boundField.name);
            boundField.write(writer, value);
          }
        }
      } catch (IllegalAccessException e) {
        throw new AssertionError(e);
      }
      writer.endObject();
    }
  }

  /**
   * One binding of one field to one JSON name; the two flags record whether this name takes part
   * in writing and in reading.
   */
  abstract static class BoundField {
    final String name;
    final boolean serialized;
    final boolean deserialized;

    protected BoundField(String name, boolean serialized, boolean deserialized) {
      this.name = name;
      this.serialized = serialized;
      this.deserialized = deserialized;
    }
    abstract boolean writeField(Object value) throws IOException, IllegalAccessException;
    abstract void write(com.google.gson.stream.JsonWriter writer, Object value) throws IOException, IllegalAccessException;
    abstract void read(com.google.gson.stream.JsonReader reader, Object value) throws IOException, IllegalAccessException;
  }

    /**
     * Returns true when neither the field's declared type nor the field itself is excluded for the
     * given direction, so true means the field is kept.
     */
    static boolean excludeField(Field f, boolean serialize, com.google.gson.internal.Excluder excluder) {
        return !excluder.excludeClass(f.getType(), serialize) && !excluder.excludeField(f, serialize);
    }

    /**
     * Instance form of excludeField using this factory's excluder; getBoundFields calls it once
     * for writing and once for reading.
     */
    public boolean includeField(Field f, boolean serialize) {
        return excludeField(f, serialize, excluder);
    }
}
