/*
 * Wraps the image, and optionally the background, in RoundedDrawable so corner radii, border, oval
 * shape and tile modes apply at draw time. Settings come from XML in the three-argument
 * constructor or from setters. Each setter stores its value and pushes the whole set to the
 * wrapped drawables through applyToDrawable; most then invalidate. Drawable, bitmap, resource and
 * URI images are all wrapped into displayDrawable before the base class receives them. The
 * background is wrapped only while mutateBackground is on.
 */
package com.sybelio.library.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.sybelio.library.R;

/**
 * A {@link android.widget.ImageView} variant that has rounded corners.
 * <p/>
 * You may set rounded corners with:
 * <li/> <code>base_riv_corner_radius</code> for all corners
 * <li/> <code>base_riv_corner_radius_left_top</code>, <code>base_riv_corner_radius_right_top</code>,
 * <code>base_riv_corner_radius_right_bottom</code>, <code>base_riv_corner_radius_left_bottom</code>
 * <p/>
 * You may also set borders on the image with:
 * <li/> <code>base_riv_border_width</code>
 * <li/> <code>base_riv_border_color</code>
 * <p/>
 * If <code>base_riv_corner_radius</code> is set then it is used for ALL corners, otherwise the
 * per-corner values are used. Attributes that are not set default to 0.
 */
public class RoundedImageView extends ImageView {

    public static final String TAG = "RoundedImageView";
    /**
     * The corner radii of the individual corners.
     */
    private float cornerRadiusLeftTop;
    private float cornerRadiusRightTop;
    private float cornerRadiusRightBottom;
    private float cornerRadiusLeftBottom;
    /**
     * The corner radius for all corners of the image.
     */
    private float cornerRadius;
    /**
     * The border width in pixels.
     */
    private float borderWidth;
    /**
     * The ImageView's ScaleType.
     */
    private ScaleType scaleType;

    /**
     * The default tile mode.
     */
    public static final Shader.TileMode DEFAULT_TILE_MODE = Shader.TileMode.CLAMP;

    /**
     * Eight values, each corner's radius written twice in the order left-top, right-top,
     * right-bottom, left-bottom; this array, not the single radius fields, is what reaches the
     * drawables.
     */
    private float[] cornerRadii;
    private ColorStateList borderColor;
    private boolean oval;
    private boolean mutateBackground;

    /**
     * Id of the resource currently shown, or 0 after a drawable, bitmap, URI or failed load, so
     * setImageResource can skip reloading the same id.
     */
    private int resourceId;
    /**
     * The wrapped image drawable that the shape settings are applied to.
     */
    private Drawable displayDrawable;
    /**
     * The background as last set, replaced by its wrapped form while mutateBackground is on.
     */
    private Drawable backgroundDrawable;

    private Shader.TileMode tileModeX;
    private Shader.TileMode tileModeY;

    /**
     * <p>
     * The default corner radius in dp.
     * </p>
     * This is set to 0dp.
     */
    public static final float DEFAULT_CORNER_RADIUS = 0f;

    /**
     * The default border width in dp.
     * <p/>
     * This is set to 0dp.
     */
    public static final float DEFAULT_BORDER_WIDTH = 0f;

    /**
     * A constant value representing an undefined tile mode.
     */
    private static final int TILE_MODE_UNDEFINED = -2;

    /**
     * The constant value of the tile mode {@code CLAMP}.
     */
    private static final int TILE_MODE_CLAMP_INDEX = 0;

    /**
     * The constant value of the tile mode {@code REPEAT}.
     */
    private static final int TILE_MODE_REPEAT_INDEX = 1;

    /**
     * The constant value of the tile mode {@code MIRROR}.
     */
    private static final int TILE_MODE_MIRROR_INDEX = 2;

    /**
     * Indexed by the integer value of the android:scaleType attribute, so the order must match
     * that enum, from matrix at 0 to centerInside at 7.
     */
    private static final ScaleType[] SCALE_TYPES = {
            ScaleType.MATRIX,
            ScaleType.FIT_XY,
            ScaleType.FIT_START,
            ScaleType.FIT_CENTER,
            ScaleType.FIT_END,
            ScaleType.CENTER,
            ScaleType.CENTER_CROP,
            ScaleType.CENTER_INSIDE
    };

