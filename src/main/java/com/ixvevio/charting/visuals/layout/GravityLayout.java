/*
 * ViewGroup that places each child at an offset from one edge of the parent, aligned by flags in
 * its GravityLayoutParams, and draws the children group by group. onMeasure measures children with
 * the parent's sizes as UNSPECIFIED specs, then sizes itself from the suggested minimums. onLayout
 * positions each non-GONE child from its anchor and alignment bits and records its index under its
 * group. rebuildDrawingOrder then flattens the groups, in ascending group key, into the order that
 * getChildDrawingOrder returns.
 */
package com.ixvevio.charting.visuals.layout;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.ixvevio.core.model.IntegerValues;

public class GravityLayout extends ViewGroup {
    /**
     * Child indices in draw order, rebuilt at the end of every layout pass. getChildDrawingOrder
     * uses it only when its size equals the child count.
     */
    private final IntegerValues drawingOrder = new IntegerValues();
    /**
     * Per-group lists of child indices keyed by group. The lists stay in the array across layouts
     * and are emptied by rebuildDrawingOrder.
     */
    private final SparseArray<IntegerValues> indicesByGroup = new SparseArray<>();

    public GravityLayout(Context context) {
        super(context);

        // Without this, Android never consults getChildDrawingOrder and children draw in index
        // order.
        this.setChildrenDrawingOrderEnabled(true);
    }

