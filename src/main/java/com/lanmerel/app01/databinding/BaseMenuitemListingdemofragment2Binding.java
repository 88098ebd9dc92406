/*
 * Binds a small badge layout whose RelativeLayout root holds a TextView located by id. inflate
 * builds the layout and delegates to bind. bind takes the root as one of the two exposed views and
 * looks up only the text view, throwing with its resource name if it is absent.
 */
package com.lanmerel.app01.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerel.app01.R;

public final class BaseMenuitemListingdemofragment2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same object as rootView, since bind assigns both from the one root.
   */
  @NonNull
  public final RelativeLayout notifcationBadgeLayout;

  @NonNull
  public final TextView tvNotifcationBadge;

  private BaseMenuitemListingdemofragment2Binding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout notifcationBadgeLayout, @NonNull TextView tvNotifcationBadge) {
    this.rootView = rootView;
    this.notifcationBadgeLayout = notifcationBadgeLayout;
    this.tvNotifcationBadge = tvNotifcationBadge;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseMenuitemListingdemofragment2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseMenuitemListingdemofragment2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the parent only provides layout params; with attachToParent
    // true the parent must not be null.
    View root = inflater.inflate(R.layout.base_menuitem_listingdemofragment_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseMenuitemListingdemofragment2Binding bind(@NonNull View rootView) {
    // The root view itself is the badge layout.
    RelativeLayout notifcationBadgeLayout = (RelativeLayout) rootView;

    int id;
    missingId: {
      id = R.id.tvNotifcationBadge;
      TextView tvNotifcationBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifcationBadge == null) {
        break missingId;
      }

      return new BaseMenuitemListingdemofragment2Binding((RelativeLayout) rootView,
          notifcationBadgeLayout, tvNotifcationBadge);
    }
    // Only reached when tvNotifcationBadge is missing, so id always holds its resource id here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
