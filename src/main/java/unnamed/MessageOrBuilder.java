/*
 * Adds nothing beyond the protobuf MessageLiteOrBuilder contract it extends.
 */
package unnamed;

import com.google.protobuf.MessageLiteOrBuilder;

public interface MessageOrBuilder extends
    MessageLiteOrBuilder {
}
