/*
 * An immutable value describing one in-app message: its id, flags for forced action, dismissal and
 * seen state, type, creation time, texts, action and optional attributes. The main constructor
 * rejects a null createdAt, title, body or action, while type, buttonName and attributes may be
 * null. equals and hashCode rely on this split, comparing the first group directly and the second
 * through null-safe checks. The mask constructor serves default-argument calls and forwards to the
 * main one.
 */
package com.server.auditor.ssh.client.navigation;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class InAppMessageModel {
    private final String action;
    private final InAppMessageAttributes attributes;
    private final String body;
    private final String buttonName;
    private final String createdAt;
    private final int id;
    private final boolean isDismissible;
    private final boolean isSeen;
    private final String title;
    private final String type;
    private final boolean forceToDoAction;

    public InAppMessageModel(int id, boolean forceToDoAction, boolean isDismissible, boolean isSeen, String type,
            String createdAt, String title, String body, String buttonName, String action,
            InAppMessageAttributes inAppMessageAttributes) {
        // A null in any of these four throws before any field is assigned, so no half-built object
        // escapes.
        Intrinsics.checkNotNullParameter(createdAt, "createdAt");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(body, "body");
        Intrinsics.checkNotNullParameter(action, "action");
        this.id = id;
        this.forceToDoAction = forceToDoAction;
        this.isDismissible = isDismissible;
        this.isSeen = isSeen;
        this.type = type;
        this.createdAt = createdAt;
        this.title = title;
        this.body = body;
        this.buttonName = buttonName;
        this.action = action;
        this.attributes = inAppMessageAttributes;
    }

    // Bit 10 of the mask marks that attributes falls back to its default (null)
    public InAppMessageModel(int id, boolean forceToDoAction, boolean isDismissible, boolean isSeen, String type, String createdAt, String title, String body, String buttonName, String action, InAppMessageAttributes inAppMessageAttributes, int mask, DefaultConstructorMarker marker) {
        // 1024 is 1 shifted left by 10, and other mask bits are ignored here. A mask of 1025 still
        // only nulls attributes, and a mask of 0 keeps the attributes that were passed.
        this(id, forceToDoAction, isDismissible, isSeen, type, createdAt, title, body, buttonName, action, (mask & 1024) != 0 ? null : inAppMessageAttributes);
    }

    public final String getAction() {
        return this.action;
    }

    public final InAppMessageAttributes getAttributes() {
        return this.attributes;
    }

    public final String getBody() {
        return this.body;
    }

    public final String getButtonName() {
        return this.buttonName;
    }

    public final String getCreatedAt() {
        return this.createdAt;
    }

    public final int getId() {
        return this.id;
    }

    public final String getTitle() {
        return this.title;
    }

    public final boolean isForceToDoAction() {
        return this.forceToDoAction;
    }

    public final boolean isSeen() {
        return this.isSeen;
    }


    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InAppMessageModel)) {
            return false;
        }

        InAppMessageModel that = (InAppMessageModel) other;

        if (id != that.id) return false;
        if (forceToDoAction != that.forceToDoAction) return false;
        if (isDismissible != that.isDismissible) return false;
        if (isSeen != that.isSeen) return false;
        // type and buttonName may be null, so they use Objects.equals, which treats two nulls as
        // equal.
        if (!java.util.Objects.equals(type, that.type)) return false;
        if (!createdAt.equals(that.createdAt)) return false;
        if (!title.equals(that.title)) return false;
        if (!body.equals(that.body)) return false;
        if (!java.util.Objects.equals(buttonName, that.buttonName)) return false;
        if (!action.equals(that.action)) return false;
        // Two messages with null attributes are equal on this field, while a null on one side only
        // makes them unequal.
        return attributes != null ? attributes.equals(that.attributes) : that.attributes == null;
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, in the same order, so equal messages always
        // hash alike, and null fields add 0.
        int result = Integer.hashCode(id);
        // Each step multiplies by 31 and adds the next field. For example, id 2 with
        // forceToDoAction true gives 2 * 31 + 1 = 63 before isDismissible is added.
        result = 31 * result + (forceToDoAction ? 1 : 0);
        result = 31 * result + (isDismissible ? 1 : 0);
        result = 31 * result + (isSeen ? 1 : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + createdAt.hashCode();
        result = 31 * result + title.hashCode();
        result = 31 * result + body.hashCode();
        result = 31 * result + (buttonName != null ? buttonName.hashCode() : 0);
        result = 31 * result + action.hashCode();
        result = 31 * result + (attributes != null ? attributes.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Lists every field, including the nullable ones, which print as null.
        return "InAppMessageModel(id=" + id + ", forceToDoAction=" + forceToDoAction + ", isDismissible=" + isDismissible + ", isSeen=" + isSeen + ", type=" + type + ", createdAt=" + createdAt + ", title=" + title + ", body=" + body + ", buttonName=" + buttonName + ", action=" + action + ", attributes=" + attributes + ")";
    }
}
