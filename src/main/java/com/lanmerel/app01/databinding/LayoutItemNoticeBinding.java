/*
 * Binds a notice item: a LinearLayout root with a new marker, member name and photo, a CardView,
 * the notice content and a date-time text. inflate loads the layout detached and delegates to
 * bind. bind looks up the six children one by one and throws naming the first absent id, so a
 * constructed binding never holds a null view.
 */
package com.lanmerel.app01.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerel.app01.R;

public final class LayoutItemNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * itemNew, memberName and memberPhoto share their ids with views in the member and matched-chat
   * rows. Each binding searches only under its own root, so the lookups do not clash.
   */
  @NonNull
  public final TextView itemNew;

  @NonNull
  public final TextView memberName;

  @NonNull
  public final ImageView memberPhoto;

  @NonNull
  public final CardView noticeCardView;

  @NonNull
  public final TextView noticeContent;

  @NonNull
  public final TextView tvDateTime;

  private LayoutItemNoticeBinding(@NonNull LinearLayout rootView, @NonNull TextView itemNew,
      @NonNull TextView memberName, @NonNull ImageView memberPhoto,
      @NonNull CardView noticeCardView, @NonNull TextView noticeContent,
      @NonNull TextView tvDateTime) {
    this.rootView = rootView;
    this.itemNew = itemNew;
    this.memberName = memberName;
    this.memberPhoto = memberPhoto;
    this.noticeCardView = noticeCardView;
    this.noticeContent = noticeContent;
    this.tvDateTime = tvDateTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only provides layout params. When attachToParent is
    // true the root is added with addView, and the parent must be non-null.
    View root = inflater.inflate(R.layout.layout_item_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemNoticeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step overwrites id before its lookup. If notice_card_view fails, the first three
    // lookups have already passed and the message names notice_card_view.
    missingId: {
      id = R.id.item_new;
      TextView itemNew = ViewBindings.findChildViewById(rootView, id);
      if (itemNew == null) {
        break missingId;
      }

      id = R.id.member_name;
      TextView memberName = ViewBindings.findChildViewById(rootView, id);
      if (memberName == null) {
        break missingId;
      }

      id = R.id.member_photo;
      ImageView memberPhoto = ViewBindings.findChildViewById(rootView, id);
      if (memberPhoto == null) {
        break missingId;
      }

      id = R.id.notice_card_view;
      CardView noticeCardView = ViewBindings.findChildViewById(rootView, id);
      if (noticeCardView == null) {
        break missingId;
      }

      id = R.id.notice_content;
      TextView noticeContent = ViewBindings.findChildViewById(rootView, id);
      if (noticeContent == null) {
        break missingId;
      }

      id = R.id.tvDateTime;
      TextView tvDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTime == null) {
        break missingId;
      }

      // Fields are final and set only here, so each view is looked up once per bind call and is
      // read afterwards straight from the fields.
      return new LayoutItemNoticeBinding((LinearLayout) rootView, itemNew, memberName, memberPhoto,
          noticeCardView, noticeContent, tvDateTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
