/*
 * Connects layout resource ids and root-view tags to the binding classes built for them. A static
 * SparseIntArray turns each of fourteen layout resource ids into a local index from 1 to 14. The
 * single-view getDataBinder switches on that index, checks the root view's tag, and constructs the
 * matching binding. getLayoutId goes the other way, from a tag string to a layout id, through a
 * HashMap held in a nested class. convertBrIdToString resolves binding variable ids, and
 * collectDependencies returns the base adapters mapper as the one other mapper.
 */
package com.belmevex.migiihsk;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belmevex.migiihsk.databinding.FragmentCriteriaHskkBindingImpl;
import com.belmevex.migiihsk.databinding.FragmentDescribePictureHskkBindingImpl;
import com.belmevex.migiihsk.databinding.FragmentGetQuesHskkBindingImpl;
import com.belmevex.migiihsk.databinding.FragmentGetTestHskkBindingImpl;
import com.belmevex.migiihsk.databinding.FragmentHskkBindingImpl;
import com.belmevex.migiihsk.databinding.FragmentListenAndAnswerHskkBindingImpl;
import com.belmevex.migiihsk.databinding.FragmentListenAndRepeatHskkBindingImpl;
import com.belmevex.migiihsk.databinding.FragmentQuesHskkBindingImpl;
import com.belmevex.migiihsk.databinding.FragmentReadPassageHskkBindingImpl;
import com.belmevex.migiihsk.databinding.FragmentResultHskkBindingImpl;
import com.belmevex.migiihsk.databinding.FragmentResultTestBindingImpl;
import com.belmevex.migiihsk.databinding.FragmentTabExplainBindingImpl;
import com.belmevex.migiihsk.databinding.FragmentTestHskkBindingImpl;
import com.belmevex.migiihsk.databinding.FragmentViewResultHskkBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Keys are R.layout ids and values are local indices. SparseIntArray.get returns 0 for an
     * absent key, so the indices start at 1 and 0 means the layout does not belong to this mapper.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP;
    /**
     * These indices are the switch labels in getDataBinder. The static block below stores the same
     * numbers as literals rather than through these names, so both places must change together.
     */
    private static final int LAYOUT_FRAGMENTCRITERIAHSKK = 1;
    private static final int LAYOUT_FRAGMENTDESCRIBEPICTUREHSKK = 2;
    private static final int LAYOUT_FRAGMENTGETQUESHSKK = 3;
    private static final int LAYOUT_FRAGMENTGETTESTHSKK = 4;
    private static final int LAYOUT_FRAGMENTHSKK = 5;
    private static final int LAYOUT_FRAGMENTLISTENANDANSWERHSKK = 6;
    private static final int LAYOUT_FRAGMENTLISTENANDREPEATHSKK = 7;
    private static final int LAYOUT_FRAGMENTQUESHSKK = 8;
    private static final int LAYOUT_FRAGMENTREADPASSAGEHSKK = 9;
    private static final int LAYOUT_FRAGMENTRESULTHSKK = 10;
    private static final int LAYOUT_FRAGMENTRESULTTEST = 11;
    private static final int LAYOUT_FRAGMENTTABEXPLAIN = 12;
    private static final int LAYOUT_FRAGMENTTESTHSKK = 13;
    private static final int LAYOUT_FRAGMENTVIEWRESULTHSKK = 14;

    static {
        // The capacity of 14 matches the number of entries put below. It is only an initial size
        // and does not limit later puts.
        SparseIntArray sparseIntArray = new SparseIntArray(14);
        INTERNAL_LAYOUT_ID_LOOKUP = sparseIntArray;
        sparseIntArray.put(R.layout.fragment_criteria_hskk, 1);
        sparseIntArray.put(R.layout.fragment_describe_picture_hskk, 2);
        sparseIntArray.put(R.layout.fragment_get_ques_hskk, 3);
        sparseIntArray.put(R.layout.fragment_get_test_hskk, 4);
        sparseIntArray.put(R.layout.fragment_hskk, 5);
        sparseIntArray.put(R.layout.fragment_listen_and_answer_hskk, 6);
        sparseIntArray.put(R.layout.fragment_listen_and_repeat_hskk, 7);
        sparseIntArray.put(R.layout.fragment_ques_hskk, 8);
        sparseIntArray.put(R.layout.fragment_read_passage_hskk, 9);
        sparseIntArray.put(R.layout.fragment_result_hskk, 10);
        sparseIntArray.put(R.layout.fragment_result_test, 11);
        sparseIntArray.put(R.layout.fragment_tab_explain, 12);
        sparseIntArray.put(R.layout.fragment_test_hskk, 13);
        sparseIntArray.put(R.layout.fragment_view_result_hskk, 14);
    }

    /**
     * Returns null for layout ids missing from the table, so the caller gets no binding from this
     * mapper. For a known layout, the root view's tag must equal the layout path plus "_0". For
     * example, R.layout.fragment_hskk maps to index 5, which accepts only the tag
     * "layout/fragment_hskk_0".
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // A result of 0 means the lookup missed, so unknown layouts skip all tag checks and reach
        // the final return null.
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A known layout whose root view has no tag is an error here, not a null result.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // There is no default case, because the table only stores 1 to 14. A tag naming
            // another layout or another suffix throws IllegalArgumentException and does not fall
            // through to null.
            switch (localizedLayoutId) {
                case LAYOUT_FRAGMENTCRITERIAHSKK:
                    if ("layout/fragment_criteria_hskk_0".equals(tag)) {
                        return new FragmentCriteriaHskkBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_criteria_hskk is invalid. Received: " + tag);
                case LAYOUT_FRAGMENTDESCRIBEPICTUREHSKK:
                    if ("layout/fragment_describe_picture_hskk_0".equals(tag)) {
                        return new FragmentDescribePictureHskkBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_describe_picture_hskk is invalid. Received: " + tag);
                case LAYOUT_FRAGMENTGETQUESHSKK:
                    if ("layout/fragment_get_ques_hskk_0".equals(tag)) {
                        return new FragmentGetQuesHskkBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_get_ques_hskk is invalid. Received: " + tag);
                case LAYOUT_FRAGMENTGETTESTHSKK:
                    if ("layout/fragment_get_test_hskk_0".equals(tag)) {
                        return new FragmentGetTestHskkBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_get_test_hskk is invalid. Received: " + tag);
                case LAYOUT_FRAGMENTHSKK:
                    if ("layout/fragment_hskk_0".equals(tag)) {
                        return new FragmentHskkBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_hskk is invalid. Received: " + tag);
                case LAYOUT_FRAGMENTLISTENANDANSWERHSKK:
                    if ("layout/fragment_listen_and_answer_hskk_0".equals(tag)) {
                        return new FragmentListenAndAnswerHskkBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_listen_and_answer_hskk is invalid. Received: " + tag);
                case LAYOUT_FRAGMENTLISTENANDREPEATHSKK:
                    if ("layout/fragment_listen_and_repeat_hskk_0".equals(tag)) {
                        return new FragmentListenAndRepeatHskkBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_listen_and_repeat_hskk is invalid. Received: " + tag);
                case LAYOUT_FRAGMENTQUESHSKK:
                    if ("layout/fragment_ques_hskk_0".equals(tag)) {
                        return new FragmentQuesHskkBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_ques_hskk is invalid. Received: " + tag);
                case LAYOUT_FRAGMENTREADPASSAGEHSKK:
                    if ("layout/fragment_read_passage_hskk_0".equals(tag)) {
                        return new FragmentReadPassageHskkBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_read_passage_hskk is invalid. Received: " + tag);
                case LAYOUT_FRAGMENTRESULTHSKK:
                    if ("layout/fragment_result_hskk_0".equals(tag)) {
                        return new FragmentResultHskkBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_result_hskk is invalid. Received: " + tag);
                case LAYOUT_FRAGMENTRESULTTEST:
                    if ("layout/fragment_result_test_0".equals(tag)) {
                        return new FragmentResultTestBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_result_test is invalid. Received: " + tag);
                case LAYOUT_FRAGMENTTABEXPLAIN:
                    if ("layout/fragment_tab_explain_0".equals(tag)) {
                        return new FragmentTabExplainBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_tab_explain is invalid. Received: " + tag);
                case LAYOUT_FRAGMENTTESTHSKK:
                    if ("layout/fragment_test_hskk_0".equals(tag)) {
                        return new FragmentTestHskkBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_test_hskk is invalid. Received: " + tag);
                case LAYOUT_FRAGMENTVIEWRESULTHSKK:
                    if ("layout/fragment_view_result_hskk_0".equals(tag)) {
                        return new FragmentViewResultHskkBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_view_result_hskk is invalid. Received: " + tag);
            }
        }
        // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP.
        return null;
    }

    /**
     * Never builds a binding from several root views. It returns null for a null or empty array,
     * for an unknown layout, or when the first view has a tag. It throws only for a known layout
     * whose first view has no tag; views after the first are not examined.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
        if (view == null || view.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId <= 0 || view[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    /**
     * Reverses the tag check in getDataBinder: a tag string gives back its layout resource id. For
     * example, "layout/fragment_result_test_0" yields R.layout.fragment_result_test.
     */
    @Override
    public int getLayoutId(String tag) {
        Integer tmpVal;
        // Short-circuit evaluation means the map is read only for a non-null tag. A null tag or an
        // unknown tag both give 0.
        if (tag == null || (tmpVal = InnerLayoutIdLookup.sKeys.get(tag)) == null) {
            return 0;
        }
        // Auto-unboxing here cannot fail, because the null case already returned above.
        return tmpVal;
    }

    @Override
    public String convertBrIdToString(int id) {
        // Id 0 gives "_all"; SparseArray.get returns null for every other id.
        return InnerBrLookup.sKeys.get(id);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Each call builds a new one-element list, so callers may change the list without
        // affecting later calls.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Nested holder class: its static map is filled when the class is first accessed, which
     * happens on the first convertBrIdToString call.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(1);

        static {
            // The key 0 matches BR._all, the only id declared in BR.
            sKeys.put(0, "_all");
        }
    }

    /**
     * Its keys are exactly the tag strings that getDataBinder compares against. Adding a layout
     * means updating this map, INTERNAL_LAYOUT_ID_LOOKUP and the switch together; otherwise a tag
     * check or a reverse lookup misses.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(14);

        static {
            // Lookups match the tag string exactly, so a tag with a different case or suffix gets
            // 0 from getLayoutId.
            sKeys.put("layout/fragment_criteria_hskk_0", R.layout.fragment_criteria_hskk);
            sKeys.put("layout/fragment_describe_picture_hskk_0", R.layout.fragment_describe_picture_hskk);
            sKeys.put("layout/fragment_get_ques_hskk_0", R.layout.fragment_get_ques_hskk);
            sKeys.put("layout/fragment_get_test_hskk_0", R.layout.fragment_get_test_hskk);
            sKeys.put("layout/fragment_hskk_0", R.layout.fragment_hskk);
            sKeys.put("layout/fragment_listen_and_answer_hskk_0", R.layout.fragment_listen_and_answer_hskk);
            sKeys.put("layout/fragment_listen_and_repeat_hskk_0", R.layout.fragment_listen_and_repeat_hskk);
            sKeys.put("layout/fragment_ques_hskk_0", R.layout.fragment_ques_hskk);
            sKeys.put("layout/fragment_read_passage_hskk_0", R.layout.fragment_read_passage_hskk);
            sKeys.put("layout/fragment_result_hskk_0", R.layout.fragment_result_hskk);
            sKeys.put("layout/fragment_result_test_0", R.layout.fragment_result_test);
            sKeys.put("layout/fragment_tab_explain_0", R.layout.fragment_tab_explain);
            sKeys.put("layout/fragment_test_hskk_0", R.layout.fragment_test_hskk);
            sKeys.put("layout/fragment_view_result_hskk_0", R.layout.fragment_view_result_hskk);
        }
    }
}
