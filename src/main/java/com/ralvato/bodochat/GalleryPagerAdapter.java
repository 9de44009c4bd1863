/*
 * Pages through zoomable images. Each page inflates gallery_pager_item, has Glide load
 * urls[position] into its PhotoView, and adds itself to the container.
 */
package com.ralvato.bodochat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

public final class GalleryPagerAdapter extends PagerAdapter {
    /**
     * Must be set before the pager calls getCount, which reads its length.
     */
    public String[] urls;
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.gallery_pager_item, container, false);
        PhotoView photoView = view.findViewById(R.id.image_view);
        Glide.with(container.getContext())
                .load(urls[position])
                .into(photoView);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the item layout's root to be a RelativeLayout. The page object is the
        // inflated view that instantiateItem returned, which is also why isViewFromObject can
        // compare by identity.
        container.removeView((RelativeLayout) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return urls.length;
    }

}
