/*
 * Circle-only form of GlideRoundTransform. It passes radius 0 with circle mode, so the radius
 * comes from half the shorter side.
 */
package com.sybelio.library.oralcommunication.customview.glide.transformation;

import android.content.Context;

/**
 * Crops a loaded bitmap to a centred circle and rings it with a border when its width is above 0.
 */
public class GlideRoundTransformCustom extends GlideRoundTransform {

    public GlideRoundTransformCustom(Context context, int borderWidth, int borderColor) {
        super(context, 0, borderWidth, borderColor, true);
    }
}
