/*
 * Feeds a ViewPager from a list of MoreAppModel entries. getCount sizes the pager from the list,
 * and instantiateItem inflates a page, fills it from the entry at that position, attaches it and
 * returns the page view itself as its key. isViewFromObject and destroyItem both rely on that key
 * being the view.
 */
package com.synevik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.synevik.model.MoreAppModel;
import com.synevik.photoeditor.R;

import java.util.List;

/**
 * One page a model: its image, title and description.
 */
public class MoreAppViewPagerAdapter extends PagerAdapter {
    /**
     * Stored as given, not copied; a null list makes getCount throw.
     */
    private List<MoreAppModel> models;
    private Context context;

    public MoreAppViewPagerAdapter(List<MoreAppModel> models, Context context) {
        this.models = models;
        this.context = context;
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false because addView below does the attaching; the container is still
        // passed so the layout's parameters are resolved against it.
        View view = LayoutInflater.from(context).inflate(R.layout.more_app_page, container, false);
        MoreAppModel model = models.get(position);
        ((ImageView) view.findViewById(R.id.app_image)).setImageResource(model.getImage());
        ((TextView) view.findViewById(R.id.app_title)).setText(model.getTitle());
        ((TextView) view.findViewById(R.id.app_description)).setText(model.getDescription());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
