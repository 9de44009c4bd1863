/*
 * Builds one ViewPager page per story from parallel arrays, indexed by page position, with the
 * page count taken from imageUrls. instantiateItem inflates the page, loads the avatar and story
 * image with Glide, wires its tap areas, adds it to the container and returns the view itself as
 * the page key. isViewFromObject matches pages by identity, and destroyItem removes that same
 * view.
 */
package com.ralvato.bodochat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

import ir.tapsell.plus.ChatItemClickListener;
import ir.tapsell.plus.TouchListener;
import ir.tapsell.plus.StoryTapClickListener;

public final class StoryPagerAdapter extends PagerAdapter {
    public final StoryActivity activity;
    public final String[] imageUrls;
    public final String[] descriptions;
    public final String[] profileUrls;
    public final String[] userNames;
    public final String[] extras;

    public StoryPagerAdapter(StoryActivity activity, String[] imageUrls, String[] descriptions, String[] profileUrls, String[] userNames, String[] extras) {
        this.activity = activity;
        this.imageUrls = imageUrls;
        this.descriptions = descriptions;
        this.profileUrls = profileUrls;
        this.userNames = userNames;
        this.extras = extras;
    }

    @Override
    public int getCount() {
        // The other arrays must be at least this long, or instantiateItem throws for the last
        // pages.
        return imageUrls.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the page layout's root to be a RelativeLayout.
        container.removeView((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        View view = inflater.inflate(R.layout.story_pager_item, container, false);
        PhotoView imageView = view.findViewById(R.id.image_view);
        ImageView profileView = view.findViewById(R.id.prof_iv);
        Glide.with(activity).load(profileUrls[position]).into(profileView);
        TextView nameTextView = view.findViewById(R.id.name_tv);
        ImageView optionsBtn = view.findViewById(R.id.more_vert);

        // Avatar, name and options taps share one listener type, told apart by codes 0, 1 and 2
        // along with the page position.
        profileView.setOnClickListener(new ChatItemClickListener(this, position, 0));
        nameTextView.setOnClickListener(new ChatItemClickListener(this, position, 1));
        optionsBtn.setOnClickListener(new ChatItemClickListener(this, position, 2));

        nameTextView.setText(userNames[position]);

        // FIT_XY stretches the image to fill the view without keeping its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(activity).load(imageUrls[position]).into(imageView);

        // The pager expects instantiateItem to add the page to the container before returning it.
        container.addView(view);

        View btnNext = view.findViewById(R.id.next_view);
        View btnPrevious = view.findViewById(R.id.previus_view);
        View btnPause = view.findViewById(R.id.pause_view);

        // The next and previous areas pass the position with codes 0 and 1; the pause area uses a
        // touch listener, so it gets press and release events rather than a single click.
        btnNext.setOnClickListener(new StoryTapClickListener(position, 0));
        btnPrevious.setOnClickListener(new StoryTapClickListener(position, 1));
        btnPause.setOnTouchListener(new TouchListener(this, 3));

        return view;
    }
}
