/*
 * Holds one drawable resource id, which BannerPagerAdapter puts on each page's ImageView.
 */
package welvelio.videomaker.effectmaster.model;

public class BannerItem {
    int drawableId;

    public BannerItem(int drawableId) {
        this.drawableId = drawableId;
    }

    public int getDrawableId() {
        return drawableId;
    }
}
