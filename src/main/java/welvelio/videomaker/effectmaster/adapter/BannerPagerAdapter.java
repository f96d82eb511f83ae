/*
 * Builds each banner page on demand as a stretched ImageView from the item's drawable id and adds
 * it to the pager's container. The ImageView itself is returned as the page key, so
 * isViewFromObject compares by identity and destroyItem removes that same view.
 */
package welvelio.videomaker.effectmaster.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import welvelio.videomaker.effectmaster.model.BannerItem;

import java.util.List;

/**
 * One page per banner, each an ImageView showing the banner's drawable.
 */
public class BannerPagerAdapter extends PagerAdapter {
    Context context;
    List<BannerItem> items;

    /**
     * The list is held, not copied, and getCount and instantiateItem read it on every call.
     */
    public BannerPagerAdapter(Context context, List<BannerItem> items, int type) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        // FIT_XY stretches the drawable to fill the page on both axes and ignores its aspect
        // ratio.
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setImageResource(items.get(position).getDrawableId());
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
