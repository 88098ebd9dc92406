/*
 * Binds a search row with a range slider: a LinearLayout root holding a CrystalRangeSeekbar from
 * the crystalrangeseekbar library and two TextViews. The inflate overloads create the tree and
 * hand it to bind. bind resolves seekBar, tvTitle and tvValue in that order and either builds the
 * binding or throws for the first one missing.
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

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.lanmerel.app01.R;

public final class LayoutItemYesnoSearchSliderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CrystalRangeSeekbar seekBar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValue;

  private LayoutItemYesnoSearchSliderBinding(@NonNull LinearLayout rootView,
      @NonNull CrystalRangeSeekbar seekBar, @NonNull TextView tvTitle, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.seekBar = seekBar;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemYesnoSearchSliderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemYesnoSearchSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. Attaching is handled below.
    View root = inflater.inflate(R.layout.layout_item_yesno_search_slider, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemYesnoSearchSliderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break jumps to the error code with id holding the failed lookup. Views found earlier are
    // discarded.
    missingId: {
      id = R.id.seekBar;
      // The view under seekBar is cast to CrystalRangeSeekbar on assignment, so a plain SeekBar or
      // other widget with that id throws ClassCastException.
      CrystalRangeSeekbar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvValue;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast.
      return new LayoutItemYesnoSearchSliderBinding((LinearLayout) rootView, seekBar, tvTitle,
          tvValue);
    }
    // The failing id is resolved to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
