/*
 * Binds the fill_in_profile_reminder_popup layout, exposing a LinearLayout root, a close
 * ImageButton, a Button, a nested LinearLayout and a title TextView. Construction goes through
 * inflate into bind. bind looks up four children by id in fixed order and reuses the root itself
 * as popupBg. Any missing child stops the lookup and raises an error naming it.
 */
package com.lanmerel.app01.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerel.app01.R;

public final class FillInProfileReminderPopupBinding implements ViewBinding {
  /**
   * Shared with popupBg; both fields refer to the one root view.
   */
  private final LinearLayout rootView;

  public final ImageButton btnClose;

  public final Button btnEnterInformation;

  /**
   * Filled from the root in bind, not found by id.
   */
  public final LinearLayout popupBg;

  public final LinearLayout popupParent;

  public final TextView tvPopUpTitle;

  private FillInProfileReminderPopupBinding(LinearLayout rootView, ImageButton btnClose,
      Button btnEnterInformation, LinearLayout popupBg, LinearLayout popupParent,
      TextView tvPopUpTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnEnterInformation = btnEnterInformation;
    this.popupBg = popupBg;
    this.popupParent = popupParent;
    this.tvPopUpTitle = tvPopUpTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FillInProfileReminderPopupBinding inflate(LayoutInflater inflater) {
    // Gives a detached tree; the caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  public static FillInProfileReminderPopupBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the inflated root, not the parent, is returned and passed to
    // bind.
    View root = inflater.inflate(R.layout.fill_in_profile_reminder_popup, parent, false);
    if (attachToParent) {
      // Fails with NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  public static FillInProfileReminderPopupBinding bind(View rootView) {
    // id holds the view currently being looked up, so a missing one can be reported.
    int id;
    missingId: {
      id = R.id.btnClose;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // Checked after btnClose, so when both buttons are absent only btnClose is reported.
      id = R.id.btnEnterInformation;
      Button btnEnterInformation = ViewBindings.findChildViewById(rootView, id);
      if (btnEnterInformation == null) {
        break missingId;
      }

      // Assigned without a lookup or null check; id still names btnEnterInformation, but no break
      // can follow this line.
      LinearLayout popupBg = (LinearLayout) rootView;

      // Field popupParent maps to id popup_parent.
      id = R.id.popup_parent;
      LinearLayout popupParent = ViewBindings.findChildViewById(rootView, id);
      if (popupParent == null) {
        break missingId;
      }

      id = R.id.tvPopUpTitle;
      TextView tvPopUpTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPopUpTitle == null) {
        break missingId;
      }

      // A root other than LinearLayout has already thrown ClassCastException at the popupBg cast
      // before this point.
      return new FillInProfileReminderPopupBinding((LinearLayout) rootView, btnClose,
          btnEnterInformation, popupBg, popupParent, tvPopUpTitle);
    }
    // e.g. with every view present except popup_parent, the message ends in the
    // package:id/popup_parent resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
