/*
 * Feeds a ViewPager with pages, each page an ImageView showing a drawable resource named by an
 * ImageSliderModel. The pager asks instantiateItem for a page and gets back the inflated layout as
 * that page's key. It matches the key with isViewFromObject and hands the same object to
 * destroyItem to remove the page. Page state is neither saved nor restored.
 */
package com.jallevel.Mosly.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.jallevel.Mosly.R;
import com.jallevel.Mosly.model.ImageSliderModel;

import java.util.ArrayList;

public class SlidingImageAdapter extends PagerAdapter {

    private final ArrayList<ImageSliderModel> imageModelArrayList;
    private final LayoutInflater inflater;
    private final Context context;

    public SlidingImageAdapter(Context context, ArrayList<ImageSliderModel> imageModelArrayList) {
        this.context = context;
        this.imageModelArrayList = imageModelArrayList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return imageModelArrayList.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup view, int position) {
        View imageLayout = inflater.inflate(R.layout.custom_slider, view, false);

        final ImageView imageView = (ImageView) imageLayout
                .findViewById(R.id.image);

        // getImage_drawable supplies a resource id, so images come from the app's resources, not a
        // URL; FIT_START scales the image to fit and pins it to the top-left.
        imageView.setImageResource(imageModelArrayList.get(position).getImage_drawable());
        imageView.setScaleType(ImageView.ScaleType.FIT_START);

        view.addView(imageLayout, 0);

        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // This works because instantiateItem returns the page view itself as its key.
        return view.equals(object);
    }

    @Override
    public void restoreState(@Nullable Parcelable state, @Nullable ClassLoader loader) {

    }

    @Nullable
    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
