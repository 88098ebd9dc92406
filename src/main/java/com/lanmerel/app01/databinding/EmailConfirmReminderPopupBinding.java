/*
 * Binds the email_confirm_reminder_popup layout: a LinearLayout root holding a close ImageButton,
 * a resend Button, a nested LinearLayout, a title TextView and an EditText. inflate builds the
 * tree, optionally attaches it, then calls bind. bind resolves five children by id in order and
 * aliases the root itself as popupBg. A binding is built only when all five are found, so every
 * public field is non-null.
 */
package com.lanmerel.app01.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerel.app01.R;

public final class EmailConfirmReminderPopupBinding implements ViewBinding {
  /**
   * Same LinearLayout as popupBg, so changes made through either affect one view.
   */
  private final LinearLayout rootView;

  public final ImageButton btnClose;

  public final Button btnResend;

  /**
   * Not looked up: bind fills it with the root itself.
   */
  public final LinearLayout popupBg;

  public final LinearLayout popupParent;

  public final TextView tvPopUpTitle;

  public final EditText txtEmail;

  private EmailConfirmReminderPopupBinding(LinearLayout rootView, ImageButton btnClose,
      Button btnResend, LinearLayout popupBg, LinearLayout popupParent, TextView tvPopUpTitle,
      EditText txtEmail) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnResend = btnResend;
    this.popupBg = popupBg;
    this.popupParent = popupParent;
    this.tvPopUpTitle = tvPopUpTitle;
    this.txtEmail = txtEmail;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static EmailConfirmReminderPopupBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static EmailConfirmReminderPopupBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Returns the popup's own root because attach is false; attaching happens below when
    // requested.
    View root = inflater.inflate(R.layout.email_confirm_reminder_popup, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static EmailConfirmReminderPopupBinding bind(View rootView) {
    // id holds the view currently being looked up, so a missing one can be reported.
    int id;
    missingId: {
      id = R.id.btnClose;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnResend;
      Button btnResend = ViewBindings.findChildViewById(rootView, id);
      if (btnResend == null) {
        break missingId;
      }

      // The root is used directly rather than searched for, and id is left unchanged, still naming
      // btnResend, which was already found.
      LinearLayout popupBg = (LinearLayout) rootView;

      // The field is popupParent but the id looked up is popup_parent.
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

      id = R.id.txtEmail;
      // Last lookup; if only txtEmail is absent, the error names txtEmail, since id was set just
      // before.
      EditText txtEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtEmail == null) {
        break missingId;
      }

      // The root is cast twice, for rootView and popupBg; a non-LinearLayout root fails already at
      // the earlier popupBg cast with ClassCastException.
      return new EmailConfirmReminderPopupBinding((LinearLayout) rootView, btnClose, btnResend,
          popupBg, popupParent, tvPopUpTitle, txtEmail);
    }
    // Only reached via break; e.g. a layout lacking tvPopUpTitle yields a message ending in its
    // package:id/tvPopUpTitle name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
