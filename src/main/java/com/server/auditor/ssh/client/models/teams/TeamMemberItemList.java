/*
 * A list of team members that can be passed through a Parcel. writeToParcel writes an int marker
 * and then the list, and createFromParcel reads and discards that int before filling a new list,
 * so both sides must keep this order. The typed contains, indexOf, lastIndexOf and remove
 * overloads delegate to ArrayList. The Object overloads first reject any argument that is not a
 * TeamMemberItem, answering false or -1 without searching.
 */
package com.server.auditor.ssh.client.models.teams;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class TeamMemberItemList extends ArrayList<TeamMemberItem> implements Parcelable {
    public static final int $stable = 8;

    @Override
    public int describeContents() {
        // The contents hold no file descriptors, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // The marker int 1 is written first, followed by the elements.
        out.writeInt(1);
        out.writeList(this);
    }

    public static final Parcelable.Creator<TeamMemberItemList> CREATOR = new Creator();

    public static final class Creator implements Parcelable.Creator<TeamMemberItemList> {
        @Override
        public final TeamMemberItemList createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Consumes the marker int written by writeToParcel; without this read, readList would
            // start one int too early and misread the list.
            parcel.readInt();
            TeamMemberItemList list = new TeamMemberItemList();
            // readList fills the empty list; the TeamMemberItem class loader lets the parcel
            // rebuild the elements.
            parcel.readList(list, TeamMemberItem.class.getClassLoader());
            return list;
        }

        @Override
        public final TeamMemberItemList[] newArray(int size) {
            return new TeamMemberItemList[size];
        }
    }

    public /* bridge */ boolean contains(TeamMemberItem teamMemberItem) {
        return super.contains((Object) teamMemberItem);
    }

    @Override
    public final /* bridge */ boolean contains(Object other) {
        if (!(other instanceof TeamMemberItem)) {
            return false;
        }
        return contains((TeamMemberItem) other);
    }

    public /* bridge */ int indexOf(TeamMemberItem teamMemberItem) {
        return super.indexOf((Object) teamMemberItem);
    }

    @Override
    public final /* bridge */ int indexOf(Object other) {
        if (!(other instanceof TeamMemberItem)) {
            return -1;
        }
        return indexOf((TeamMemberItem) other);
    }

    public /* bridge */ int lastIndexOf(TeamMemberItem teamMemberItem) {
        return super.lastIndexOf((Object) teamMemberItem);
    }

    @Override
    public final /* bridge */ int lastIndexOf(Object other) {
        if (!(other instanceof TeamMemberItem)) {
            return -1;
        }
        return lastIndexOf((TeamMemberItem) other);
    }

    public /* bridge */ boolean remove(TeamMemberItem teamMemberItem) {
        return super.remove((Object) teamMemberItem);
    }

    @Override
    public final /* bridge */ boolean remove(Object other) {
        if (!(other instanceof TeamMemberItem)) {
            return false;
        }
        return remove((TeamMemberItem) other);
    }

    @Override
    public final /* bridge */ int size() {
        return getSize();
    }

    public /* bridge */ int getSize() {
        return super.size();
    }

    /**
     * Both removeItemAt and removeAt remove by index through ArrayList.remove(int) and return the
     * removed member; an index outside 0..size-1 throws IndexOutOfBoundsException.
     */
    public final /* bridge */ TeamMemberItem removeItemAt(int i) {
        return removeAt(i);
    }

    public /* bridge */ TeamMemberItem removeAt(int i) {
        return super.remove(i);
    }
}
