/*
 * Binds a FAQ question row whose LinearLayout root contains a nested LinearLayout, a question
 * TextView and a divider. The inflate overloads load the layout detached, optionally add it to the
 * parent, and then call bind. bind checks question_layout, tvQuestion and vDivider in that order
 * and throws naming the first one not found.
 */
package com.lanmerel.app01.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerel.app01.R;

public final class LayoutItemFaqQuestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout questionLayout;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final View vDivider;

  private LayoutItemFaqQuestionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout questionLayout, @NonNull TextView tvQuestion, @NonNull View vDivider) {
    this.rootView = rootView;
    this.questionLayout = questionLayout;
    this.tvQuestion = tvQuestion;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemFaqQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemFaqQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root that parent's layout params.
    // The root is then added by addView only when attachToParent is true, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_item_faq_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemFaqQuestionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.question_layout;
      // The lookup searches the root's descendants, not the root itself, so question_layout must
      // be a nested layout distinct from rootView.
      LinearLayout questionLayout = ViewBindings.findChildViewById(rootView, id);
      if (questionLayout == null) {
        break missingId;
      }

      id = R.id.tvQuestion;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // The root reaches its LinearLayout type only by this cast, which throws ClassCastException
      // if the layout's top element is some other class.
      return new LayoutItemFaqQuestionBinding((LinearLayout) rootView, questionLayout, tvQuestion,
          vDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
