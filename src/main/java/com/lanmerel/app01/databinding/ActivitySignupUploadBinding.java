/*
 * Binds the fifteen required views of the activity_signup_upload layout to final fields under a
 * CoordinatorLayout root. Both inflate overloads inflate the layout without attaching it, add the
 * root to a parent only on request, and then call bind. bind looks up each id one after another
 * and either builds the binding through the private constructor or throws a NullPointerException
 * naming the first id it could not find.
 */
package com.lanmerel.app01.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerel.app01.R;

/**
 * Because the constructor is private and only bind calls it, all fifteen public fields are
 * non-null whenever a caller holds an instance.
 */
public final class ActivitySignupUploadBinding implements ViewBinding {
  /**
   * Holds the inflated root, kept private and returned by getRoot; bind's cast fixes its type to
   * CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each view field is final and set once, so it keeps referring to the view found at bind time
   * for the life of the binding.
   */
  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final LinearLayout emptyUploadForm;

  @NonNull
  public final ImageView ivUploadPhotoV1;

  @NonNull
  public final ImageView ivUploadPhotoV2;

  @NonNull
  public final RecyclerView memberPhotoRecyclerView;

  @NonNull
  public final Toolbar myToolbar;

  @NonNull
  public final TextView myToolbarTitle;

  @NonNull
  public final LinearLayout popupBg;

  @NonNull
  public final LinearLayout popupParent;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ScrollView svSignupForm;

  @NonNull
  public final TextView tvPopUpTitle;

  @NonNull
  public final LinearLayout uploadForm;

  @NonNull
  public final LinearLayout uploadPhotoLayout;

  @NonNull
  public final LinearLayout uploadProgress;

  /**
   * Stores the views in bind's order without rechecking them; six parameters are LinearLayout and
   * two are ImageView, so a swapped argument would compile but bind the wrong view.
   */
  private ActivitySignupUploadBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageButton btnClose, @NonNull LinearLayout emptyUploadForm,
      @NonNull ImageView ivUploadPhotoV1, @NonNull ImageView ivUploadPhotoV2,
      @NonNull RecyclerView memberPhotoRecyclerView, @NonNull Toolbar myToolbar,
      @NonNull TextView myToolbarTitle, @NonNull LinearLayout popupBg,
      @NonNull LinearLayout popupParent, @NonNull ProgressBar progressBar,
      @NonNull ScrollView svSignupForm, @NonNull TextView tvPopUpTitle,
      @NonNull LinearLayout uploadForm, @NonNull LinearLayout uploadPhotoLayout,
      @NonNull LinearLayout uploadProgress) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.emptyUploadForm = emptyUploadForm;
    this.ivUploadPhotoV1 = ivUploadPhotoV1;
    this.ivUploadPhotoV2 = ivUploadPhotoV2;
    this.memberPhotoRecyclerView = memberPhotoRecyclerView;
    this.myToolbar = myToolbar;
    this.myToolbarTitle = myToolbarTitle;
    this.popupBg = popupBg;
    this.popupParent = popupParent;
    this.progressBar = progressBar;
    this.svSignupForm = svSignupForm;
    this.tvPopUpTitle = tvPopUpTitle;
    this.uploadForm = uploadForm;
    this.uploadPhotoLayout = uploadPhotoLayout;
    this.uploadProgress = uploadProgress;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignupUploadBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container-based layout params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignupUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view as the layout root rather than the parent; a true
    // attachToParent then needs a non-null parent for addView, and since attaching comes before
    // bind, a failing bind leaves the root in place.
    View root = inflater.inflate(R.layout.activity_signup_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view inflated from this layout; its root must be a CoordinatorLayout or the final
   * cast throws ClassCastException after every lookup has succeeded.
   */
  @NonNull
  public static ActivitySignupUploadBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btnClose;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.empty_upload_form;
      LinearLayout emptyUploadForm = ViewBindings.findChildViewById(rootView, id);
      if (emptyUploadForm == null) {
        break missingId;
      }

      // Both photo views are required; if the first is found but the second is not, id holds
      // R.id.ivUploadPhoto_v2 when the block is left, and the message names it.
      id = R.id.ivUploadPhoto_v1;
      ImageView ivUploadPhotoV1 = ViewBindings.findChildViewById(rootView, id);
      if (ivUploadPhotoV1 == null) {
        break missingId;
      }

      id = R.id.ivUploadPhoto_v2;
      ImageView ivUploadPhotoV2 = ViewBindings.findChildViewById(rootView, id);
      if (ivUploadPhotoV2 == null) {
        break missingId;
      }

      id = R.id.member_photo_recycler_view;
      RecyclerView memberPhotoRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (memberPhotoRecyclerView == null) {
        break missingId;
      }

      id = R.id.my_toolbar;
      Toolbar myToolbar = ViewBindings.findChildViewById(rootView, id);
      if (myToolbar == null) {
        break missingId;
      }

      id = R.id.my_toolbar_title;
      TextView myToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (myToolbarTitle == null) {
        break missingId;
      }

      id = R.id.popup_bg;
      LinearLayout popupBg = ViewBindings.findChildViewById(rootView, id);
      if (popupBg == null) {
        break missingId;
      }

      id = R.id.popup_parent;
      LinearLayout popupParent = ViewBindings.findChildViewById(rootView, id);
      if (popupParent == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // A lookup's declared type is checked at the assignment, so a view with this id but of
      // another class throws ClassCastException here rather than reaching the missing-id message.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.sv_signup_form;
      ScrollView svSignupForm = ViewBindings.findChildViewById(rootView, id);
      if (svSignupForm == null) {
        break missingId;
      }

      id = R.id.tvPopUpTitle;
      TextView tvPopUpTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPopUpTitle == null) {
        break missingId;
      }

      id = R.id.upload_form;
      LinearLayout uploadForm = ViewBindings.findChildViewById(rootView, id);
      if (uploadForm == null) {
        break missingId;
      }

      id = R.id.upload_photo_layout;
      LinearLayout uploadPhotoLayout = ViewBindings.findChildViewById(rootView, id);
      if (uploadPhotoLayout == null) {
        break missingId;
      }

      id = R.id.upload_progress;
      LinearLayout uploadProgress = ViewBindings.findChildViewById(rootView, id);
      if (uploadProgress == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned views.
      return new ActivitySignupUploadBinding((CoordinatorLayout) rootView, btnClose,
          emptyUploadForm, ivUploadPhotoV1, ivUploadPhotoV2, memberPhotoRecyclerView, myToolbar,
          myToolbarTitle, popupBg, popupParent, progressBar, svSignupForm, tvPopUpTitle, uploadForm,
          uploadPhotoLayout, uploadProgress);
    }
    // getResourceName turns the id into its resource name for the message, and throws
    // Resources.NotFoundException instead if these resources do not know it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
