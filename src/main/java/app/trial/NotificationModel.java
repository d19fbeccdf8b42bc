package app.trial;

import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps its own copy of every value also passed to NotificationBase; the overridden getters return
 * these copies.
 */
public final class NotificationModel extends NotificationBase {

    private final int id;

    private final String title;

    private final String description;

    private final String time;

    /**
     * The only non-final field, though nothing in this class writes it after construction.
     */
    private boolean isShowed;

    private final String type;

    private final String buttonName;

    public NotificationModel(int id,
                             String title,
                             String description,
                             String time,
                             boolean isShowed,
                             String type,
                             String buttonName) {
        super(id, title, description, time, isShowed, type, buttonName);
        this.id = id;
        this.title = title;
        this.description = description;
        this.time = time;
        this.isShowed = isShowed;
        this.type = type;
        this.buttonName = buttonName;
    }

    @Override
    public String getButtonName() {
        return buttonName;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public boolean isShowed() {
        return isShowed;
    }

    @Override
    public String getTime() {
        return time;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getType() {
        return type;
    }

    /**
     * title, description, time and type are dereferenced and must be non-null. buttonName alone
     * may be null, and then contributes 0.
     */
    @Override
    public int hashCode() {
        int result = Integer.hashCode(this.id);
        result = result * 31 + this.title.hashCode();
        result = result * 31 + this.description.hashCode();
        result = result * 31 + this.time.hashCode();
        result = result * 31 + (this.isShowed ? 1 : 0);
        result = result * 31 + this.type.hashCode();
        result = result * 31 + (this.buttonName == null ? 0 : this.buttonName.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object other) {
        // Same instance is equal. Since this class is final, only another NotificationModel with
        // all seven fields equal matches; other NotificationBase subclasses never do.
        if (this != other) {
            if (other instanceof NotificationModel) {
                NotificationModel that = (NotificationModel)other;
                if (this.id == that.id && Intrinsics.areEqual(this.title, that.title) && Intrinsics.areEqual(this.description, that.description) && Intrinsics.areEqual(this.time, that.time) && this.isShowed == that.isShowed && Intrinsics.areEqual(this.type, that.type) && Intrinsics.areEqual(this.buttonName, that.buttonName)) {
                    return true;
                }

                return false;
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public String toString() {
        // Labels the flag "showed", not "isShowed", which matters to anything parsing this text.
        return "NotificationModel(id=" + id + ", title=" + title + ", description=" + description + ", time=" + time
                + ", showed=" + isShowed + ", type=" + type + ", buttonName=" + buttonName + ")";
    }

}
