// Stand-in for com.eightbitlab.supportrenderscriptblur.SupportRenderScriptBlur (supportrenderscriptblur, not
// served by any registry here). Blurs nothing; the stand-in BlurView only accepts it.
package com.eightbitlab.supportrenderscriptblur;

import android.content.Context;

import eightbitlab.com.blurview.BlurAlgorithm;

public class SupportRenderScriptBlur implements BlurAlgorithm {
    public SupportRenderScriptBlur(Context context) {
    }
}
