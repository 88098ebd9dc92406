/*
 * Wraps the activity_diary_notification layout, whose only bound view is its ConstraintLayout
 * root. bind looks up no children, so it cannot fail on a missing id, only on a null view or on a
 * root of another type.
 */
package com.lanmerel.app01.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lanmerel.app01.R;

public final class ActivityDiaryNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityDiaryNotificationBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDiaryNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiaryNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_diary_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDiaryNotificationBinding bind(@NonNull View rootView) {
    // With no child lookups, nothing else touches rootView before the cast, and a cast of null
    // succeeds, so without this check a null root would be wrapped without error.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityDiaryNotificationBinding((ConstraintLayout) rootView);
  }
}
