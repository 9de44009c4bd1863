package com.ralvato.bodochat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

/**
 * Full-screen photo pager over the host screen (ProfileActivity's fragment_host,
 * EditProfileActivity's fragment_gallery_host). Arguments: "img_array" the full image URLs and
 * "item" the page to open first. It is added to the back stack, so Back or the close button
 * returns to the host.
 */
public class GalleryFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery, container, false);

        GalleryPagerAdapter adapter = new GalleryPagerAdapter();
        adapter.urls = requireArguments().getStringArray("img_array");

        ViewPager viewPager = view.findViewById(R.id.view_pager);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(requireArguments().getInt("item"));

        view.findViewById(R.id.close_btn).setOnClickListener(this::onCloseClick);
        return view;
    }

    private void onCloseClick(View view) {
        requireActivity().getSupportFragmentManager().popBackStack();
    }
}
