/*
 * Draws and edits a crop rectangle or circle over an image view. setup stores the crop area in
 * bitmap coordinates along with a copy of the image matrix, and computeDrawRect maps that area to
 * view coordinates for drawing and hit testing. getHitMode sorts a touch into bit flags of the
 * kind handleMove takes. handleMove turns screen deltas into bitmap units, then moves or resizes
 * the box within the image bounds. setup must run before drawing or touch handling, because the
 * matrix, crop and bounds fields start null.
 */
package com.sybelio.teacher.module.takeimage;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.View;

import com.sybelio.utils.StringUtils;

public class HighlightView {
    enum HighlightMode {
        None,
        Move,
        Grow;

        private HighlightMode() {
        }
    }

    /**
     * Hit flags are combined with OR. Edge hits from getHitMode always include MODE_INSIDE, so a
     * top-left corner gives 1|2|8 = 11, while MODE_MOVE_ALL is returned alone.
     */
    public static final int MODE_INSIDE = 1;
    public static final int MODE_LEFT = 2;
    public static final int MODE_RIGHT = 4;
    public static final int MODE_TOP = 8;
    public static final int MODE_BOTTOM = 16;
    public static final int MODE_MOVE_ALL = 32;
    private static final String TAG = "HighlightView";
    View view;
    boolean focused;
    boolean hidden;
    public Matrix imageMatrix;
    /**
     * Crop area in view coordinates, recomputed from cropRect after every change and used for
     * drawing.
     */
    public Rect drawRect;
    /**
     * Crop area in bitmap pixels. The RectF given to setup is kept by reference, so moves and
     * resizes also change the caller's object.
     */
    public RectF cropRect;
    /**
     * Limits for cropRect, set from the full image rectangle in setup.
     */
    private RectF imageBounds;
    /**
     * Width-to-height ratio of the crop area at setup, used to tie dx and dy together when
     * fixedAspect is set.
     */
    private float aspectRatio;
    /**
     * Floor on crop width and height that clampResize will not let an edge drag cross.
     */
    private int minSize = 0;
    private boolean fixedAspect = false;
    private boolean circle = false;
    private final Paint focusedDimPaint = new Paint();
    private final Paint unfocusedDimPaint = new Paint();
    private final Paint borderPaint = new Paint();

    public HighlightView(View view) {
        this.view = view;
        // A software layer, because clipPath with DIFFERENCE is not supported under
        // hardware acceleration on older Android versions.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        minSize = StringUtils.dipToPx(view.getContext(), 80.0f);
    }

    private void onSetup() {
    }

