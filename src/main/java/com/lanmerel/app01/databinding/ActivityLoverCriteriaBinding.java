/*
 * Binds the activity_lover_criteria layout, whose root is a CoordinatorLayout, to a Toolbar, its
 * title TextView and five further TextViews. Both inflate overloads end in bind, which finds each
 * child by id in a fixed order and throws on the first that is absent, so a returned binding has
 * every field set.
 */
package com.lanmerel.app01.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerel.app01.R;

public final class ActivityLoverCriteriaBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * All seven public fields are final and filled once by the constructor from lookups that bind
   * has checked.
   */
  @NonNull
  public final TextView myToolbarTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAgeFrom;

  @NonNull
  public final TextView tvAgeTo;

  @NonNull
  public final TextView tvHeightFrom;

  @NonNull
  public final TextView tvHeightTo;

  @NonNull
  public final TextView tvOtherLoverCriteria;

  private ActivityLoverCriteriaBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView myToolbarTitle, @NonNull Toolbar toolbar, @NonNull TextView tvAgeFrom,
      @NonNull TextView tvAgeTo, @NonNull TextView tvHeightFrom, @NonNull TextView tvHeightTo,
      @NonNull TextView tvOtherLoverCriteria) {
    this.rootView = rootView;
    this.myToolbarTitle = myToolbarTitle;
    this.toolbar = toolbar;
    this.tvAgeFrom = tvAgeFrom;
    this.tvAgeTo = tvAgeTo;
    this.tvHeightFrom = tvHeightFrom;
    this.tvHeightTo = tvHeightTo;
    this.tvOtherLoverCriteria = tvOtherLoverCriteria;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoverCriteriaBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, leaving the caller to add getRoot to a container
    // or set it as content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoverCriteriaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent decide the root's layout
    // parameters, while attachment stays under attachToParent.
    View root = inflater.inflate(R.layout.activity_lover_criteria, parent, false);
    // A true attachToParent needs a non-null parent, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoverCriteriaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before every lookup and read only after a break, so it always names the
    // child whose lookup just returned null.
    missingId: {
      id = R.id.my_toolbar_title;
      TextView myToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (myToolbarTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAgeFrom;
      TextView tvAgeFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvAgeFrom == null) {
        break missingId;
      }

      id = R.id.tvAgeTo;
      TextView tvAgeTo = ViewBindings.findChildViewById(rootView, id);
      if (tvAgeTo == null) {
        break missingId;
      }

      id = R.id.tvHeightFrom;
      TextView tvHeightFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvHeightFrom == null) {
        break missingId;
      }

      id = R.id.tvHeightTo;
      TextView tvHeightTo = ViewBindings.findChildViewById(rootView, id);
      if (tvHeightTo == null) {
        break missingId;
      }

      id = R.id.tvOtherLoverCriteria;
      TextView tvOtherLoverCriteria = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherLoverCriteria == null) {
        break missingId;
      }

      // Runs only after all seven lookups succeed; the cast assumes the root passed in is a
      // CoordinatorLayout and throws ClassCastException otherwise.
      return new ActivityLoverCriteriaBinding((CoordinatorLayout) rootView, myToolbarTitle, toolbar,
          tvAgeFrom, tvAgeTo, tvHeightFrom, tvHeightTo, tvOtherLoverCriteria);
    }
    // If tvHeightFrom were absent, this resolves its id to a name of the form
    // package:id/tvHeightFrom, and the exception message ends with it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
