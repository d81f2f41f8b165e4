/*
 * getItemOffsets reserves the gap in each item's bounds, and onDraw paints a rectangle into that
 * same gap, so the two methods must agree on side and size. The strips are drawn in onDraw,
 * underneath the items, and only for the children currently laid out.
 */
package net.lanlemex.news.ui.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Item decoration that leaves a gap of the given size after each item and fills it with a
 * colour: below the item for VERTICAL (1), to its right for HORIZONTAL (0). In a grid one of
 * each gives the rows and the columns their gaps.
 */
public class RecyclerViewDivider2 extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    /**
     * Any value other than VERTICAL is treated as HORIZONTAL by both methods.
     */
    private final int orientation;
    private final int size;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * @param orientation VERTICAL (1) for a gap below each item, HORIZONTAL (0) for one on its right
     * @param size        the gap in px
     * @param color       the gap's colour, as an ARGB int
     */
    public RecyclerViewDivider2(int orientation, int size, int color) {
        this.orientation = orientation;
        this.size = size;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == VERTICAL) {
            // Every item gets the gap, the last one included, so the list also ends with a strip.
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Counts only attached children, so items off screen are never drawn.
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == VERTICAL) {
                // Example with no margin: a child whose bottom is at 300, with a size of 2, gets a
                // strip from y 300 to 302, spanning only the child's width.
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(child.getLeft(), top, child.getRight(), top + size, paint);
            } else {
                // The horizontal case mirrors this: the strip starts at the child's right edge
                // plus its right margin and spans only its height.
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, child.getTop(), left + size, child.getBottom(), paint);
            }
        }
    }
}
