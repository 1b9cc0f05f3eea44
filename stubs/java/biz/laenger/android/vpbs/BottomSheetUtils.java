// Stand-in for the ViewPagerBottomSheet (vpbs) library's BottomSheetUtils: a BottomSheetBehavior
// follows the first nested-scrolling view it finds, which in a ViewPager may be on another page.
// setupViewPager() keeps nested scrolling on only in the page being shown and, on each page
// change, has the bottom sheet laid out again so its behavior finds that page's scrolling view.
package biz.laenger.android.vpbs;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.Map;
import java.util.WeakHashMap;

public final class BottomSheetUtils {

    private BottomSheetUtils() {
    }

    public static void setupViewPager(ViewPager viewPager) {
        Map<View, Boolean> scrollers = new WeakHashMap<>();
        Runnable update = () -> {
            View bottomSheet = findBottomSheet(viewPager);
            if (bottomSheet == null) return;
            View current = shownPage(viewPager);
            for (int i = 0; i < viewPager.getChildCount(); i++) {
                View page = viewPager.getChildAt(i);
                setNestedScrolling(page, page == current, scrollers);
            }
            bottomSheet.requestLayout();
        };
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                viewPager.post(update);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) viewPager.post(update);
            }
        });
        viewPager.post(update);
    }

    /** The page whose left edge is nearest the pager's visible left edge. */
    private static View shownPage(ViewPager viewPager) {
        View shown = null;
        int best = Integer.MAX_VALUE;
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            View page = viewPager.getChildAt(i);
            int distance = Math.abs(page.getLeft() - viewPager.getPaddingLeft() - viewPager.getScrollX());
            if (distance < best) {
                best = distance;
                shown = page;
            }
        }
        return shown;
    }

    /** The ancestor whose CoordinatorLayout behavior is a BottomSheetBehavior. */
    private static View findBottomSheet(View view) {
        for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params instanceof CoordinatorLayout.LayoutParams
                    && ((CoordinatorLayout.LayoutParams) params).getBehavior() instanceof BottomSheetBehavior) {
                return view;
            }
            view = (View) parent;
        }
        return null;
    }

    /** Turns nested scrolling on (current page) or off in the views of a page that had it on. */
    private static void setNestedScrolling(View view, boolean enabled, Map<View, Boolean> scrollers) {
        if (!scrollers.containsKey(view)) scrollers.put(view, ViewCompat.isNestedScrollingEnabled(view));
        if (Boolean.TRUE.equals(scrollers.get(view))) ViewCompat.setNestedScrollingEnabled(view, enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) setNestedScrolling(group.getChildAt(i), enabled, scrollers);
        }
    }
}
