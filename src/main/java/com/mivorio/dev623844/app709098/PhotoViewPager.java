package com.mivorio.dev623844.app709098;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class PhotoViewPager extends ViewPager {
    /** The selected page's view; cleared when another page is selected. */
    View currentView;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void showPage(int index, boolean smoothScroll) {
        setCurrentItem(index, smoothScroll);
    }
}
