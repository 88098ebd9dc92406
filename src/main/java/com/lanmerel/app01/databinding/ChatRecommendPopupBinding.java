/*
 * Binds a popup layout with a chat button, a close button, a title and a TextView named
 * tvMatchedNum, inside a LinearLayout root. inflate builds the layout and delegates to bind, which
 * looks up each required child in order. It builds an instance only if all are present; otherwise
 * it throws with the first missing view's resource name. popupBg is the root itself.
 */
package com.lanmerel.app01.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerel.app01.R;

public final class ChatRecommendPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnChat;

  @NonNull
  public final ImageButton btnClose;

  /**
   * Holds the root, the same object as rootView.
   */
  @NonNull
  public final LinearLayout popupBg;

  @NonNull
  public final LinearLayout popupParent;

  @NonNull
  public final TextView tvMatchedNum;

  @NonNull
  public final TextView tvPopUpTitle;

  private ChatRecommendPopupBinding(@NonNull LinearLayout rootView, @NonNull Button btnChat,
      @NonNull ImageButton btnClose, @NonNull LinearLayout popupBg,
      @NonNull LinearLayout popupParent, @NonNull TextView tvMatchedNum,
      @NonNull TextView tvPopUpTitle) {
    this.rootView = rootView;
    this.btnChat = btnChat;
    this.btnClose = btnClose;
    this.popupBg = popupBg;
    this.popupParent = popupParent;
    this.tvMatchedNum = tvMatchedNum;
    this.tvPopUpTitle = tvPopUpTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatRecommendPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is inflated unattached, then added with addView when attachToParent is true; a null
   * parent in that case throws NullPointerException.
   */
  @NonNull
  public static ChatRecommendPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_recommend_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatRecommendPopupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookup order is btnChat, btnClose, popup_parent, tvMatchedNum, tvPopUpTitle. id is assigned
    // before each search, so the break keeps the id of the first failure.
    missingId: {
      id = R.id.btnChat;
      Button btnChat = ViewBindings.findChildViewById(rootView, id);
      if (btnChat == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // The background needs no search because it is the root; this cast throws ClassCastException
      // for a root that is not a LinearLayout.
      LinearLayout popupBg = (LinearLayout) rootView;

      id = R.id.popup_parent;
      LinearLayout popupParent = ViewBindings.findChildViewById(rootView, id);
      if (popupParent == null) {
        break missingId;
      }

      id = R.id.tvMatchedNum;
      TextView tvMatchedNum = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchedNum == null) {
        break missingId;
      }

      id = R.id.tvPopUpTitle;
      TextView tvPopUpTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPopUpTitle == null) {
        break missingId;
      }

      return new ChatRecommendPopupBinding((LinearLayout) rootView, btnChat, btnClose, popupBg,
          popupParent, tvMatchedNum, tvPopUpTitle);
    }
    // getResourceName maps the int id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