    public RoundedImageView(Context context) {
        super(context);
        borderWidth = DEFAULT_BORDER_WIDTH;
        borderColor = ColorStateList.valueOf(Color.BLACK);
        mutateBackground = false;
        tileModeX = DEFAULT_TILE_MODE;
        tileModeY = DEFAULT_TILE_MODE;
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        borderWidth = DEFAULT_BORDER_WIDTH;
        borderColor = ColorStateList.valueOf(Color.BLACK);
        mutateBackground = false;
        oval = false;
        tileModeX = DEFAULT_TILE_MODE;
        tileModeY = DEFAULT_TILE_MODE;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.base_RoundedImageView, defStyle, 0);

        // A missing attribute yields -1 and falls back to FIT_CENTER, the base ImageView's
        // default.
        int index = a.getInt(R.styleable.base_RoundedImageView_android_scaleType, -1);
        if (index >= 0) {
            setScaleType(SCALE_TYPES[index]);
        } else {
            // default scaletype to FIT_CENTER
            setScaleType(ScaleType.FIT_CENTER);
        }

        // The -1 default marks an attribute as absent; it and any other negative size are clamped
        // to 0 below.
        cornerRadiusLeftTop = a.getDimensionPixelSize(R.styleable.base_RoundedImageView_base_riv_corner_radius_left_top, -1);
        cornerRadiusRightTop = a.getDimensionPixelSize(R.styleable.base_RoundedImageView_base_riv_corner_radius_right_top, -1);
        cornerRadiusRightBottom = a.getDimensionPixelSize(R.styleable.base_RoundedImageView_base_riv_corner_radius_right_bottom, -1);
        cornerRadiusLeftBottom = a.getDimensionPixelSize(R.styleable.base_RoundedImageView_base_riv_corner_radius_left_bottom, -1);
        cornerRadius = a.getDimensionPixelSize(R.styleable.base_RoundedImageView_base_riv_corner_radius, -1);
        borderWidth = a.getDimensionPixelSize(R.styleable.base_RoundedImageView_base_riv_border_width, -1);

