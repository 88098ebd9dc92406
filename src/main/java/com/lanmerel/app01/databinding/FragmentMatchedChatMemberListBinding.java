/*
 * Gives typed access to the ten named views of the matched chat member list layout, whose root is
 * a RelativeLayout. Both inflate overloads inflate that layout unattached and funnel into bind.
 * bind searches for each required child by id in a fixed order and stops at the first absent one
 * with a NullPointerException carrying its resource name. Once all ten are found, bind casts the
 * root and hands every view to the private constructor, so each view field of a returned binding
 * was found non-null.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerel.app01.R;

public final class FragmentMatchedChatMemberListBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the view bind received, so a binding made from an existing view
   * shares that view rather than a new inflation.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView fragmentRecyclerView;

  @NonNull
  public final ImageView ivHiddenLock;

  @NonNull
  public final ImageView ivHiddenPhoto;

  @NonNull
  public final RelativeLayout rlBottomHiddenView;

  @NonNull
  public final RelativeLayout rlBtnUpgrade;

  @NonNull
  public final RelativeLayout rlHiddenView;

  @NonNull
  public final RelativeLayout rlTopHiddenView;

  @NonNull
  public final SwipeRefreshLayout sl;

  @NonNull
  public final TextView tvHiddenDesc;

  @NonNull
  public final TextView tvHiddenMember;

  private FragmentMatchedChatMemberListBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView fragmentRecyclerView, @NonNull ImageView ivHiddenLock,
      @NonNull ImageView ivHiddenPhoto, @NonNull RelativeLayout rlBottomHiddenView,
      @NonNull RelativeLayout rlBtnUpgrade, @NonNull RelativeLayout rlHiddenView,
      @NonNull RelativeLayout rlTopHiddenView, @NonNull SwipeRefreshLayout sl,
      @NonNull TextView tvHiddenDesc, @NonNull TextView tvHiddenMember) {
    this.rootView = rootView;
    this.fragmentRecyclerView = fragmentRecyclerView;
    this.ivHiddenLock = ivHiddenLock;
    this.ivHiddenPhoto = ivHiddenPhoto;
    this.rlBottomHiddenView = rlBottomHiddenView;
    this.rlBtnUpgrade = rlBtnUpgrade;
    this.rlHiddenView = rlHiddenView;
    this.rlTopHiddenView = rlTopHiddenView;
    this.sl = sl;
    this.tvHiddenDesc = tvHiddenDesc;
    this.tvHiddenMember = tvHiddenMember;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMatchedChatMemberListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent supplies layout params for the root. The
    // three-argument form lets a parent do so.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMatchedChatMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is turned off here and done by addView below, so the returned root is the
    // layout's own view. attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_matched_chat_member_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMatchedChatMemberListBinding bind(@NonNull View rootView) {
    int id;
    // The label lets any failed lookup jump past the constructor call with id still set to that
    // lookup's id. Example: fragment_recycler_view, ivHiddenLock and ivHiddenPhoto are found but
    // rlBottomHiddenView is missing. The fourth check then breaks with id equal to
    // R.id.rlBottomHiddenView, and the last six searches are skipped.
    missingId: {
      id = R.id.fragment_recycler_view;
      RecyclerView fragmentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRecyclerView == null) {
        break missingId;
      }

      id = R.id.ivHiddenLock;
      ImageView ivHiddenLock = ViewBindings.findChildViewById(rootView, id);
      if (ivHiddenLock == null) {
        break missingId;
      }

      id = R.id.ivHiddenPhoto;
      ImageView ivHiddenPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivHiddenPhoto == null) {
        break missingId;
      }

      id = R.id.rlBottomHiddenView;
      RelativeLayout rlBottomHiddenView = ViewBindings.findChildViewById(rootView, id);
      if (rlBottomHiddenView == null) {
        break missingId;
      }

      id = R.id.rlBtnUpgrade;
      RelativeLayout rlBtnUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (rlBtnUpgrade == null) {
        break missingId;
      }

      id = R.id.rlHiddenView;
      RelativeLayout rlHiddenView = ViewBindings.findChildViewById(rootView, id);
      if (rlHiddenView == null) {
        break missingId;
      }

      id = R.id.rlTopHiddenView;
      RelativeLayout rlTopHiddenView = ViewBindings.findChildViewById(rootView, id);
      if (rlTopHiddenView == null) {
        break missingId;
      }

      id = R.id.sl;
      SwipeRefreshLayout sl = ViewBindings.findChildViewById(rootView, id);
      if (sl == null) {
        break missingId;
      }

      id = R.id.tvHiddenDesc;
      TextView tvHiddenDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvHiddenDesc == null) {
        break missingId;
      }

      id = R.id.tvHiddenMember;
      TextView tvHiddenMember = ViewBindings.findChildViewById(rootView, id);
      if (tvHiddenMember == null) {
        break missingId;
      }

      // The cast to RelativeLayout is checked only here, after all ten children exist, so a wrong
      // root type surfaces as ClassCastException.
      return new FragmentMatchedChatMemberListBinding((RelativeLayout) rootView, fragmentRecyclerView,
          ivHiddenLock, ivHiddenPhoto, rlBottomHiddenView, rlBtnUpgrade, rlHiddenView,
          rlTopHiddenView, sl, tvHiddenDesc, tvHiddenMember);
    }
    // Reachable only by a break, so id always holds the id whose lookup failed. getResourceName
    // renders it as package, type and entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
