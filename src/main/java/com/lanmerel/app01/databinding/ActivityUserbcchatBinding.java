/*
 * Binds the activity_userbcchat layout, a CoordinatorLayout root holding twenty-six required child
 * views, to typed final fields: ImageButtons, SwitchCompat toggles, TextViews, one EditText, an
 * ImageView and the LinearLayout and RelativeLayout containers given IDs in the layout. Callers
 * get an instance from either inflate method or from bind on a root they inflated themselves; all
 * three paths end in bind. bind resolves each view by ID in a fixed order and throws a
 * NullPointerException naming the first missing one, so a returned binding never holds a null
 * field. The fields are final, so a binding keeps referring to the views found when it was built.
 */
package com.lanmerel.app01.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerel.app01.R;

public final class ActivityUserbcchatBinding implements ViewBinding {
  /**
   * Root of the layout and the value of getRoot; bind receives it as a plain View and casts it to
   * CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * btnClose is an ImageButton bound from btnClose, while btnCloseLayout is a LinearLayout bound
   * from btnClose_layout; the two are distinct views, and the same holds for btnHome and
   * btnHomeLayout.
   */
  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final LinearLayout btnCloseLayout;

  @NonNull
  public final ImageButton btnHome;

  @NonNull
  public final LinearLayout btnHomeLayout;

  /**
   * Despite its prefix, btnSave is held as a LinearLayout, not a Button, so only View and
   * LinearLayout methods are available on it.
   */
  @NonNull
  public final LinearLayout btnSave;

  @NonNull
  public final LinearLayout chooseLayout;

  @NonNull
  public final LinearLayout chooseMsgLayout;

  @NonNull
  public final ImageView ivRejectIcon;

  @NonNull
  public final TextView lblReject;

  @NonNull
  public final LinearLayout llUsedByBC;

  @NonNull
  public final LinearLayout llUsedByYN;

  @NonNull
  public final LinearLayout msgLayout;

  /**
   * popupBg is a LinearLayout here, while ActivityTrialBecomeVipPopupBinding holds its popup_bg as
   * a RelativeLayout; each field's type follows its own layout.
   */
  @NonNull
  public final LinearLayout popupBg;

  @NonNull
  public final LinearLayout rejectLayout;

  /**
   * scUsedByBC and scUsedByYN are SwitchCompat toggles whose suffixes match the llUsedBy and
   * tvUsedBy fields of the same name ending.
   */
  @NonNull
  public final SwitchCompat scUsedByBC;

  @NonNull
  public final SwitchCompat scUsedByYN;

  @NonNull
  public final RelativeLayout settingLayout;

  /**
   * toolbar is a plain RelativeLayout in this layout, unlike ActivityTypeSelectionBinding where a
   * field of the same name is an androidx Toolbar; code moved between the two must not assume
   * Toolbar methods.
   */
  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvChoose;

  @NonNull
  public final TextView tvChooseMsg;

  @NonNull
  public final TextView tvDesc;

  /**
   * tvMsg is an EditText, the only editable text field in this binding, so its text can change
   * through user input rather than only through code.
   */
  @NonNull
  public final EditText tvMsg;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUsedByBC;

  @NonNull
  public final TextView tvUsedByYN;