    public boolean isFocused() {
        return focused;
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    /**
     * When focused, everything outside the crop shape is dimmed and the shape is outlined. When
     * unfocused, only the rectangle outline and corner handles are drawn. Nothing is drawn while
     * hidden.
     */
    public void draw(Canvas canvas) {
        if (!this.hidden) {
            canvas.save();
            Path path = new Path();
            if (!this.isFocused()) {
                canvas.drawRect(this.drawRect, this.borderPaint);
                drawHandles(canvas, this.drawRect);

            } else {
                Rect viewDrawingRect = new Rect();
                this.view.getDrawingRect(viewDrawingRect);
                if (this.circle) {
                    float width = this.drawRect.width();
                    float height = this.drawRect.height();
                    // The circle's diameter is the draw rectangle's width, and a circle gets no
                    // corner handles.
                    path.addCircle(this.drawRect.left + width / 2.0F, this.drawRect.top + height / 2.0F, width / 2.0F, Path.Direction.CW);
                } else {
                    path.addRect(new RectF(this.drawRect), Path.Direction.CW);
                    drawHandles(canvas, this.drawRect);
                    // drawHandles leaves the stroke at 10, so it is set back to 3 before the
                    // outline path is drawn.
                    borderPaint.setStrokeWidth(3.0f);
                }

                // Dim everything outside the crop area
                canvas.clipPath(path, Region.Op.DIFFERENCE);
                canvas.drawRect(viewDrawingRect, this.isFocused() ? this.focusedDimPaint : this.unfocusedDimPaint);
                // Restoring drops the DIFFERENCE clip first, otherwise the inner half of the
                // border stroke would be clipped away.
                canvas.restore();
                canvas.drawPath(path, this.borderPaint);
            }
        }
    }

    /**
     * Draws an L of two 50-px, 10-px-thick strokes at each corner, set 5 px outside the box. For
     * left 100 and top 200, the top-left pair runs from (90,195) to (140,195) and from (95,190) to
     * (95,240).
     */
    private void drawHandles(Canvas canvas, Rect rect) {
        borderPaint.setStrokeWidth(10.0f);
        int margin = 10;
        int width = 5;
        int height = 50;

        //left top
        canvas.drawLine(drawRect.left - margin, drawRect.top - width, drawRect.left - margin + height, drawRect.top - width, borderPaint);
        canvas.drawLine(drawRect.left - width, drawRect.top - margin, drawRect.left - width, drawRect.top - margin + height, borderPaint);

        //right top
        canvas.drawLine(drawRect.right + margin, drawRect.top - width, drawRect.right + margin - height, drawRect.top - width, borderPaint);
        canvas.drawLine(drawRect.left + drawRect.width() + width, drawRect.top - margin, drawRect.left + drawRect.width() + width, drawRect.top - margin + height, borderPaint);

        //right bottom
        canvas.drawLine(drawRect.right + width, drawRect.bottom + margin, drawRect.right + width, drawRect.bottom + margin - height, borderPaint);
        canvas.drawLine(drawRect.right + margin, drawRect.bottom + width, drawRect.right + margin - height, drawRect.bottom + width, borderPaint);

        //left bottom
        canvas.drawLine(drawRect.left - margin, drawRect.bottom + width, drawRect.left - margin + height, drawRect.bottom + width, borderPaint);
        canvas.drawLine(drawRect.left - width, drawRect.bottom + margin, drawRect.left - width, drawRect.bottom + margin - height, borderPaint);
    }

    public void invalidateView() {
        view.invalidate();
    }

    /**
     * Tests a touch in view coordinates against the freshly mapped crop area, with a 20 dp
     * tolerance. It returns MODE_MOVE_ALL for the interior and MODE_INSIDE plus edge bits near an
     * edge. Anywhere else it returns plain MODE_INSIDE, which handleMove ignores.
     */
    public int getHitMode(float x, float y) {
        Rect r = computeDrawRect();
        int hitMode = HighlightView.MODE_INSIDE;
        float delta = StringUtils.dipToPx(view.getContext(), 20.0f);
        // For a circle, a touch within delta of the circumference picks one edge by its dominant
        // axis. A touch 10 px above the top point has |distY| > |distX| and distY < 0, giving 1|8
        // = 9. Corners cannot be hit.
        if (circle) {
            float centerX = r.centerX();
            float centerY = r.centerY();
            float distX = x - centerX;
            float distY = y - centerY;
            int distance = (int) Math.sqrt(distX * distX + distY * distY);
            int radius = drawRect.width() / 2;
            int diff = Math.abs(distance - radius);
            if (diff <= delta) {
                if (Math.abs(distY) > Math.abs(distX)) {
                    if (distY < 0) {
                        hitMode = HighlightView.MODE_INSIDE | HighlightView.MODE_TOP;
                    } else {
                        hitMode = HighlightView.MODE_INSIDE | HighlightView.MODE_BOTTOM;
                    }
                } else {
                    if (distX < 0) {
                        hitMode = HighlightView.MODE_INSIDE | HighlightView.MODE_LEFT;
                    } else {
                        hitMode = HighlightView.MODE_INSIDE | HighlightView.MODE_RIGHT;
                    }
                }
            } else {
                if (distance < radius) {
                    hitMode = HighlightView.MODE_MOVE_ALL;
                } else {
                    hitMode = HighlightView.MODE_INSIDE;
                }
            }
        } else {
            // An edge counts only within its own span widened by delta, so a touch far above or
            // below the box never grabs the left or right edge.
            boolean horizontalCheck = (y >= r.top - delta) && (y < r.bottom + delta);
            boolean verticalCheck = (x >= r.left - delta) && (x < r.right + delta);
            if ((Math.abs(r.left - x) < delta) && horizontalCheck) {
                hitMode |= HighlightView.MODE_LEFT;
            }

            if ((Math.abs(r.right - x) < delta) && horizontalCheck) {
                hitMode |= HighlightView.MODE_RIGHT;
            }

            if ((Math.abs(r.top - y) < delta) && verticalCheck) {
                hitMode |= HighlightView.MODE_TOP;
            }

            if ((Math.abs(r.bottom - y) < delta) && verticalCheck) {
                hitMode |= HighlightView.MODE_BOTTOM;
            }


            // Only a touch with no edge bit that lies inside the rectangle becomes a move. A
            // bottom-right corner touch keeps 1|4|16 = 21.
            if (hitMode == HighlightView.MODE_INSIDE && r.contains((int) x, (int) y)) {
                hitMode = HighlightView.MODE_MOVE_ALL;
            }
        }

        return hitMode;
    }

    /**
     * Converts a view-space drag into bitmap units by the ratio of the cropRect size to the
     * drawRect size. For example, a 2000-px crop shown 500 px wide turns a 10-px finger move into
     * 40 bitmap px.
     */
    public void handleMove(int mode, float dx, float dy) {
        Rect r = this.computeDrawRect();
        if (mode != HighlightView.MODE_INSIDE) {
            if (mode == HighlightView.MODE_MOVE_ALL) {
                float widthCap = this.cropRect.width() / (float) r.width();
                float heightCap = this.cropRect.height() / (float) r.height();
                float multiplierX = dx * widthCap;
                float multiplierY = dy * heightCap;
                this.moveBox(multiplierX, multiplierY);
            } else {

                // 24 is TOP|BOTTOM and 6 is LEFT|RIGHT, so an axis with no grabbed edge gets no
                // movement.
                if ((mode & 24) == 0) {
                    dy = 0.0F;
                }
                if ((mode & 6) == 0) {
                    dx = 0.0F;
                }
                float widthCap = this.cropRect.width() / (float) r.width();
                float heightCap = this.cropRect.height() / (float) r.height();
                // Left and top deltas are negated here and negated again in resizeBox. Dragging
                // right by a positive dx then moves the left edge right and shrinks the box, but
                // grows it when the right edge is held.
                float multiplierX = dx * widthCap * (float) ((mode & 2) != 0 ? -1 : 1);
                float multiplierY = dy * heightCap * (float) ((mode & 8) != 0 ? -1 : 1);
                this.resizeBox(multiplierX, multiplierY, mode);
            }
        }
    }

    /**
     * Moves the box by dx, dy bitmap px, then shifts it back inside imageBounds. A box wider than
     * the image ends up aligned to the right or bottom limit, because that shift is applied last.
     */
    void moveBox(float dx, float dy) {
        Rect invalRect = new Rect(drawRect);
        cropRect.offset(dx, dy);
        cropRect.offset(Math.max(0.0F, imageBounds.left - cropRect.left), Math.max(0.0F, imageBounds.top - cropRect.top));
        cropRect.offset(Math.min(0.0F, imageBounds.right - cropRect.right), Math.min(0.0F, imageBounds.bottom - cropRect.bottom));
        drawRect = computeDrawRect();
        invalRect.union(drawRect);
        // The old and new draw areas are joined and grown by 10 px on every side to cover the
        // handles drawn outside the box.
        invalRect.inset(-10, -10);
        view.invalidate(invalRect);
    }

    /**
     * Edits a copy of cropRect and commits it only after the growth cap, edge drag, minimum size
     * and bounds steps.
     */
    void resizeBox(float dx, float dy, int mode) {

        if (this.fixedAspect) {
            // With a fixed aspect, the non-zero delta sets the other one, with dx taking priority.
            // For example, dx 30 at ratio 1.5 gives dy 20.
            if (dx != 0.0F) {
                dy = dx / this.aspectRatio;
            } else if (dy != 0.0F) {
                dx = dy * this.aspectRatio;
            }
            // A single grabbed edge also moves the adjacent right or bottom edge, so both axes change.
            if ((mode & 24) == 0) {
                mode |= HighlightView.MODE_BOTTOM;
            }
            if ((mode & 6) == 0) {
                mode |= HighlightView.MODE_RIGHT;
            }
        }


        RectF cropRectCopy = new RectF(cropRect);

        // Growth is counted as 2*dx, and any that would exceed the image width is cut to half the
        // room left. A 900-wide box in a 1000-px image with dx 100 gets dx 50.
        if (dx > 0.0F && cropRectCopy.width() + 2.0F * dx > imageBounds.width()) {
            dx = (imageBounds.width() - cropRectCopy.width()) / 2.0F;
            if (fixedAspect) {
                dy = dx / aspectRatio;
            }
        }

        if (dy > 0.0F && cropRectCopy.height() + 2.0F * dy > imageBounds.height()) {
            dy = (imageBounds.height() - cropRectCopy.height()) / 2.0F;
            if (fixedAspect) {
                dx = dy * aspectRatio;
            }
        }

        // The sign flip turns the deltas back into edge offsets, matching the negation in
        // handleMove.
        this.clampResize(cropRectCopy, -dx, -dy, mode);

        // A box under 25 bitmap px wide is widened equally on both sides.
        if (cropRectCopy.width() < 25.0F) {
            cropRectCopy.inset(-(25.0F - cropRectCopy.width()) / 2.0F, 0.0F);
        }

        // With a fixed aspect the height floor is 25 / ratio, for example 12.5 at ratio 2, so the
        // smallest box keeps the crop's shape.
        float heightCap = fixedAspect ? 25.0F / aspectRatio : 25.0F;

        if (cropRectCopy.height() < heightCap) {
            cropRectCopy.inset(0.0F, -(heightCap - cropRectCopy.height()) / 2.0F);
        }

        // Widening to the floor can push the box past the image; on each axis it is shifted back
        // rather than shrunk.
        if (cropRectCopy.left < imageBounds.left) {
            cropRectCopy.offset(imageBounds.left - cropRectCopy.left, 0.0F);
        } else if (cropRectCopy.right > imageBounds.right) {
            cropRectCopy.offset(-(cropRectCopy.right - imageBounds.right), 0.0F);
        }

        if (cropRectCopy.top < imageBounds.top) {
            cropRectCopy.offset(0.0F, imageBounds.top - cropRectCopy.top);
        } else if (cropRectCopy.bottom > imageBounds.bottom) {
            cropRectCopy.offset(0.0F, -(cropRectCopy.bottom - imageBounds.bottom));
        }

        cropRect.set(cropRectCopy);
        drawRect = computeDrawRect();
        view.invalidate();
    }

    // Moves only the dragged edges, and only while the result stays larger than the minimum size
    private void clampResize(RectF rect, float dx, float dy, int mode) {

        // Accepted modes are MODE_INSIDE combinations: 17 bottom, 9 top, 5 right, 3 left, 11
        // top-left, 13 top-right, 19 bottom-left, 21 bottom-right. Any other value leaves rect
        // unchanged, as does a drag that would bring width or height to minSize or below.
        if (mode == 17) {
            if (rect.bottom - dy - rect.top > minSize) {
                rect.set(rect.left, rect.top, rect.right, rect.bottom - dy);
            }
        } else if (mode == 9) {
            if (rect.bottom - dy - rect.top > minSize) {
                rect.set(rect.left, rect.top + dy, rect.right, rect.bottom);
            }
        } else if (mode == 5) {
            if (rect.right - dx - rect.left > minSize) {
                rect.set(rect.left, rect.top, rect.right - dx, rect.bottom);
            }
        } else if (mode == 3) {
            if (rect.right - dx - rect.left > minSize) {
                rect.set(rect.left + dx, rect.top, rect.right, rect.bottom);
            }
        } else if (mode == 11) {
            if (rect.right - rect.left - dx > minSize && rect.bottom - rect.top - dy > minSize) {
                rect.set(rect.left + dx, rect.top + dy, rect.right, rect.bottom);
            }
        } else if (mode == 13) {
            if (rect.right - dx - rect.left > minSize && rect.bottom - rect.top - dy > minSize) {
                rect.set(rect.left, rect.top + dy, rect.right - dx, rect.bottom);
            }
        } else if (mode == 19) {
            if (rect.right - dx - rect.left > minSize && rect.bottom - rect.top - dy > minSize) {
                rect.set(rect.left + dx, rect.top, rect.right, rect.bottom - dy);
            }
        } else if (mode == 21) {
            if (rect.right - dx - rect.left > minSize && rect.bottom - rect.top - dy > minSize) {
                rect.set(rect.left, rect.top, rect.right - dx, rect.bottom - dy);
            }
        }

    }

    /**
     * Truncates each float side toward zero to whole bitmap pixels, so left 10.7 becomes 10.
     */
    public Rect getCropRect() {
        return new Rect((int) this.cropRect.left, (int) this.cropRect.top, (int) this.cropRect.right, (int) this.cropRect.bottom);
    }

    /**
     * Maps cropRect through the matrix copied at setup, then rounds each side to the nearest view
     * pixel.
     */
    private Rect computeDrawRect() {
        RectF r = new RectF(this.cropRect.left, this.cropRect.top, this.cropRect.right, this.cropRect.bottom);
        this.imageMatrix.mapRect(r);
        return new Rect(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom));
    }

    public void updateDrawRect() {
        drawRect = computeDrawRect();
    }

    /**
     * A circle crop forces a fixed aspect. The ratio comes from the given cropRect, for example
     * 1.0 for a square, and the matrix is copied so later changes to the view's matrix are not
     * seen here.
     */
    public void setup(Matrix matrix, Rect imageRect, RectF cropRect, boolean circleCrop, boolean fixedAspectRatio) {

        if (circleCrop) {
            fixedAspectRatio = true;
        }

        this.imageMatrix = new Matrix(matrix);
        this.cropRect = cropRect;
        this.imageBounds = new RectF(imageRect);
        this.fixedAspect = fixedAspectRatio;
        this.circle = circleCrop;
        this.aspectRatio = this.cropRect.width() / this.cropRect.height();
        this.drawRect = this.computeDrawRect();
        this.focusedDimPaint.setARGB(125, 50, 50, 50);
        this.unfocusedDimPaint.setARGB(125, 50, 50, 50);
        this.borderPaint.setStrokeWidth(3.0f);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setAntiAlias(true);
        this.borderPaint.setColor(Color.parseColor("#26a6d1"));
        this.onSetup();
    }
}
