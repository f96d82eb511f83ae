/*
 * Plain holder of one segment's label, icon id and colour, read through its public fields.
 */
package welvelio.videomaker.effectmaster.library.model;

/**
 * One segment of the lucky wheel.
 */
public class WheelItem {
    public String text;
    public int icon;
    public int color;
}
