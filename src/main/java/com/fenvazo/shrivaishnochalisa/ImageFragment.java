/*
 * Builds each pager page in code as a single image view that crops the wallpaper to fill the page
 * instead of inflating a layout.
 */
package com.fenvazo.shrivaishnochalisa;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenvazo.shrivaishnochalisa.commons.CommonStateParams;

/**
 * A pager page that shows the wallpaper.
 */
public class ImageFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = new ImageView(getActivity());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The index is fixed at 0, so every page made here shows the same first wallpaper whatever
        // its pager position.
        imageView.setImageResource(CommonStateParams._WallpapersId[0]);
        return imageView;
    }
}
