/*
 * Pages through a fixed list of drawable resource ids. It builds a plain ImageView for each page
 * when the pager asks for one and removes it when the page is dropped.
 */
package com.valtaren.foundation.AdapterPackage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class SplashPagerAdapter extends PagerAdapter {

    private List<Integer> images;

    private Context context;
    private LayoutInflater inflater;

    public SplashPagerAdapter(List<Integer> images, Context context) {
        this.images = images;
        this.context = context;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        ImageView myImage = new ImageView(context);

        myImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        myImage.setImageResource(images.get(position));

        // The view is added to the container and also returned as the page key, which
        // isViewFromObject matches by identity and destroyItem removes.
        container.addView(myImage, 0);


        return myImage;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((ImageView) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
