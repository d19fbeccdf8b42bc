package unnamed;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read side of BulkAccountV2OuterClass$AccessObject, as BulkAccountV2 hands it out; it adds no
 * members of its own beyond MessageLiteOrBuilder.
 */
public interface AccessObjectOrBuilder extends
    MessageLiteOrBuilder {
}
