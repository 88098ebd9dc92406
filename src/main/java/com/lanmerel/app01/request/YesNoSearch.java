package com.lanmerel.app01.request;

import android.content.Context;

import com.lanmerel.app01.content.global.AppBuildInType;
import com.lanmerel.app01.content.global.AppGlobal;

/**
 * One row of the yes/no search criteria: a range slider (age, height) or a text row holding the
 * selected ids of a selection type (location, interest...). The value is stored in the "singol"
 * preferences as "from#//-//#to" for sliders and as the "|"-joined ids for text rows, which is
 * what AppGlobal.getSharedSearchCriteria sends to the server.
 */
public class YesNoSearch {

    public static final int Type_Text = 1;
    public static final int Type_Slider = 2;

    private String key;
    private String title;
    private int type;

    private int sliderMax;
    private int sliderMin;
    private int sliderValueFrom;
    private int sliderValueTo;

    private String txtValue = "";
    private String txtValueKey = "";

    public YesNoSearch(String key, String title, int sliderMax, int sliderMin, int sliderValueFrom, int sliderValueTo) {
        this.key = key;
        this.title = title;
        this.type = Type_Slider;
        this.sliderMax = sliderMax;
        this.sliderMin = sliderMin;
        this.sliderValueFrom = sliderValueFrom;
        this.sliderValueTo = sliderValueTo;
    }

    public YesNoSearch(String key, String title, String txtValue, String txtValueKey) {
        this.key = key;
        this.title = title;
        this.type = Type_Text;
        this.txtValue = txtValue;
        this.txtValueKey = txtValueKey;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public int getSliderMax() {
        return sliderMax;
    }

    public int getSliderMin() {
        return sliderMin;
    }

    public int getSliderValueFrom() {
        return sliderValueFrom;
    }

    public int getSliderValueTo() {
        return sliderValueTo;
    }

    public void setSliderValueFrom(int sliderValueFrom) {
        this.sliderValueFrom = sliderValueFrom;
    }

    public void setSliderValueTo(int sliderValueTo) {
        this.sliderValueTo = sliderValueTo;
    }

    public String getTxtValue() {
        return txtValue;
    }

    public void setTxtValue(String txtValue) {
        this.txtValue = txtValue;
    }

    public String getTxtValueKey() {
        return txtValueKey;
    }

    public void setTxtValueKey(String txtValueKey) {
        this.txtValueKey = txtValueKey;
    }

    /**
     * For example "18 - 70".
     */
    public String getFormattedSliderValue(Context context) {
        return sliderValueFrom + " - " + sliderValueTo;
    }

    /**
     * Sliders go back to their full range, text rows to no selection.
     */
    public void reset() {
        if (type == Type_Slider) {
            sliderValueFrom = sliderMin;
            sliderValueTo = sliderMax;
        } else {
            txtValue = "";
            txtValueKey = "";
        }
    }

    public String getValueForSaveToSP() {
        if (type == Type_Slider) {
            return sliderValueFrom + AppGlobal.YesNoSearchSliderValueSplit + sliderValueTo;
        }
        return txtValueKey == null ? "" : txtValueKey;
    }

    /**
     * An empty value leaves the row as built. A text row gets its shown text back from the
     * selection lists of the build types.
     */
    public void setValueFromSP(String value) {
        if (value == null || value.isEmpty()) return;

        if (type == Type_Slider) {
            String[] values = value.split(AppGlobal.YesNoSearchSliderValueSplit);
            if (values.length == 2) {
                try {
                    sliderValueFrom = Integer.parseInt(values[0]);
                    sliderValueTo = Integer.parseInt(values[1]);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        } else {
            txtValueKey = value;
            txtValue = AppBuildInType.SharedBuildType().getValueByTypeAndKey(key, value, "");
        }
    }
}
