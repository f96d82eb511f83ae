/*
 * Lets a reel symbol supply the View that shows it.
 */
package welvelio.videomaker.effectmaster.slot;

import android.view.View;

/**
 * One symbol on a slot reel.
 */
public interface SlotItem {
    View getView();
}