  @NonNull
  public final TextView tvWrite;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ActivityUserbcchatBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageButton btnClose, @NonNull LinearLayout btnCloseLayout,
      @NonNull ImageButton btnHome, @NonNull LinearLayout btnHomeLayout,
      @NonNull LinearLayout btnSave, @NonNull LinearLayout chooseLayout,
      @NonNull LinearLayout chooseMsgLayout, @NonNull ImageView ivRejectIcon,
      @NonNull TextView lblReject, @NonNull LinearLayout llUsedByBC,
      @NonNull LinearLayout llUsedByYN, @NonNull LinearLayout msgLayout,
      @NonNull LinearLayout popupBg, @NonNull LinearLayout rejectLayout,
      @NonNull SwitchCompat scUsedByBC, @NonNull SwitchCompat scUsedByYN,
      @NonNull RelativeLayout settingLayout, @NonNull RelativeLayout toolbar,
      @NonNull TextView tvChoose, @NonNull TextView tvChooseMsg, @NonNull TextView tvDesc,
      @NonNull EditText tvMsg, @NonNull TextView tvTitle, @NonNull TextView tvUsedByBC,
      @NonNull TextView tvUsedByYN, @NonNull TextView tvWrite) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnCloseLayout = btnCloseLayout;
    this.btnHome = btnHome;
    this.btnHomeLayout = btnHomeLayout;
    this.btnSave = btnSave;
    this.chooseLayout = chooseLayout;
    this.chooseMsgLayout = chooseMsgLayout;
    this.ivRejectIcon = ivRejectIcon;
    this.lblReject = lblReject;
    this.llUsedByBC = llUsedByBC;
    this.llUsedByYN = llUsedByYN;
    this.msgLayout = msgLayout;
    this.popupBg = popupBg;
    this.rejectLayout = rejectLayout;
    this.scUsedByBC = scUsedByBC;
    this.scUsedByYN = scUsedByYN;
    this.settingLayout = settingLayout;
    this.toolbar = toolbar;
    this.tvChoose = tvChoose;
    this.tvChooseMsg = tvChooseMsg;
    this.tvDesc = tvDesc;
    this.tvMsg = tvMsg;
    this.tvTitle = tvTitle;
    this.tvUsedByBC = tvUsedByBC;
    this.tvUsedByYN = tvUsedByYN;
    this.tvWrite = tvWrite;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserbcchatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the root gets no layout params from a container and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserbcchatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false so the returned view is the layout root that bind casts; a
    // true attachToParent then adds it to parent by hand, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_userbcchat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserbcchatBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and each writes id first; a break at any step leaves id at that
    // view, so when several views are missing only the earliest in this sequence, starting with
    // btnClose, is reported.
    missingId: {
      id = R.id.btnClose;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnClose_layout;
      LinearLayout btnCloseLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseLayout == null) {
        break missingId;
      }

      id = R.id.btnHome;
      ImageButton btnHome = ViewBindings.findChildViewById(rootView, id);
      if (btnHome == null) {
        break missingId;
      }

      id = R.id.btnHome_layout;
      LinearLayout btnHomeLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnHomeLayout == null) {
        break missingId;
      }

      id = R.id.btnSave;
      LinearLayout btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.choose_layout;
      LinearLayout chooseLayout = ViewBindings.findChildViewById(rootView, id);
      if (chooseLayout == null) {
        break missingId;
      }

      id = R.id.chooseMsg_layout;
      LinearLayout chooseMsgLayout = ViewBindings.findChildViewById(rootView, id);
      if (chooseMsgLayout == null) {
        break missingId;
      }

      id = R.id.ivRejectIcon;
      ImageView ivRejectIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRejectIcon == null) {
        break missingId;
      }

      id = R.id.lblReject;
      TextView lblReject = ViewBindings.findChildViewById(rootView, id);
      if (lblReject == null) {
        break missingId;
      }

      id = R.id.llUsedByBC;
      LinearLayout llUsedByBC = ViewBindings.findChildViewById(rootView, id);
      if (llUsedByBC == null) {
        break missingId;
      }

      id = R.id.llUsedByYN;
      LinearLayout llUsedByYN = ViewBindings.findChildViewById(rootView, id);
      if (llUsedByYN == null) {
        break missingId;
      }

      id = R.id.msg_layout;
      LinearLayout msgLayout = ViewBindings.findChildViewById(rootView, id);
      if (msgLayout == null) {
        break missingId;
      }

      id = R.id.popup_bg;
      LinearLayout popupBg = ViewBindings.findChildViewById(rootView, id);
      if (popupBg == null) {
        break missingId;
      }

      id = R.id.reject_layout;
      LinearLayout rejectLayout = ViewBindings.findChildViewById(rootView, id);
      if (rejectLayout == null) {
        break missingId;
      }

      id = R.id.scUsedByBC;
      SwitchCompat scUsedByBC = ViewBindings.findChildViewById(rootView, id);
      if (scUsedByBC == null) {
        break missingId;
      }

      id = R.id.scUsedByYN;
      SwitchCompat scUsedByYN = ViewBindings.findChildViewById(rootView, id);
      if (scUsedByYN == null) {
        break missingId;
      }

      id = R.id.setting_layout;
      RelativeLayout settingLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvChoose;
      TextView tvChoose = ViewBindings.findChildViewById(rootView, id);
      if (tvChoose == null) {
        break missingId;
      }

      id = R.id.tvChooseMsg;
      TextView tvChooseMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseMsg == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      // If the view with this ID exists but is not an EditText, the implicit cast in this
      // assignment throws ClassCastException rather than the missing-view error.
      id = R.id.tvMsg;
      EditText tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUsedByBC;
      TextView tvUsedByBC = ViewBindings.findChildViewById(rootView, id);
      if (tvUsedByBC == null) {
        break missingId;
      }

      id = R.id.tvUsedByYN;
      TextView tvUsedByYN = ViewBindings.findChildViewById(rootView, id);
      if (tvUsedByYN == null) {
        break missingId;
      }

      id = R.id.tvWrite;
      TextView tvWrite = ViewBindings.findChildViewById(rootView, id);
      if (tvWrite == null) {
        break missingId;
      }

      // Reached only when all twenty-six lookups succeeded; the root cast throws
      // ClassCastException if the layout root is not a CoordinatorLayout.
      return new ActivityUserbcchatBinding((CoordinatorLayout) rootView, btnClose, btnCloseLayout,
          btnHome, btnHomeLayout, btnSave, chooseLayout, chooseMsgLayout, ivRejectIcon, lblReject,
          llUsedByBC, llUsedByYN, msgLayout, popupBg, rejectLayout, scUsedByBC, scUsedByYN,
          settingLayout, toolbar, tvChoose, tvChooseMsg, tvDesc, tvMsg, tvTitle, tvUsedByBC,
          tvUsedByYN, tvWrite);
    }
    // Reached only by a break; getResourceName maps id back to its resource name, so a missing
    // tvWrite yields a message ending in id/tvWrite.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
