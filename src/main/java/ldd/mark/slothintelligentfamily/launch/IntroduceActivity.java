/*
 * Shows a swipeable guide of four full-page images with a row of dot indicators, then lets the
 * user continue to the main screen. onCreate builds the binding first, because both init steps add
 * views to it, and then builds the pages, the dots and the button listener. The adapter serves the
 * page views that are built in advance from pageview. The page listener repaints the dots and
 * shows the enter button only while the last page is in view.
 */
package ldd.mark.slothintelligentfamily.launch;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.base.BaseAcivity;
import ldd.mark.slothintelligentfamily.base.SlothApp;
import ldd.mark.slothintelligentfamily.databinding.ActivityIntroduceBinding;
import ldd.mark.slothintelligentfamily.main.MainActivity;

public class IntroduceActivity extends BaseAcivity {
    private ActivityIntroduceBinding introduceBinding;

    /**
     * Pages in display order. The adapter reads this list for its count and its items, so it must
     * be filled before setAdapter is called.
     */
    private List<View> pageview = new ArrayList<View>();
    private ImageView[] tips;
    /**
     * One page and one dot are created per entry, so adding a drawable here adds both.
     */
    private static final int[] pics = {R.drawable.guide1, R.drawable.guide2, R.drawable.guide3, R.drawable.guide4};
    private ImageView[] mImageViews;
    private List<ImageView> tipsList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SlothApp.getApp().addActivity(this);
        introduceBinding = DataBindingUtil.setContentView(this, R.layout.activity_introduce);
        initData();
        initListener();
    }

    private void initData() {
        initViewPaper();
        initTipsBox();
    }

    private void initListener() {
        introduceBinding.btnEnterMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enterMain();
            }
        });
    }

    private void enterMain() {
        // finish removes the guide from the back stack, so Back from the main screen does not
        // return here.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    private void initTipsBox() {
        tips = new ImageView[pics.length];
        for (int i = 0; i < tips.length; i++) {
            ImageView img = new ImageView(this);
            // This size is only a placeholder: addView below applies 24 by 24 pixel LinearLayout
            // params with 10 pixel side margins.
            img.setLayoutParams(new ViewGroup.LayoutParams(1, 1));

            img.setTag(i);
            tips[i] = img;
            // Dot 0 starts selected to match the pager's initial item 0.
            if (i == 0) {
                img.setBackgroundResource(R.drawable.icon_check_p);
            } else {
                img.setBackgroundResource(R.drawable.icon_check_n);
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(24, 24));
            params.leftMargin = 10;
            params.rightMargin = 10;
            introduceBinding.tipsBox.addView(img, params);
            tipsList.add(img);
        }
    }

    /**
     * This adapter is a field initialiser, so it exists before onCreate runs. Each page view is
     * built once and reused: it is added on instantiate and removed on destroy.
     */
    PagerAdapter mPagerAdapter = new PagerAdapter() {

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as the key, so an identity comparison
            // matches a view to its item.
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            return pageview.size();
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(pageview.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pageview.get(position));
            return pageview.get(position);
        }
    };


    private void initViewPaper() {
        mImageViews = new ImageView[pics.length];
        for (int i = 0; i < mImageViews.length; i++) {
            ImageView imageView = new ImageView(this);
            mImageViews[i] = imageView;
            mImageViews[i].setBackgroundResource(pics[i]);
            pageview.add(mImageViews[i]);
        }

        introduceBinding.vpContent.setAdapter(mPagerAdapter);
        introduceBinding.vpContent.setCurrentItem(0);
        introduceBinding.vpContent.addOnPageChangeListener(onPageChangeListener);
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int pos, float positionOffset, int positionOffsetPixels) {
            for (int i = 0; i < tipsList.size(); i++) {
                if (i == pos) {
                    tipsList.get(i).setBackgroundResource(R.drawable.icon_check_p);
                } else {
                    tipsList.get(i).setBackgroundResource(R.drawable.icon_check_n);
                }
            }
            if (pos == tipsList.size() - 1) {
                introduceBinding.btnEnterMain.setVisibility(View.VISIBLE);
            } else {
                introduceBinding.btnEnterMain.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageSelected(int position) {

        }
    };
}
