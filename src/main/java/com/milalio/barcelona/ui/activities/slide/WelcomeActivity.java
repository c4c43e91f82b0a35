/*
 * Shows a four-slide intro pager with a row of dot indicators, or goes straight to MainActivity
 * when IntroPrefs says the intro should not be shown. The page listener rebuilds the dots for the
 * selected page, and the adapter inflates each slide from slideLayouts, wiring the last slide's
 * button to openMain. openMain records that the intro was seen and passes all of this activity's
 * intent extras on.
 */
package com.milalio.barcelona.ui.activities.slide;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.milalio.barcelona.R;
import com.milalio.barcelona.ui.activities.BaseActivity;
import com.milalio.barcelona.ui.activities.MainActivity;

import prefs.IntroPrefs;

public class WelcomeActivity extends BaseActivity
{
    private ViewPager viewPager;
    private SlideAdapter adapter;
    private LinearLayout dotsLayout;
    private int[] slideLayouts;
    private TextView[] dots;
    private IntroPrefs introPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        introPrefs = new IntroPrefs(this);
        setContentView(R.layout.activity_welcome);

        viewPager = findViewById(R.id.view_pager);
        dotsLayout = findViewById(R.id.layoutDots);

        this.slideLayouts = new int[]{
                R.layout.welcome_slide1,
                R.layout.welcome_slide2,
                R.layout.welcome_slide3,
                R.layout.welcome_slide4
        };

        updateDots(0);
        makeStatusBarTransparent();

        adapter = new SlideAdapter();
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(pageListener);

        // The check comes after the pager is set up, so a returning user's screen is built and
        // then finished at once by openMain.
        if (!introPrefs.shouldShowIntro())
        {
            openMain();
        }
    }

    private void updateDots(int currentPage)
    {
        // Rebuilds every dot on each page change instead of recoloring the existing ones.
        dots = new TextView[slideLayouts.length];

        // Both arrays are indexed by the page, not the dot, so each needs at least one entry per
        // slide; page 2, for example, gives every dot inactiveDots[2] and then dot 2
        // activeDots[2].
        int[] activeDots = getResources().getIntArray(R.array.array_dot_active);
        int[] inactiveDots = getResources().getIntArray(R.array.array_dot_inactive);

        dotsLayout.removeAllViews();

        for (int i = 0; i < dots.length; i++)
        {
            dots[i] = new TextView(this);
            dots[i].setTextColor(getColor(R.color.color_fondo_menu));
            dots[i].setText("\u2022");
            dots[i].setTextSize(35);
            dots[i].setTextColor(inactiveDots[currentPage]);
            dotsLayout.addView(dots[i]);
        }

        // Guards against an empty slide list, where dots[currentPage] would be out of range.
        if (dots.length > 0)
        {
            dots[currentPage].setTextColor(activeDots[currentPage]);
        }
    }

    private void makeStatusBarTransparent()
    {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    private void openMain()
    {
        introPrefs.setShowIntro(false);
        // The BRANCH_DATA extra that SplashActivity put is handed on to MainActivity.
        startActivity(new Intent(this, MainActivity.class).putExtras(getIntent()));
        finish();
    }

    /**
     * Field initializers run at construction, before onCreate, so this listener is already set
     * when onCreate registers it.
     */
    ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener()
    {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {
        }

        @Override
        public void onPageScrollStateChanged(int state)
        {

        }

        @Override
        public void onPageSelected(int position)
        {
            updateDots(position);
        }
    };

    public class SlideAdapter extends PagerAdapter
    {
        private LayoutInflater inflater;

        public SlideAdapter()
        {

        }

        @Override
        public boolean isViewFromObject(View view, Object obj)
        {
            // instantiateItem returns the inflated view itself as the page key, so an identity
            // check is the match.
            return view == obj;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without attaching and then added by hand, which destroyItem undoes by
            // removing the same view.
            View view = inflater.inflate(slideLayouts[position], container, false);
            container.addView(view);

            // The last slide holds the button that leaves the intro
            if (position == 3)
            {
                // Index 3 is the fourth entry of slideLayouts, so changing the slide count means
                // moving this check, and welcome_slide4 must contain btn_go or this line throws.
                view.findViewById(R.id.btn_go).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        openMain();
                    }
                });
            }

            return view;
        }

        @Override
        public int getCount()
        {
            return slideLayouts.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            container.removeView((View) object);
        }
    }
}
