/*
 * Draws one slot reel as a custom View. setSlotItems supplies the item views, and offset holds the
 * scroll position in pixels. onDraw turns offset into a fractional row and paints the rows around
 * it. scroll animates offset to a whole-row boundary and, when it ends, maps that row onto the
 * item list with wraparound and reports it to the listener. Items must be set before a scroll
 * ends, since itemAt divides by the item count.
 */
package welvelio.videomaker.effectmaster.Activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import welvelio.videomaker.effectmaster.slot.SlotItem;

import java.util.ArrayList;
import java.util.List;

/**
 * One slot reel: its items repeat round it and move down as it scrolls. When a scroll ends, the
 * item that stopped in the middle is reported by its 1-based number.
 */
public class WheelView extends View {

    public interface OnScrollFinishedListener {
        void onScrollFinished(int finalPosition);
    }

    List<View> itemViews = new ArrayList<>();
    /**
     * Rows that share the view's height; onDraw also uses it for how many rows to paint on each
     * side of the middle.
     */
    int visibleItems = 1;
    /**
     * Scroll position in pixels. Each scroll adds to it and nothing resets it; itemAt wraps the
     * resulting row into the item list.
     */
    float offset;
    OnScrollFinishedListener scrollFinishedListener;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlotItems(List<SlotItem> items) {
        itemViews.clear();
        for (SlotItem item : items) {
            itemViews.add(item.getView());
        }
        invalidate();
    }

    public void setNumberOfVisibleItems(int count) {
        visibleItems = count;
        invalidate();
    }

    public void setWheelBackground(Drawable background) {
        setBackground(background);
    }

    public void setScrollFinishedListener(OnScrollFinishedListener listener) {
        scrollFinishedListener = listener;
    }

    int itemHeight() {
        // At least 1, so the divisions in scroll and onDraw never divide by zero while the height
        // is still 0. Example: height 300 with 3 visible gives 100.
        return Math.max(1, getHeight() / visibleItems);
    }

    /**
     * Scrolls distance pixels in timeMs, then settles on the nearest whole item.
     */
    public void scroll(int distance, int timeMs) {
        // Target rounded to the nearest whole row: offset 0 with distance 1030 and row height 100
        // gives 1000.
        final float end = Math.round((offset + distance) / itemHeight()) * itemHeight();
        ValueAnimator animator = ValueAnimator.ofFloat(offset, end);
        animator.setDuration(timeMs);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Set exactly, so the division below gives a whole row even if the last animated
                // frame fell short.
                offset = end;
                if (scrollFinishedListener != null) {
                    // The reported number is 1-based: row 10 with 4 items gives floorMod 2,
                    // reported as 3.
                    scrollFinishedListener.onScrollFinished(itemAt(Math.round(offset / itemHeight())) + 1);
                }
            }
        });
        animator.start();
    }

    int itemAt(int row) {
        // floorMod keeps the result in 0 to size - 1 for negative rows too: -1 with 4 items gives
        // 3.
        return Math.floorMod(row, itemViews.size());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing to draw, and itemAt would divide by zero.
        if (itemViews.isEmpty()) {
            return;
        }
        int height = itemHeight();
        // Fractional row at the middle: offset 250 with height 100 gives 2.5, so middle is 2.
        float position = offset / height;
        int middle = (int) Math.floor(position);
        // Paints visibleItems rows on each side of middle plus one more, which covers the partly
        // shown row at the edge while the reel is between items.
        for (int row = middle - visibleItems; row <= middle + visibleItems + 1; row++) {
            View view = itemViews.get(itemAt(row));
            // Item views are not children of this View, so each one is measured and laid out here
            // on every draw.
            view.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            view.layout(0, 0, getWidth(), height);
            canvas.save();
            // Item "row" sits in the middle when the position equals it; higher rows are above.
            canvas.translate(0, getHeight() / 2f - height / 2f + (position - row) * height);
            view.draw(canvas);
            canvas.restore();
        }
    }
}
