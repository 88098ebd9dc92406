/*
 * Wraps the notification_inapptopbar layout, with a RelativeLayout root, one image and two text
 * views. Callers reach bind through either inflate overload or call it directly on an inflated
 * view. bind checks each child in turn and builds the instance only when all are present.
 * alertContent and the root field refer to the same view.
 */
package com.lanmerel.app01.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerel.app01.R;

public final class NotificationInapptopbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout alertContent;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvName;

  private NotificationInapptopbarBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout alertContent, @NonNull ImageView ivPhoto,
      @NonNull TextView tvMessage, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.alertContent = alertContent;
    this.ivPhoto = ivPhoto;
    this.tvMessage = tvMessage;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationInapptopbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached view tree, so the caller must add getRoot to a container later if it is
    // to be shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationInapptopbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached by the inflater, so bind always receives the layout root. A
    // true attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.notification_inapptopbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationInapptopbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // alertContent is the root cast to RelativeLayout before any lookup, so a root of another
      // type throws ClassCastException before any child is searched.
      RelativeLayout alertContent = (RelativeLayout) rootView;

      // Lookups run in a fixed order and stop at the first absent view. If both tvMessage and
      // tvName are absent, only tvMessage is reported.
      id = R.id.ivPhoto;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new NotificationInapptopbarBinding((RelativeLayout) rootView, alertContent, ivPhoto,
          tvMessage, tvName);
    }
    // id is always set before any break, so it names the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
