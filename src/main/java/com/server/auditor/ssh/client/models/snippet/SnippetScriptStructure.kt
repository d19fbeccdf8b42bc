/*
 * Lets a snippet script piece, a FieldKind tag with its text, travel through an Android Parcel:
 * writeToParcel writes the enum name and then the content, and the creator reads them back in that
 * same order.
 */
package com.server.auditor.ssh.client.models.snippet

import android.os.Parcel
import android.os.Parcelable
import enums.FieldKind

data class SnippetScriptStructure(
    val type: FieldKind,
    val content: String
) : Parcelable {
    class SnippetScriptStructureCreator : Parcelable.Creator<SnippetScriptStructure> {
        /**
         * FieldKind.valueOf throws if the stored name matches no constant.
         */
        override fun createFromParcel(parcel: Parcel) = SnippetScriptStructure(
            FieldKind.valueOf(parcel.readString()!!),
            parcel.readString()!!
        )
        override fun newArray(size: Int): Array<SnippetScriptStructure?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type.name)
        dest.writeString(content)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SnippetScriptStructure> = SnippetScriptStructureCreator()
    }
}
