/*
 * Gives typed access to the eleven views of the browse record layout, whose root must be a
 * LinearLayout. inflate inflates the layout without attaching it, optionally adds the root to the
 * parent, then defers to bind. bind resolves each required child by id in declaration order and
 * reports the first absent one by resource name through a NullPointerException. Only after every
 * child is found does it build the instance through the private constructor. The fields are public
 * and final, so callers read them directly and cannot swap a view once bound.
 */
package com.lanmerel.app01.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerel.app01.R;

public final class FragmentBrowseRecordBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, as ViewBinding requires. It is the same object bind
   * received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView fragmentRecyclerView;

  @NonNull
  public final ImageView ivHiddenPhoto;

  @NonNull
  public final ImageView ivMagnifierHandle;

  @NonNull
  public final RelativeLayout rlBottomHiddenView;

  @NonNull
  public final RelativeLayout rlBtnUpgrade;

  @NonNull
  public final RelativeLayout rlHiddenView;

  @NonNull
  public final RelativeLayout rlMagnifier;

  @NonNull
  public final RelativeLayout rlTopHiddenView;

  @NonNull
  public final SwipeRefreshLayout sl;

  @NonNull
  public final TextView tvHiddenDesc;

  @NonNull
  public final TextView tvHiddenMember;

  private FragmentBrowseRecordBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView fragmentRecyclerView, @NonNull ImageView ivHiddenPhoto,
      @NonNull ImageView ivMagnifierHandle, @NonNull RelativeLayout rlBottomHiddenView,
      @NonNull RelativeLayout rlBtnUpgrade, @NonNull RelativeLayout rlHiddenView,
      @NonNull RelativeLayout rlMagnifier, @NonNull RelativeLayout rlTopHiddenView,
      @NonNull SwipeRefreshLayout sl, @NonNull TextView tvHiddenDesc,
      @NonNull TextView tvHiddenMember) {
    this.rootView = rootView;
    this.fragmentRecyclerView = fragmentRecyclerView;
    this.ivHiddenPhoto = ivHiddenPhoto;
    this.ivMagnifierHandle = ivMagnifierHandle;
    this.rlBottomHiddenView = rlBottomHiddenView;
    this.rlBtnUpgrade = rlBtnUpgrade;
    this.rlHiddenView = rlHiddenView;
    this.rlMagnifier = rlMagnifier;
    this.rlTopHiddenView = rlTopHiddenView;
    this.sl = sl;
    this.tvHiddenDesc = tvHiddenDesc;
    this.tvHiddenMember = tvHiddenMember;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBrowseRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment, so no parent supplies layout params for
    // the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBrowseRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so that inflate returns the layout's own root rather than the parent.
    // Attaching is then done by addView, which throws NullPointerException when attachToParent is
    // true and parent is null.
    View root = inflater.inflate(R.layout.fragment_browse_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBrowseRecordBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its id before searching, so leaving the block early leaves id pointing
    // at the view that failed. Example: fragment_recycler_view, ivHiddenPhoto and
    // ivMagnifierHandle resolve but rlBottomHiddenView does not. The break fires with id equal to
    // R.id.rlBottomHiddenView, and the remaining seven lookups never run.
    missingId: {
      id = R.id.fragment_recycler_view;
      RecyclerView fragmentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRecyclerView == null) {
        break missingId;
      }

      id = R.id.ivHiddenPhoto;
      ImageView ivHiddenPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivHiddenPhoto == null) {
        break missingId;
      }

      id = R.id.ivMagnifierHandle;
      ImageView ivMagnifierHandle = ViewBindings.findChildViewById(rootView, id);
      if (ivMagnifierHandle == null) {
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

      id = R.id.rlMagnifier;
      RelativeLayout rlMagnifier = ViewBindings.findChildViewById(rootView, id);
      if (rlMagnifier == null) {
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

      // Reached only when all eleven lookups returned non-null. The cast is the last check, and a
      // root that is not a LinearLayout fails here with ClassCastException.
      return new FragmentBrowseRecordBinding((LinearLayout) rootView, fragmentRecyclerView,
          ivHiddenPhoto, ivMagnifierHandle, rlBottomHiddenView, rlBtnUpgrade, rlHiddenView,
          rlMagnifier, rlTopHiddenView, sl, tvHiddenDesc, tvHiddenMember);
    }
    // getResourceName gives the package, type and entry name of the id, so the message identifies
    // the absent element.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
