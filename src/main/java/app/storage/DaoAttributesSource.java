/*
 * Loads the attributes stored for a user key through the DAO and parses their JSON into a map. A
 * missing row or malformed JSON yields an empty map, with the syntax error logged instead of
 * thrown.
 */
package app.storage;

import com.google.gson.JsonSyntaxException;

import io.split.android.client.utils.Json;

import io.split.android.client.storage.db.attributes.AttributesDao;
import io.split.android.client.storage.db.attributes.AttributesEntity;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import com.google.common.base.Preconditions;

public class DaoAttributesSource implements AttributesSource {
    private final AttributesDao dao;
    /**
     * Generic type token so Gson builds a Map<String, Object> rather than a raw map.
     */
    private static final Type mapType = new com.google.gson.reflect.TypeToken<Map<String, Object>>() {
    }.getType();

    public DaoAttributesSource(AttributesDao dao, String string) {
        // Throws NullPointerException at construction if the DAO is null.
        this.dao = Preconditions.checkNotNull(dao);
    }

    private Map<String, Object> parseAttributes(AttributesEntity entity) {
        Map<String, Object> parsedAttributes = new HashMap<>();
        if (entity != null) {
            try {
                parsedAttributes = Json.fromJson(entity.getAttributes(), mapType);
            } catch (JsonSyntaxException exception) {
                io.split.android.client.utils.logger.Logger.e(exception);
            }
        }
        return parsedAttributes;
    }

    @Override
    public Map<String, Object> getAttributes(String key) {
        return parseAttributes(dao.getByUserKey(key));
    }
}