        // don't allow negative values for radius and border
        if (cornerRadiusLeftTop < 0) {
            cornerRadiusLeftTop = DEFAULT_CORNER_RADIUS;
        }
        if (cornerRadiusRightTop < 0) {
            cornerRadiusRightTop = DEFAULT_CORNER_RADIUS;
        }
        if (cornerRadiusRightBottom < 0) {
            cornerRadiusRightBottom = DEFAULT_CORNER_RADIUS;
        }
        if (cornerRadiusLeftBottom < 0) {
            cornerRadiusLeftBottom = DEFAULT_CORNER_RADIUS;
        }
        if (cornerRadius < 0) {
            cornerRadius = DEFAULT_CORNER_RADIUS;
        }
        // A nonzero base_riv_corner_radius overrides all four corner attributes; with it at 0 and
        // only left_top set to 4 px, the array is {4, 4, 0, 0, 0, 0, 0, 0}.
        if (cornerRadius != 0) {
            cornerRadii = new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius};
        } else {
            cornerRadii = new float[]{cornerRadiusLeftTop, cornerRadiusLeftTop, cornerRadiusRightTop, cornerRadiusRightTop, cornerRadiusRightBottom, cornerRadiusRightBottom, cornerRadiusLeftBottom, cornerRadiusLeftBottom};
        }

        if (borderWidth < 0) {
            borderWidth = DEFAULT_BORDER_WIDTH;
        }

        borderColor = a.getColorStateList(R.styleable.base_RoundedImageView_base_riv_border_color);
        if (borderColor == null) {
            borderColor = ColorStateList.valueOf(Color.BLACK);
        }

        mutateBackground = a.getBoolean(R.styleable.base_RoundedImageView_base_riv_mutate_background, false);
        oval = a.getBoolean(R.styleable.base_RoundedImageView_base_riv_oval, false);

        // The shared tile mode is applied first so the per-axis attributes read next override it;
        // tile_mode repeat with tile_mode_x mirror gives mirror on X and repeat on Y.
        final int tileMode = a.getInt(R.styleable.base_RoundedImageView_base_riv_tile_mode, TILE_MODE_UNDEFINED);
        if (tileMode != TILE_MODE_UNDEFINED) {
            setTileModeX(parseTileMode(tileMode));
            setTileModeY(parseTileMode(tileMode));
        }

        final int tileModeX = a.getInt(R.styleable.base_RoundedImageView_base_riv_tile_mode_x, TILE_MODE_UNDEFINED);
        if (tileModeX != TILE_MODE_UNDEFINED) {
            setTileModeX(parseTileMode(tileModeX));
        }

        final int tileModeY = a.getInt(R.styleable.base_RoundedImageView_base_riv_tile_mode_y, TILE_MODE_UNDEFINED);
        if (tileModeY != TILE_MODE_UNDEFINED) {
            setTileModeY(parseTileMode(tileModeY));
        }

        // Applies the collected settings to the image and to whatever background the field holds,
        // now that mutateBackground is known. The background, wrapped if needed, then goes to the
        // base class.
        updateDrawable();
        updateBackgroundDrawable(true);
        super.setBackgroundDrawable(backgroundDrawable);

        a.recycle();
    }

    /**
     * Maps the attribute's integer to a TileMode, returning null for any value other than 0, 1 or
     * 2.
     */
    private static Shader.TileMode parseTileMode(int tileMode) {
        switch (tileMode) {
            case TILE_MODE_CLAMP_INDEX:
                return Shader.TileMode.CLAMP;
            case TILE_MODE_REPEAT_INDEX:
                return Shader.TileMode.REPEAT;
            case TILE_MODE_MIRROR_INDEX:
                return Shader.TileMode.MIRROR;
            default:
                return null;
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Redraws for the new drawable state, which the border's ColorStateList can depend on.
        invalidate();
    }

    @Override
    public ScaleType getScaleType() {
        // Returns the type the caller asked for, which can differ from the one the base class was
        // given in setScaleType.
        return scaleType;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        assert scaleType != null;

        if (this.scaleType != scaleType) {
            this.scaleType = scaleType;

            // Every type except MATRIX is passed to the base class as FIT_XY, so the base view
            // stretches the drawable over its bounds, while the requested type reaches
            // RoundedDrawable through applyToDrawable.
            switch (scaleType) {
                case CENTER:
                case CENTER_CROP:
                case CENTER_INSIDE:
                case FIT_CENTER:
                case FIT_START:
                case FIT_END:
                case FIT_XY:
                    super.setScaleType(ScaleType.FIT_XY);
                    break;
                default:
                    super.setScaleType(scaleType);
                    break;
            }

            updateDrawable();
            updateBackgroundDrawable(false);
            invalidate();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Clearing the id lets a later setImageResource with the previously shown id load again
        // instead of being skipped by its equality check.
        resourceId = 0;
        displayDrawable = RoundedDrawable.fromDrawable(drawable);
        updateDrawable();
        super.setImageDrawable(displayDrawable);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        resourceId = 0;
        displayDrawable = RoundedDrawable.fromBitmap(bitmap);
        updateDrawable();
        super.setImageDrawable(displayDrawable);
    }

    @Override
    public void setImageResource(int resId) {
        // Passing the id already shown does nothing, so the same resource is not reloaded and
        // rewrapped.
        if (resourceId != resId) {
            resourceId = resId;
            displayDrawable = loadResourceDrawable();
            updateDrawable();
            super.setImageDrawable(displayDrawable);
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        // The base class resolves and loads the URI, then its drawable is passed back through
        // setImageDrawable to be wrapped and styled.
        super.setImageURI(uri);
        setImageDrawable(getDrawable());
    }

    private Drawable loadResourceDrawable() {
        Resources rsrc = getResources();
        if (rsrc == null)
            return null;

        Drawable d = null;

        // A zero id means there is nothing to load, so d stays null.
        if (resourceId != 0) {
            // don't try to get the drawable if it's not specified or doesn't exist
            try {
                d = rsrc.getDrawable(resourceId);
            } catch (Exception e) {
                Log.w(TAG, "Unable to find resource: " + resourceId, e);
                // Don't try again.
                resourceId = 0;
            }
        }
        return RoundedDrawable.fromDrawable(d);
    }

    @Override
    public void setBackground(Drawable background) {
        // Routed through setBackgroundDrawable so both background setters wrap the drawable while
        // mutateBackground is on.
        setBackgroundDrawable(background);
    }

    private void updateDrawable() {
        applyToDrawable(displayDrawable);
    }

    /**
     * Does nothing unless mutateBackground is set. newDrawable true rewraps the current background
     * after it changed; false only reapplies the settings to the existing one.
     */
    private void updateBackgroundDrawable(boolean newDrawable) {
        if (mutateBackground) {
            if (newDrawable) {
                backgroundDrawable = RoundedDrawable.fromDrawable(backgroundDrawable);
            }
            applyToDrawable(backgroundDrawable);
        }
    }

    /**
     * Only RoundedDrawable instances, and the layers of a LayerDrawable searched recursively, get
     * the settings; null and any other drawable type are left unchanged.
     */
    private void applyToDrawable(Drawable drawable) {
        if (drawable != null) {
            if (drawable instanceof RoundedDrawable) {
                ((RoundedDrawable) drawable)
                        .setScaleType(scaleType)
                        .setCornerRadii(cornerRadii)
                        .setBorderWidth(borderWidth)
                        .setBorderColor(borderColor)
                        .setOval(oval)
                        .setTileModeX(tileModeX)
                        .setTileModeY(tileModeY);
            } else if (drawable instanceof LayerDrawable) {
                // loop through layers to and set drawable properties
                LayerDrawable ld = (LayerDrawable) drawable;
                int layers = ld.getNumberOfLayers();

                for (int i = 0; i < layers; i++) {
                    applyToDrawable(ld.getDrawable(i));
                }
            }
        }
    }

    @Override
    @Deprecated
    public void setBackgroundDrawable(Drawable background) {
        // The raw drawable is stored first so updateBackgroundDrawable can wrap it before the base
        // class receives it.
        this.backgroundDrawable = background;
        updateBackgroundDrawable(true);
        super.setBackgroundDrawable(this.backgroundDrawable);
    }

    public float[] getCornerRadii() {
        return cornerRadii;
    }

    public void setCornerRadiusRes(int cornerRadiusRedId) {
        // getDimension gives the unrounded pixel size, whereas the constructor's
        // getDimensionPixelSize rounds to whole pixels.
        setCornerRadius(getResources().getDimension(cornerRadiusRedId));
    }

    /**
     * @param cornerRadius the desired radius for all corners in pixels.
     *                     If negative will default to zero.
     */
    public void setCornerRadius(float cornerRadius) {
        if (cornerRadius < 0) {
            cornerRadius = 0;
        }
        // Only cornerRadii changes; the cornerRadius field keeps its constructor value, and
        // nothing reads it after construction.
        this.cornerRadii = new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius};
        updateDrawable();
        updateBackgroundDrawable(false);
    }

    /**
     * @return the border width in pixels.
     */
    public float getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidthRes(int borderWidthRes) {
        setBorderWidth(getResources().getDimension(borderWidthRes));
    }

    /**
     * @param width the desired width for the border in pixels.
     */
    public void setBorderWidth(float width) {
        // An unchanged width returns early without touching the drawables or redrawing.
        if (this.borderWidth == width) {
            return;
        }

        this.borderWidth = width;
        updateDrawable();
        updateBackgroundDrawable(false);
        invalidate();
    }

    public int getBorderColor() {
        // Only the color for the default state is returned, not the state-specific colors of the
        // list.
        return borderColor.getDefaultColor();
    }

    /**
     * @param borderColor the desired color for the border.
     */
    public void setBorderColor(int borderColor) {
        setBorderColorStateList(ColorStateList.valueOf(borderColor));
    }

    /**
     * Return the border colors as a ColorStateList
     */
    public ColorStateList getBorderColorStateList() {
        return this.borderColor;
    }

    /**
     * Set the border color as a ColorStateList
     */
    public void setBorderColorStateList(ColorStateList borderColors) {
        if (borderColor.equals(borderColors)) {
            return;
        }

        // A null list falls back to black; the redraw below is skipped while borderWidth is 0.
        borderColor = (borderColors != null) ? borderColors : ColorStateList.valueOf(Color.BLACK);
        updateDrawable();
        updateBackgroundDrawable(false);

        if (borderWidth > 0) {
            invalidate();
        }
    }

    public boolean isOval() {
        return oval;
    }

    public void setOval(boolean oval) {
        this.oval = oval;
        updateDrawable();
        updateBackgroundDrawable(false);
        invalidate();
    }

    public Shader.TileMode getTileModeX() {
        return tileModeX;
    }

    public void setTileModeX(Shader.TileMode tileModeX) {
        // Modes are compared by identity, and an unchanged mode skips the update and redraw.
        if (this.tileModeX == tileModeX) {
            return;
        }

        this.tileModeX = tileModeX;
        updateDrawable();
        updateBackgroundDrawable(false);
        invalidate();
    }

    public Shader.TileMode getTileModeY() {
        return tileModeY;
    }

    public void setTileModeY(Shader.TileMode tileModeY) {
        if (this.tileModeY == tileModeY) {
            return;
        }

        this.tileModeY = tileModeY;
        updateDrawable();
        updateBackgroundDrawable(false);
        invalidate();
    }

    public boolean isMutateBackground() {
        return mutateBackground;
    }

    public void setMutateBackground(boolean mutate) {
        if (mutateBackground == mutate) {
            return;
        }

        mutateBackground = mutate;
        // Toggling rewraps the current background, or applies settings to it, and hands it to the
        // base class again, so the change shows without a new background being set.
        updateBackgroundDrawable(true);
        super.setBackgroundDrawable(backgroundDrawable);
        invalidate();
    }
}
