/*
 * Shows up to three team members as avatar slots, plus a counter for larger teams. setOnlineUsers
 * maps list entries to slots in order. An entry with an image URI shows that image, and any other
 * entry shows a letter over one of nine built-in avatars. Online members get a primary-color
 * border. OnlineEntity is the value type that carries each member's email, online flag, image URI
 * and user id.
 */
package com.server.auditor.ssh.client.widget;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.TeamOnlineWidgetBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.server.auditor.ssh.client.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Locale;

import com.facebook.drawee.generic.RoundingParams;

import app.util.ViewUtilsKt;

import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;

public final class TeamOnlineWidget extends ConstraintLayout {

    /**
     * Value class compared on all four fields, whose email must be non-null because hashCode and
     * setOnlineUsers call methods on it.
     */
    public static final class OnlineEntity {
        private final String email;
        private final boolean isOnline;
        private final Uri imageUri;
        private final long userId;

        public OnlineEntity(String email, boolean isOnline, Uri imageUri, long userId) {
            this.email = email;
            this.isOnline = isOnline;
            this.imageUri = imageUri;
            this.userId = userId;

        }

        public String getEmail() {
            return email;
        }

        public Uri getImageUri() {
            return imageUri;
        }

        public long getUserId() {
            return userId;
        }

        public boolean isOnline() {
            return isOnline;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof OnlineEntity)) return false;
            OnlineEntity that = (OnlineEntity) o;
            if (!Intrinsics.areEqual(email, that.email)) return false;
            if (isOnline != that.isOnline) return false;
            if (!Intrinsics.areEqual(imageUri, that.imageUri)) return false;
            return userId == that.userId;
        }

        @Override
        public int hashCode() {
            int result = email.hashCode();
            result = 31 * result + (isOnline ? 1 : 0);
            result = 31 * result + (imageUri != null ? imageUri.hashCode() : 0);
            result = 31 * result + Long.hashCode(userId);
            return result;
        }

        @Override
        public String toString() {
            return "OnlineEntity(" +
                    "email=" + email +
                    ", isOnline=" + isOnline +
                    ", imageUri=" + imageUri +
                    ", userId=" + userId +
                    ")";
        }
    }

    private TeamOnlineWidgetBinding binding;
    /**
     * Nine fallback avatars: an entry without an image picks one by user id, or by email length
     * when the id is 0.
     */
    private final List<Integer> avatarResIds = CollectionsKt.listOf(
            R.drawable.ic_simple_avatar_1,
            R.drawable.ic_simple_avatar_2,
            R.drawable.ic_simple_avatar_3,
            R.drawable.ic_simple_avatar_4,
            R.drawable.ic_simple_avatar_5,
            R.drawable.ic_simple_avatar_6,
            R.drawable.ic_simple_avatar_7,
            R.drawable.ic_simple_avatar_8,
            R.drawable.ic_simple_avatar_9
    );

    public TeamOnlineWidget(Context context) {
        super(context);
        inflateBinding();
    }

    public TeamOnlineWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateBinding();
    }

    public TeamOnlineWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateBinding();
    }

    public void setOnlineUsers(List<OnlineEntity> onlineList) {
        // Both lists run from the third view to the first, so entry 0 fills the third slot, entry
        // 1 the second and entry 2 the first.
        final List<AppCompatTextView> letters = CollectionsKt.listOf(
                getBinding().thirdLetter,
                getBinding().secondLetter,
                getBinding().firstLetter
        );
        final List<SimpleDraweeView> images = CollectionsKt.listOf(
                getBinding().thirdImage,
                getBinding().secondImage,
                getBinding().firstImage
        );
        // The counter appears only above three entries and shows the full list size, not the
        // overflow, so five users show 5.
        if (onlineList.size() > images.size()) {
            getBinding().counter.setText(String.valueOf(onlineList.size()));
            getBinding().counter.setVisibility(VISIBLE);
        } else {
            getBinding().counter.setVisibility(GONE);
        }
        int index = 0;
        for (SimpleDraweeView imageView : images) {
            final int currentIndex = index;
            // The index here only reaches 2, so this overflow guard does not fire.
            if (currentIndex < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            // A slot with no matching entry is hidden along with its letter, so an empty list
            // hides all three.
            if (CollectionsKt.getLastIndex(onlineList) >= currentIndex) {
                final OnlineEntity onlineEntity = onlineList.get(currentIndex);
                if (onlineEntity.getImageUri() != null) {
                    imageView.setVisibility(VISIBLE);
                    imageView.setImageURI(onlineEntity.getImageUri(), getContext());
                    letters.get(currentIndex).setVisibility(GONE);
                } else {
                    // Locale.ROOT keeps the uppercasing independent of the device locale, and an
                    // empty email makes StringsKt.first throw NoSuchElementException.
                    final String upperEmail = onlineEntity.getEmail().toUpperCase(Locale.ROOT);
                    letters.get(currentIndex).setText(
                            String.valueOf(StringsKt.first(upperEmail))
                    );
                    letters.get(currentIndex).setVisibility(VISIBLE);
                    imageView.setVisibility(VISIBLE);
                    if (onlineEntity.getUserId() != 0) {
                        // The remainder keeps the sign of the id, and abs brings the index into 0
                        // to 8. For example, id 20 gives 2 (ic_simple_avatar_3) and id -5 gives 5
                        // (ic_simple_avatar_6).
                        int resIndex = (int) Math.abs(onlineEntity.getUserId() % avatarResIds.size());
                        imageView.setActualImageResource(avatarResIds.get(resIndex));
                    } else {
                        // Fallback for id 0: an email seven characters long gives index 7, which
                        // is ic_simple_avatar_8.
                        int resIndex = Math.abs(onlineEntity.getEmail().length() % avatarResIds.size());
                        imageView.setActualImageResource(avatarResIds.get(resIndex));
                    }
                }
                // Online users get a border in the primary color.
                RoundingParams params = imageView.getHierarchy().getRoundingParams();
                if (onlineEntity.isOnline()) {
                    final Context context = getContext();
                    int color = ViewUtilsKt.getMaterialColor(context, R.attr.colorPrimary);
                    // If the hierarchy has no rounding params, the border color is left alone and
                    // null is set back unchanged.
                    if (params != null) params.setBorderColor(color);
                } else {
                    if (params != null) params.setBorderColor(Color.TRANSPARENT);
                }
                // Setting the params back applies the changed border color to the drawee
                // hierarchy.
                imageView.getHierarchy().setRoundingParams(params);
            } else {
                imageView.setVisibility(GONE);
                letters.get(currentIndex).setVisibility(GONE);
            }
            index++;
        }
    }

    private void inflateBinding() {
        // Each constructor calls this, so the binding is set and attached once construction ends.
        binding = TeamOnlineWidgetBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }

    private TeamOnlineWidgetBinding getBinding() {
        final TeamOnlineWidgetBinding currentBinding = binding;
        if (currentBinding == null) {
            throw new IllegalStateException();
        }
        return currentBinding;
    }
}
