/*
 * Serves ViewPager pages for the profile image slider, one per entry in imageUrls. Each page is
 * inflated from pager_item, gets its image through Glide and a click listener built from the
 * position and 16, and is added to the container. The inflated view itself is the page key that
 * isViewFromObject compares and destroyItem removes.
 */
package com.ralvato.bodochat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import ir.tapsell.plus.i6;

/**
 * Adapter for the image slider in ProfileActivity.
 */
public final class ProfileImagePagerAdapter extends PagerAdapter {

    public final ProfileActivity activity;
    public final String[] imageUrls;
    public final LayoutInflater inflater;

    public ProfileImagePagerAdapter(ProfileActivity activity, String[] imageUrls) {
        this.activity = activity;
        this.imageUrls = imageUrls;
        // The inflater is fetched once from the activity and reused for every page.
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return imageUrls.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false because instantiateItem adds the page to the container itself
        // below.
        View pagerLayout = inflater.inflate(R.layout.pager_item, container, false);

        ImageView photoImage = pagerLayout.findViewById(R.id.pager_img);

        Glide.with(this.activity).load(imageUrls[position]).into(photoImage);

        View.OnClickListener fullscreenClicker = new i6(position, 16, this);
        pagerLayout.setOnClickListener(fullscreenClicker);

        container.addView(pagerLayout);
        return pagerLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the inflated root, so this cast holds only while pager_item's root is a
        // ViewGroup.
        container.removeView((ViewGroup) object);
    }
}
