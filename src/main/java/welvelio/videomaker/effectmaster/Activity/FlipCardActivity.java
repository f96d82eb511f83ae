/*
 * Reuses ScratchCardActivity's whole flow with three tappable cards in place of the scratch cover.
 * The instance initializer swaps in its own plays key, lock key and layout, and the three
 * overrides map setup, reset and enabling onto the cards. Tapping any card draws a random prize
 * through the parent's reveal.
 */
package welvelio.videomaker.effectmaster.Activity;

import android.view.View;
import android.widget.TextView;

import welvelio.videomaker.effectmaster.R;

/**
 * The scratch card game with three face-down cards: flipping one shows its prize. Plays are
 * counted in "flip_left".
 */
public class FlipCardActivity extends ScratchCardActivity {
    TextView[] cards;

    {
        playsKey = "flip_left";
        lockKey = "after_two_hour_flip";
        layoutId = R.layout.activity_flip_card;
    }

    @Override
    void setupGame() {
        cards = new TextView[]{(TextView) findViewById(R.id.card1), (TextView) findViewById(R.id.card2),
                (TextView) findViewById(R.id.card3)};
        for (final TextView card : cards) {
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    card.setSelected(true);
                    reveal(card);
                }
            });
        }
    }

    @Override
    void resetGame() {
        for (TextView card : cards) {
            card.setSelected(false);
            card.setText("?");
        }
    }

    @Override
    void setPlayable(boolean playable) {
        for (TextView card : cards) {
            card.setEnabled(playable);
        }
    }
}
