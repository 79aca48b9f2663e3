/*
 * Lays out children left to right in rows and wraps to a new row when the next child would
 * overflow the content width. onMeasure measures each child and sums the row heights to size the
 * view. onLayout then splits the children into rows again using their measured sizes, stores each
 * row's children, height and start offset in three parallel lists, and places them. Container
 * gravity shifts each row horizontally and the whole block vertically. Each child's own
 * LayoutParams gravity can align it to the centre or bottom of its row.
 */
package com.evmebex.android.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.evmebex.android.R;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class FlowLayout extends ViewGroup {
    /**
     * Always holds a vertical part and a horizontal part: the constructor sets START|TOP (or
     * LEFT|TOP), and setGravity adds any part that is missing.
     */
    private int gravity;
    /**
     * Rebuilt on every onLayout pass; index n of rows, rowHeights and rowStartOffsets all describe
     * the same row.
     */
    private final List<List<View>> rows;
    private final List<Integer> rowHeights;
    private final List<Integer> rowStartOffsets;


    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        gravity = (supportsRtlGravity() ? Gravity.START : Gravity.LEFT) | Gravity.TOP;
        rows = new ArrayList<>();
        rowHeights = new ArrayList<>();
        rowStartOffsets = new ArrayList<>();

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout, defStyle, 0);
        try {
            // Index 0 of the FlowLayout styleable; a missing attribute gives -1 and zero (no
            // gravity) is also ignored, so the default set above stays.
            final int gravity = a.getInt(0, -1);
            if (gravity > 0) {
                setGravity(gravity);
            }
        } finally {
            a.recycle();
        }
    }

    private static boolean supportsRtlGravity() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        rows.clear();
        rowHeights.clear();
        rowStartOffsets.clear();

        // Width available to children, without horizontal padding.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight();

        int acculumatedHeight = getPaddingTop();
        List<View> row = new ArrayList<>();
        float startOffsetFactor;
        // HORIZONTAL_GRAVITY_MASK drops the relative-direction bit, so START falls to the LEFT
        // case and END to the RIGHT case.
        switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.RIGHT:
                startOffsetFactor = 1;
                break;
            case Gravity.CENTER_HORIZONTAL:
                startOffsetFactor = 0.5f;
                break;
            default:  // Gravity.LEFT:
                startOffsetFactor = 0;
        }

        int rowWidth = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            final View child = this.getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }

            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // The row is closed before this child is added, so the child starts the next row. If
            // the very first child is wider than the row, an empty row of height 0 is recorded
            // first.
            if (rowWidth + childWidth > width) {
                // we have to wrap to the next row
                rowHeights.add(rowHeight);
                rows.add(row);
                // Spare width times the factor; with width 300, rowWidth 200 and centre gravity
                // this gives 100 * 0.5 = 50, plus left padding.
                rowStartOffsets.add((int) ((width - rowWidth) * startOffsetFactor) + getPaddingLeft());

                // acculumate the last row
                acculumatedHeight += rowHeight;

                // reset variables for new row
                rowWidth = 0;
                rowHeight = 0;
                row = new ArrayList<>();
            }

            // add child view to this row
            rowWidth += childWidth;
            rowHeight = Math.max(rowHeight, childHeight);
            row.add(child);
        }

        // add the last row
        rowHeights.add(rowHeight);
        rows.add(row);
        rowStartOffsets.add((int) (startOffsetFactor * (width - rowWidth)) + getPaddingLeft());

        // acculumate the last row
        acculumatedHeight += rowHeight;

        int verticalOffset;
        switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.BOTTOM:
                // Example: height 500 and total row height 300 give an offset of 200 for bottom
                // gravity and 100 for centre.
                verticalOffset = height - acculumatedHeight;
                break;
            case Gravity.CENTER_VERTICAL:
                verticalOffset = (height - acculumatedHeight) / 2;
                break;
            default:  // Gravity.TOP:
                verticalOffset = 0;
        }

        int childLeft, childTop, childRight, childBottom;
        int rowTop = getPaddingTop();
        View child;

        int numberOfRows = rows.size();
        int numberOfChildren;
        for (int rowNumber = 0; rowNumber < numberOfRows; ++rowNumber) {
            rowHeight = rowHeights.get(rowNumber);
            row = rows.get(rowNumber);
            childLeft = rowStartOffsets.get(rowNumber);

            numberOfChildren = row.size();
            for (int j = 0; j < numberOfChildren; ++j) {
                child = row.get(j);
                if (child.getVisibility() == View.GONE) {
                    continue;
                }

                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                // A MATCH_PARENT-height child is measured again so that it fills exactly its row's
                // height minus its vertical margins. The row height came from this child's earlier
                // measured height and its row-mates.
                if (lp.height == LayoutParams.MATCH_PARENT) {
                    int childWidthMeasureSpec;
                    if (lp.width == LayoutParams.MATCH_PARENT) {
                        childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(
                                width - lp.leftMargin - lp.rightMargin, MeasureSpec.EXACTLY);
                    } else if (lp.width >= 0) {
                        childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
                    } else {
                        childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
                    }
                    int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
                            rowHeight - lp.topMargin - lp.bottomMargin, MeasureSpec.EXACTLY);
                    child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
                }

                childRight = childLeft + child.getMeasuredWidth();
                childTop = rowTop;
                childBottom = rowTop + child.getMeasuredHeight();

                // lp.gravity defaults to -1, which isVertical rejects. The switch matches whole
                // values only, so a combination such as BOTTOM|LEFT stays at the top of the row.
                if (Gravity.isVertical(lp.gravity)) {
                    switch (lp.gravity) {
                        case Gravity.CENTER_VERTICAL:
                        case Gravity.CENTER:
                            // Example: row height 60, no margins and a 20-pixel child give 20
                            // pixels above for centre; the bottom case below gives 40.
                            int spaceAbove = (rowHeight - lp.topMargin - lp.bottomMargin - child.getMeasuredHeight()) / 2;
                            childTop += spaceAbove;
                            childBottom += spaceAbove;
                            break;
                        case Gravity.BOTTOM:
                            int spaceToBottom = rowHeight - lp.topMargin - lp.bottomMargin - child.getMeasuredHeight();
                            childTop += spaceToBottom;
                            childBottom += spaceToBottom;
                            break;
                    }
                }

                // offset vertically if gravity is not top
                childTop += verticalOffset;
                childBottom += verticalOffset;

                // The margins are added here rather than to childLeft and rowTop, so the box from
                // childLeft to childRight covers only the measured size.
                child.layout(childLeft + lp.leftMargin, childTop + lp.topMargin,
                        childRight + lp.leftMargin,
                        childBottom + lp.topMargin);

                // Moves past the child and both of its horizontal margins, the same width used for
                // this child when the rows were built.
                childLeft += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }

            rowTop += rowHeight;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sets a provisional size; setMeasuredDimension at the end replaces it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Initialize variables used to calculate position
        int widthSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        //how wide and tall we are growing
        int maxWidth = 0;

        // define our cursor
        int childLeft = 0;
        // Starts at the total vertical padding, so after the last row is added childTop is the
        // full content height.
        int childTop = getPaddingTop() + getPaddingBottom();

        //how tall is the current line
        int lineHeight = 0;

        LayoutParams lp;
        int childWidthMeasureSpec, childHeightMeasureSpec;
        int childCount = getChildCount();
        View child;
        boolean isLastChild;
        for (int i = 0; i < childCount; i++) {
            child = getChildAt(i);
            isLastChild = (i == childCount - 1);

            if (child.getVisibility() == View.GONE) {
                //update if this is the last child
                if (isLastChild) {
                    // A GONE last child still has to close the open line, or the last row would
                    // not be counted in the width and height.
                    maxWidth = Math.max(maxWidth, childLeft);
                    childTop += lineHeight;
                }
                continue;
            }

            //overriding the current layoutparams of the child
            measureChildWithMargins(child, widthMeasureSpec, childLeft, heightMeasureSpec, childTop);

            //Position the child
            lp = (LayoutParams) child.getLayoutParams();

            if (lp.width == LayoutParams.MATCH_PARENT) {
                childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(
                        widthSize - (lp.leftMargin + lp.rightMargin),
                        MeasureSpec.EXACTLY);
            } else if (lp.width >= 0) {
                childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
            } else {
                childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.AT_MOST);
            }

            if (lp.height >= 0) {
                childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
            } else if (heightMode == MeasureSpec.UNSPECIFIED) {
                // UNSPECIFIED is mode 0 with size 0, so it can be used as a complete spec.
                childHeightMeasureSpec = MeasureSpec.UNSPECIFIED;
            } else {
                childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.AT_MOST);
            }

            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // Example: widthSize 100 and children 60 and 50 wide. The second child overflows,
            // maxWidth becomes 60, childLeft restarts at 50, and as the last child it leaves
            // maxWidth at 60 with both line heights added.
            if (childLeft + childWidth > widthSize) {
                //wrap the line
                //update our max width and height
                maxWidth = Math.max(maxWidth, childLeft);
                childTop += lineHeight;

                //reset child position and line height
                childLeft = 0;
                lineHeight = childHeight;
            } else {
                //Just add to the current line
                lineHeight = Math.max(lineHeight, childHeight);
            }

            //update the cursor
            childLeft += childWidth;

            //and update if this is the last child
            if (isLastChild) {
                maxWidth = Math.max(maxWidth, childLeft);
                childTop += lineHeight;
            }
        }

        maxWidth += getPaddingLeft() + getPaddingRight();
        // Under EXACTLY the spec's sizes are used. Otherwise the widest line plus padding, and the
        // summed line heights plus padding, are used.
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : maxWidth,
                heightMode == MeasureSpec.EXACTLY ? heightSize : childTop);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Only FlowLayout.LayoutParams pass, which makes the casts in onMeasure and onLayout hold.
        // Other params are converted by generateLayoutParams(ViewGroup.LayoutParams).
        return super.checkLayoutParams(p) && p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    /**
     * Returns the gravity for positioning children.
     */
    public int getGravity() {
        return gravity;
    }

    /**
     * Sets the gravity for positioning children.
     *
     * @param gravity One of RIGHT, CENTER_HORIZONTAL, LEFT, TOP, CENTER_VERTICAL, BOTTOM or their START versions
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void setGravity(int gravity) {
        // The comparison uses the raw argument before the defaults below are added, so passing
        // BOTTOM while holding BOTTOM|START still counts as a change and requests layout.
        if (this.gravity != gravity) {
            if ((gravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == 0) {
                // Example: setGravity(Gravity.BOTTOM) is stored as BOTTOM|START on platforms with
                // relative gravity.
                gravity |= supportsRtlGravity() ? Gravity.START : Gravity.LEFT;
            }
            if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
                gravity |= Gravity.TOP;
            }
            this.gravity = gravity;
            requestLayout();
        }
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        /**
         * Per-child alignment within its row; -1 means none, and children stay at the top of the
         * row.
         */
        public int gravity = -1;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            TypedArray a = c.obtainStyledAttributes(attrs, R.styleable.FlowLayout_Layout);

            try {
                // Index 0 of the FlowLayout_Layout styleable; -1 when the attribute is absent.
                gravity = a.getInt(0, -1);
            } finally {
                a.recycle();
            }
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
