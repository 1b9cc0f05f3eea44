// Stand-in for the ViewPagerBottomSheet (vpbs) library's ViewPagerBottomSheetDialogFragment: a
// material BottomSheetDialogFragment meant to hold a ViewPager set up with
// BottomSheetUtils.setupViewPager().
package biz.laenger.android.vpbs;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class ViewPagerBottomSheetDialogFragment extends BottomSheetDialogFragment {
}
