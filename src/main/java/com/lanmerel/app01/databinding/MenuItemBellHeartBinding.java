/*
 * Binds the menu_item_bell_heart layout to typed fields for its image view and its badge text
 * view. The root RelativeLayout is exposed both through getRoot and as notifcationBadgeLayout. The
 * inflate overloads pass the new root to bind, which looks up ivNotification and then
 * tvNotifcationBadge. It throws, naming the first ID it cannot find.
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

public final class MenuItemBellHeartBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivNotification;

  @NonNull
  public final RelativeLayout notifcationBadgeLayout;

  @NonNull
  public final TextView tvNotifcationBadge;

  private MenuItemBellHeartBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivNotification, @NonNull RelativeLayout notifcationBadgeLayout,
      @NonNull TextView tvNotifcationBadge) {
    this.rootView = rootView;
    this.ivNotification = ivNotification;
    this.notifcationBadgeLayout = notifcationBadgeLayout;
    this.tvNotifcationBadge = tvNotifcationBadge;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuItemBellHeartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuItemBellHeartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view here. When attachToParent is true, parent must be
    // non-null, because addView is called on it afterwards.
    View root = inflater.inflate(R.layout.menu_item_bell_heart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuItemBellHeartBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivNotification;
      ImageView ivNotification = ViewBindings.findChildViewById(rootView, id);
      if (ivNotification == null) {
        break missingId;
      }

      // The badge layout is the root itself, so it comes from a cast rather than a child lookup. A
      // root that is not a RelativeLayout throws ClassCastException.
      RelativeLayout notifcationBadgeLayout = (RelativeLayout) rootView;

      id = R.id.tvNotifcationBadge;
      TextView tvNotifcationBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifcationBadge == null) {
        break missingId;
      }

      return new MenuItemBellHeartBinding((RelativeLayout) rootView, ivNotification,
          notifcationBadgeLayout, tvNotifcationBadge);
    }
    // id holds the ID whose lookup failed, and this line turns it into a resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
