/*
 * Draws equal pie segments from each WheelItem's colour and text, with a red triangular pointer on
 * top, and adds one rotation angle to every segment's start. startSpin derives a target angle that
 * lands the chosen segment under the pointer. A decelerating ValueAnimator drives angle and
 * redraws on every frame, and the listener hears the index when the animation ends. setData
 * supplies the segments that both the spin and the drawing divide the circle by.
 */
package welvelio.videomaker.effectmaster.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import welvelio.videomaker.effectmaster.library.model.WheelItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of coloured, labelled segments under a fixed pointer at the top. Segment 0 starts
 * centred under the pointer and the others follow clockwise in the order of setData.
 */
public class LuckyWheelView extends View {

    public interface LuckyRoundItemSelectedListener {
        void onItemSelected(int index);
    }

    List<WheelItem> items = new ArrayList<>();
    /**
     * Full turns per spin, five unless setRound changes it; it also sets the duration at 400 ms
     * per turn.
     */
    int rounds = 5;
    /**
     * Current rotation in degrees added to every segment; after a spin it holds the final value,
     * which can exceed 360.
     */
    float angle;
    LuckyRoundItemSelectedListener listener;
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final RectF bounds = new RectF();
    final Path pointer = new Path();

    public LuckyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setFakeBoldText(true);
    }

    public void setData(List<WheelItem> items) {
        this.items = items;
        invalidate();
    }

    public void setRound(int rounds) {
        this.rounds = rounds;
    }

    public void setLuckyRoundItemSelectedListener(LuckyRoundItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Turns the wheel the set number of full rounds and stops with segment index under the
     * pointer, then reports that index.
     */
    public void startSpin(final int index) {
        float sweep = 360f / items.size();
        // Reducing the old angle mod 360 changes nothing on screen, because whole turns draw the
        // same. A repeat spin then starts from an equivalent angle instead of from a large total.
        float from = angle % 360;
        // Segment i is centred at -90 + i*sweep + angle, so the target makes i*sweep + angle a
        // multiple of 360. With 8 items sweep is 45, and index 2 gives (360 - 90) % 360 = 270 and
        // to = 5*360 + 270 = 2070; its centre is -90 + 90 + 2070 = 2070, which is 270 mod 360, the
        // top. The % 360 keeps index 0 at 0 rather than 360.
        float to = rounds * 360 + (360 - index * sweep) % 360;
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        // Five rounds give 2000 ms.
        animator.setDuration(rounds * 400L);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame stores the animated value and schedules a redraw, so onDraw always
                // shows the current rotation.
                angle = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The index reported is the one passed in, not one read back from the final angle.
                if (listener != null) {
                    listener.onItemSelected(index);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no items nothing is drawn, not even the pointer.
        if (items.isEmpty()) {
            return;
        }
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // Ninety percent of the smaller half-size leaves room for the pointer, whose top sits 1.1
        // radii above the centre. That is 0.99 of the half-height when height is the smaller side.
        float radius = Math.min(cx, cy) * 0.9f;
        bounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float sweep = 360f / items.size();
        paint.setTextSize(radius / 8);
        for (int i = 0; i < items.size(); i++) {
            // In Canvas angles 0 is three o'clock and angles grow clockwise, so -90 is the top.
            // Taking off half a sweep centres segment 0 at the top when angle is 0.
            float start = -90 - sweep / 2 + i * sweep + angle;
            paint.setColor(items.get(i).color);
            canvas.drawArc(bounds, start, sweep, true, paint);
            canvas.save();
            // Rotating by the segment's centre angle plus 90 turns the canvas so that "up" points
            // out through that segment. The text drawn straight above the centre then lands in the
            // segment, upright from outside. For the top segment the rotation is 0.
            canvas.rotate(start + sweep / 2 + 90, cx, cy);
            // The paint is shared, so the colour is reset to black for the label after filling the
            // arc.
            paint.setColor(Color.BLACK);
            canvas.drawText(items.get(i).text, cx, cy - radius * 0.7f, paint);
            // Restoring undoes the rotation before the next segment's arc, which is drawn
            // unrotated at its own start angle.
            canvas.restore();
        }
        pointer.reset();
        // The triangle's base lies a tenth of a radius above the rim, and its tip reaches an
        // eighth of a radius into the wheel.
        pointer.moveTo(cx - radius / 10, cy - radius - radius / 10);
        pointer.lineTo(cx + radius / 10, cy - radius - radius / 10);
        pointer.lineTo(cx, cy - radius + radius / 8);
        pointer.close();
        paint.setColor(Color.RED);
        canvas.drawPath(pointer, paint);
    }
}
