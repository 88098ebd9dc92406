/*
 * Binds the give-score campaign screen layout to typed fields. inflate builds the tree from
 * R.layout.activity_android_campaign_give_score and can add it to a parent, then passes it to
 * bind. bind resolves sixteen child views by id, in a fixed order, and keeps them with a
 * LinearLayout root in one holder. The views include three buttons, a text field and a divider.
 * Callers reach each view through the public final fields once bind succeeds; if any id is absent,
 * no holder is made and a NullPointerException names the first missing id.
 */
package com.lanmerel.app01.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerel.app01.R;

public final class ActivityAndroidCampaignGiveScoreBinding implements ViewBinding {
  /**
   * The root is typed as LinearLayout because bind casts to that class; a layout with another top
   * element fails at the cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnComplete;

  @NonNull
  public final Button btnCopy;

  @NonNull
  public final Button btnGoGooglePlay;

  /**
   * Held as a plain View, so any view class under this id passes the lookup.
   */
  @NonNull
  public final View dividerStep3;

  @NonNull
  public final ImageView ivGiveStar;

  @NonNull
  public final ImageView ivTutorial;

  @NonNull
  public final TextView myToolbarTitle;

  @NonNull
  public final LinearLayout step3Layout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tv24HrApprovalCM;

  @NonNull
  public final TextView tv24HrApprovalCode;

  @NonNull
  public final TextView tvContactUs;

  @NonNull
  public final TextView tvGiveStar;

  @NonNull
  public final TextView tvPromoCode;

  @NonNull
  public final TextView tvTutorial;

  @NonNull
  public final EditText txtGooglePlayID;

  /**
   * Private; bind passes all sixteen views only after confirming each one is non-null.
   */
  private ActivityAndroidCampaignGiveScoreBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnComplete, @NonNull Button btnCopy, @NonNull Button btnGoGooglePlay,
      @NonNull View dividerStep3, @NonNull ImageView ivGiveStar, @NonNull ImageView ivTutorial,
      @NonNull TextView myToolbarTitle, @NonNull LinearLayout step3Layout,
      @NonNull Toolbar toolbar, @NonNull TextView tv24HrApprovalCM,
      @NonNull TextView tv24HrApprovalCode, @NonNull TextView tvContactUs,
      @NonNull TextView tvGiveStar, @NonNull TextView tvPromoCode, @NonNull TextView tvTutorial,
      @NonNull EditText txtGooglePlayID) {
    this.rootView = rootView;
    this.btnComplete = btnComplete;
    this.btnCopy = btnCopy;
    this.btnGoGooglePlay = btnGoGooglePlay;
    this.dividerStep3 = dividerStep3;
    this.ivGiveStar = ivGiveStar;
    this.ivTutorial = ivTutorial;
    this.myToolbarTitle = myToolbarTitle;
    this.step3Layout = step3Layout;
    this.toolbar = toolbar;
    this.tv24HrApprovalCM = tv24HrApprovalCM;
    this.tv24HrApprovalCode = tv24HrApprovalCode;
    this.tvContactUs = tvContactUs;
    this.tvGiveStar = tvGiveStar;
    this.tvPromoCode = tvPromoCode;
    this.tvTutorial = tvTutorial;
    this.txtGooglePlayID = txtGooglePlayID;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAndroidCampaignGiveScoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAndroidCampaignGiveScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand rather than through inflate so the returned view is the inflated
    // root; parent, when given, still supplies layout params.
    View root = inflater.inflate(R.layout.activity_android_campaign_give_score, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAndroidCampaignGiveScoreBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each step stores the id first and then looks it up, so when a step breaks out, id names
      // exactly the view that failed.
      id = R.id.btnComplete;
      Button btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.btnCopy;
      Button btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.btnGoGooglePlay;
      Button btnGoGooglePlay = ViewBindings.findChildViewById(rootView, id);
      if (btnGoGooglePlay == null) {
        break missingId;
      }

      id = R.id.dividerStep3;
      View dividerStep3 = ViewBindings.findChildViewById(rootView, id);
      if (dividerStep3 == null) {
        break missingId;
      }

      id = R.id.ivGiveStar;
      ImageView ivGiveStar = ViewBindings.findChildViewById(rootView, id);
      if (ivGiveStar == null) {
        break missingId;
      }

      id = R.id.ivTutorial;
      ImageView ivTutorial = ViewBindings.findChildViewById(rootView, id);
      if (ivTutorial == null) {
        break missingId;
      }

      id = R.id.my_toolbar_title;
      TextView myToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (myToolbarTitle == null) {
        break missingId;
      }

      id = R.id.step3Layout;
      LinearLayout step3Layout = ViewBindings.findChildViewById(rootView, id);
      if (step3Layout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Layout ids tv24HrApproval_CM and tv24HrApproval_Code become fields tv24HrApprovalCM and
      // tv24HrApprovalCode.
      id = R.id.tv24HrApproval_CM;
      TextView tv24HrApprovalCM = ViewBindings.findChildViewById(rootView, id);
      if (tv24HrApprovalCM == null) {
        break missingId;
      }

      id = R.id.tv24HrApproval_Code;
      TextView tv24HrApprovalCode = ViewBindings.findChildViewById(rootView, id);
      if (tv24HrApprovalCode == null) {
        break missingId;
      }

      id = R.id.tvContactUs;
      TextView tvContactUs = ViewBindings.findChildViewById(rootView, id);
      if (tvContactUs == null) {
        break missingId;
      }

      id = R.id.tvGiveStar;
      TextView tvGiveStar = ViewBindings.findChildViewById(rootView, id);
      if (tvGiveStar == null) {
        break missingId;
      }

      id = R.id.tvPromoCode;
      TextView tvPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (tvPromoCode == null) {
        break missingId;
      }

      id = R.id.tvTutorial;
      TextView tvTutorial = ViewBindings.findChildViewById(rootView, id);
      if (tvTutorial == null) {
        break missingId;
      }

      // This is the last of sixteen lookups; if only txtGooglePlayID is absent, fifteen views are
      // found and then discarded when the exception is thrown.
      id = R.id.txtGooglePlayID;
      EditText txtGooglePlayID = ViewBindings.findChildViewById(rootView, id);
      if (txtGooglePlayID == null) {
        break missingId;
      }

      // The root cast runs only after every child is found, so a wrong root class surfaces as
      // ClassCastException only when the layout is otherwise complete.
      return new ActivityAndroidCampaignGiveScoreBinding((LinearLayout) rootView, btnComplete,
          btnCopy, btnGoGooglePlay, dividerStep3, ivGiveStar, ivTutorial, myToolbarTitle,
          step3Layout, toolbar, tv24HrApprovalCM, tv24HrApprovalCode, tvContactUs, tvGiveStar,
          tvPromoCode, tvTutorial, txtGooglePlayID);
    }
    // getResourceName gives the package:id/name form, such as a name ending in id/btnCopy when
    // that button is the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