    public GravityLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.setChildrenDrawingOrderEnabled(true);
    }

    public GravityLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.setChildrenDrawingOrderEnabled(true);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GravityLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        this.setChildrenDrawingOrderEnabled(true);
    }

    /**
     * Creates and stores an empty list the first time a group is seen. SparseArray.append still
     * keeps keys sorted when a new group key is below existing ones.
     */
    private IntegerValues getGroupIndices(int group) {
        IntegerValues indices = this.indicesByGroup.get(group);

        if (indices == null) {
            indices = new IntegerValues();
            this.indicesByGroup.append(group, indices);
        }

        return indices;
    }

    /**
     * Example: children 0 and 2 in group 1 and child 1 in group 0 give drawingOrder [1, 0, 2].
     * SparseArray walks keys in ascending order, and each group keeps layout order. Each group
     * list is cleared after copying so the next pass starts empty.
     */
    private void rebuildDrawingOrder() {
        this.drawingOrder.clear();

        for (int i = 0, s = this.indicesByGroup.size(); i < s; i++) {
            final IntegerValues values = this.indicesByGroup.valueAt(i);
            this.drawingOrder.add(values.getItemsArray(), 0, values.size());

            values.clear();
        }
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof GravityLayoutParams;
    }

    protected void layoutChild(View child, int left, int top, int right, int bottom) {
        child.layout(left, top, right, bottom);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new GravityLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new GravityLayoutParams(getContext(), attrs);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // Falls back to plain index order when the sizes differ. For example, a GONE child is
        // never recorded, so drawingOrder is shorter than childCount and grouping is ignored.
        return this.drawingOrder.size() == childCount ? this.drawingOrder.get(i) : i;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int childCount = this.getChildCount();

        // Offsets are relative to this view, so the right and bottom edges are its width and
        // height.
        final int parentRight = r - l;
        final int parentBottom = b - t;

        for (int i = 0; i < childCount; i++) {
            final View child = this.getChildAt(i);

            if (child.getVisibility() != View.GONE) {
                final GravityLayoutParams params = (GravityLayoutParams) child.getLayoutParams();

                final int anchors = params.anchorFlags;
                final int gravity = params.alignment;

                int left, right, top, bottom;
                int cr, cb;
                int horizontalAlignment;
                int verticalAlignment;

                // LEFT / RIGHT
                {
                    // cr is the child's width: its measured width, or the full parent width for
                    // MATCH_PARENT.
                    cr = params.width != LayoutParams.MATCH_PARENT ? child.getMeasuredWidth() : parentRight;
                    horizontalAlignment = GravityLayoutParams.getHorizontalAlignment(gravity);

                    // When anchored, horizontalOffset is an x measured from the left edge, and the
                    // alignment picks which part of the child sits there. When not anchored, the
                    // offset is measured in from the right edge. Example: parentRight 500, offset
                    // 20, width 100 and right alignment give left 380 and right 480. Anchored
                    // centre with offset 200 gives left 150.
                    if (GravityLayoutParams.isHorizontalAnchored(anchors)) {
                        switch (horizontalAlignment) {
                            case GravityLayoutParams.HORIZONTAL_CENTER:
                                left = params.horizontalOffset - (cr / 2);
                                break;
                            case GravityLayoutParams.HORIZONTAL_RIGHT:
                                left = params.horizontalOffset - cr;
                                break;
                            default:
                                left = params.horizontalOffset;
                                break;
                        }
                    } else {
                        int offsetRight;

                        switch (horizontalAlignment) {
                            case GravityLayoutParams.HORIZONTAL_CENTER:
                                offsetRight = cr / 2;
                                break;
                            case GravityLayoutParams.HORIZONTAL_RIGHT:
                                offsetRight = cr;
                                break;
                            default:
                                offsetRight = 0;
                                break;
                        }

                        left = parentRight - params.horizontalOffset - offsetRight;
                    }

                    right = left + cr;
                }

                // TOP / BOTTOM
                {
                    // Same rules vertically with verticalOffset, cb and the bottom edge. Anchored
                    // VERTICAL_CENTER with offset 60 and height 40 gives top 40 and bottom 80.
                    cb = params.height != LayoutParams.MATCH_PARENT ? child.getMeasuredHeight() : parentBottom;
                    verticalAlignment = GravityLayoutParams.getVerticalAlignment(gravity);

                    if (GravityLayoutParams.isVerticalAnchored(anchors)) {
                        switch (verticalAlignment) {
                            case GravityLayoutParams.VERTICAL_BOTTOM:
                                top = params.verticalOffset - cb;
                                break;
                            case GravityLayoutParams.VERTICAL_CENTER:
                                top = params.verticalOffset - (cb / 2);
                                break;
                            default:
                                top = params.verticalOffset;
                                break;
                        }
                    } else {
                        int offsetBottom;

                        switch (verticalAlignment) {
                            case GravityLayoutParams.VERTICAL_CENTER:
                                offsetBottom = cb / 2;
                                break;
                            case GravityLayoutParams.VERTICAL_BOTTOM:
                                offsetBottom = cb;
                                break;
                            default:
                                offsetBottom = 0;
                                break;
                        }

                        top = parentBottom - params.verticalOffset - offsetBottom;
                    }

                    bottom = top + cb;
                }

                // calculate draw index
                final int group = params.group;
                final IntegerValues groupIndices = getGroupIndices(group);
                groupIndices.add(i);

                this.layoutChild(child, left, top, right, bottom);
            }
        }

        // Runs after every visible child is recorded, so drawingOrder matches this pass.
        rebuildDrawingOrder();
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children receive the parent's size only as a hint. UNSPECIFIED lets them report any
        // size, which onLayout then uses for children that are not MATCH_PARENT.
        final int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.UNSPECIFIED);
        final int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.UNSPECIFIED);

        measureChildren(childWidthMeasureSpec, childHeightMeasureSpec);

        // The layout's own size ignores its children: it is the suggested minimum resolved against
        // the incoming specs.
        setMeasuredDimension(
                resolveSizeAndState(getSuggestedMinimumWidth(), widthMeasureSpec, 0),
                resolveSizeAndState(getSuggestedMinimumHeight(), heightMeasureSpec, 0));
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new GravityLayoutParams(p);
    }

    public static class GravityLayoutParams extends ViewGroup.LayoutParams {

        /**
         * Bits 0-1 hold the horizontal alignment and bits 2-3 the vertical one. Zero in a field
         * means left or top.
         */
        static final int HORIZONTAL_CENTER = 0b000000001;

        static final int HORIZONTAL_RIGHT = 0b000000010;

        static final int HORIZONTAL_STATE_BITS = 0b000000011;

        static final int VERTICAL_CENTER = 0b000000100;

        static final int VERTICAL_BOTTOM = 0b000001000;

        static final int VERTICAL_STATE_BITS = 0b000001100;

        /**
         * Anchor bits live in anchorFlags, a separate int from alignment, so they reuse low bits
         * without clashing.
         */
        static final int HORIZONTAL_ANCHOR = 0b000000001;

        static final int VERTICAL_ANCHOR = 0b000000010;
        /**
         * Group key for drawing order: lower groups draw first, and the default is 0.
         */
        public int group = 0;
        public int horizontalOffset;
        public int verticalOffset;
        public int anchorFlags;
        public int alignment;

        public GravityLayoutParams(int width, int height) {
            this(width, height, 0, 0);
        }

        public GravityLayoutParams(int width, int height, int horizontalOffset, int verticalOffset) {
            super(width, height);

            // Both setters run, so a child built this way is anchored on both axes with left and
            // top alignment.
            this.setHorizontalAnchor(horizontalOffset);
            this.setVerticalAnchor(verticalOffset);
        }

        /**
         * The XML and copy constructors set no anchor or alignment bits.
         */
        public GravityLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public GravityLayoutParams(LayoutParams source) {
            super(source);
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setHorizontalAnchor(int offset) {
            this.horizontalOffset = offset;

            // keep the vertical anchor, reset the horizontal alignment
            this.anchorFlags = this.anchorFlags & VERTICAL_ANCHOR | HORIZONTAL_ANCHOR;

            // Clearing the horizontal bits means left alignment; the vertical alignment bits are
            // kept.
            this.alignment &= VERTICAL_STATE_BITS;
        }

        public void setVerticalAnchor(int offset) {
            this.verticalOffset = offset;

            // keep the horizontal anchor, reset the vertical alignment
            this.anchorFlags = this.anchorFlags & HORIZONTAL_ANCHOR | VERTICAL_ANCHOR;

            this.alignment &= HORIZONTAL_STATE_BITS;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        /**
         * A value of 3, with both bits set, matches no case in onLayout and is laid out as left.
         */
        public static int getHorizontalAlignment(int grav) {
            return grav & HORIZONTAL_STATE_BITS;
        }

        public static int getVerticalAlignment(int grav) {
            return grav & VERTICAL_STATE_BITS;
        }

        public static boolean isHorizontalAnchored(int anchors) {
            return (anchors & HORIZONTAL_ANCHOR) != 0;
        }

        public static boolean isVerticalAnchored(int anchors) {
            return (anchors & VERTICAL_ANCHOR) != 0;
        }
    }
}
