/*
 * Gives typed access to the three SwitchCompat controls of the demo settings layout. inflate
 * creates the layout unattached, optionally adds it to the parent, and calls bind. bind finds the
 * switches by id in order and throws a NullPointerException naming the first one absent. Otherwise
 * it wraps them, with the root cast to LinearLayout.
 */
package com.lanmerel.app01.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerel.app01.R;

public final class FragmentDemoSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat fragmentDemoShowHide;

  @NonNull
  public final SwitchCompat fragmentDemoSwitchColored;

  @NonNull
  public final SwitchCompat fragmentDemoSwitchFiveItems;

  private FragmentDemoSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat fragmentDemoShowHide,
      @NonNull SwitchCompat fragmentDemoSwitchColored,
      @NonNull SwitchCompat fragmentDemoSwitchFiveItems) {
    this.rootView = rootView;
    this.fragmentDemoShowHide = fragmentDemoShowHide;
    this.fragmentDemoSwitchColored = fragmentDemoSwitchColored;
    this.fragmentDemoSwitchFiveItems = fragmentDemoSwitchFiveItems;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDemoSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the parent must be non-null, because attachment is done with
   * parent.addView after inflating with attachment off.
   */
  @NonNull
  public static FragmentDemoSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_demo_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDemoSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its search, so a break carries the failing id out. If
    // fragment_demo_show_hide resolves but fragment_demo_switch_colored does not, id is
    // R.id.fragment_demo_switch_colored and the third switch is never looked up.
    missingId: {
      id = R.id.fragment_demo_show_hide;
      SwitchCompat fragmentDemoShowHide = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDemoShowHide == null) {
        break missingId;
      }

      id = R.id.fragment_demo_switch_colored;
      SwitchCompat fragmentDemoSwitchColored = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDemoSwitchColored == null) {
        break missingId;
      }

      id = R.id.fragment_demo_switch_five_items;
      SwitchCompat fragmentDemoSwitchFiveItems = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDemoSwitchFiveItems == null) {
        break missingId;
      }

      // The root cast runs last, so a layout whose root is not a LinearLayout yields
      // ClassCastException only after all three switches are found.
      return new FragmentDemoSettingsBinding((LinearLayout) rootView, fragmentDemoShowHide,
          fragmentDemoSwitchColored, fragmentDemoSwitchFiveItems);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
