/*
 * Binds a FAQ report row made of a LinearLayout root and a button. Only the button is looked up by
 * id; linUserComment is the root itself, so getRoot and linUserComment expose the same
 * LinearLayout. bind throws naming btnUserComment's id when the button is absent.
 */
package com.lanmerel.app01.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerel.app01.R;

public final class LayoutItemFaqReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnUserComment;

  @NonNull
  public final LinearLayout linUserComment;

  private LayoutItemFaqReportBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnUserComment, @NonNull LinearLayout linUserComment) {
    this.rootView = rootView;
    this.btnUserComment = btnUserComment;
    this.linUserComment = linUserComment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemFaqReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemFaqReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here. Attaching, when requested, is done by addView, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_item_faq_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemFaqReportBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnUserComment;
      Button btnUserComment = ViewBindings.findChildViewById(rootView, id);
      if (btnUserComment == null) {
        break missingId;
      }

      // The root layout itself is linUserComment.
      LinearLayout linUserComment = (LinearLayout) rootView;

      // rootView is passed twice, once as the root and once as linUserComment, so both fields
      // refer to one view and a change made through either is seen through the other.
      return new LayoutItemFaqReportBinding((LinearLayout) rootView, btnUserComment,
          linUserComment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
