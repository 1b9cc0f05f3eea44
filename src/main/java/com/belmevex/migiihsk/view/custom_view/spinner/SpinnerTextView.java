/*
 * Turns a text view into a spinner: the first tap builds a popup holding a RecyclerView bound to
 * the adapter, and later taps reuse it; another tap on this view or a tap outside closes it. A
 * choice goes from the adapter's row to its listener, then into notifySelectedItem, then into
 * adapter.setSelectedPosition, which takes the chosen item out of the list. Replacing the adapter
 * throws the popup away, so the next tap binds a fresh list.
 */
package com.belmevex.migiihsk.view.custom_view.spinner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A text view showing the selected item; a tap opens the other items in a drop-down list under
 * it. The adapter's listener receives the picked item and is expected to call
 * {@link #notifySelectedItem(String, int)}, which shows the item and closes the list.
 */
public class SpinnerTextView extends AppCompatTextView {

    /**
     * Cap on the drop-down list's height in dp; it is turned into pixels once, when the popup is
     * first built.
     */
    private static final int MAX_LIST_HEIGHT_DP = 240;

    private SpinnerTextViewBaseAdapter<?> adapter;
    private PopupWindow popupWindow;
    private Drawable mDropDownListBackgroundDrawable;

    public SpinnerTextView(Context context) {
        this(context, null);
    }

    public SpinnerTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public SpinnerTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(v -> {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                showDropDown();
            }
        });
    }

    public SpinnerTextViewBaseAdapter<?> getAdapter() {
        return adapter;
    }

    public void setAdapter(SpinnerTextViewBaseAdapter<?> adapter) {
        this.adapter = adapter;
        // The old popup's list is still bound to the previous adapter, so it is thrown away and
        // rebuilt on the next tap.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    public Drawable getMDropDownListBackgroundDrawable() {
        return mDropDownListBackgroundDrawable;
    }

    public void setMDropDownListBackgroundDrawable(Drawable drawable) {
        this.mDropDownListBackgroundDrawable = drawable;
        if (popupWindow != null) popupWindow.setBackgroundDrawable(drawable);
    }

    /** Shows the item at the given index of the adapter's items and closes the list. */
    public void notifySelectedItem(String title, int position) {
        setText(title);
        // Each change refreshes the adapter, so the picked item leaves the list and the item
        // picked before comes back.
        if (adapter != null) adapter.setSelectedPosition(position);
        if (popupWindow != null && popupWindow.isShowing()) popupWindow.dismiss();
    }

    private void showDropDown() {
        // Nothing opens when there is no adapter or no row to show; a single item that is also the
        // selected one counts as zero rows.
        if (adapter == null || adapter.getItemCount() == 0) return;
        if (popupWindow == null) {
            final int maxHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    MAX_LIST_HEIGHT_DP, getResources().getDisplayMetrics());
            RecyclerView list = new RecyclerView(getContext()) {
                @Override
                protected void onMeasure(int widthSpec, int heightSpec) {
                    // AT_MOST lets a short list wrap its rows, while a long one stops at the cap
                    // and scrolls; at density 3 the cap is 720 px.
                    super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
                }
            };
            list.setLayoutManager(new LinearLayoutManager(getContext()));
            list.setAdapter(adapter);
            // The focusable popup takes touch and key input while it is open; the list is as wide
            // as this view.
            popupWindow = new PopupWindow(list, getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(mDropDownListBackgroundDrawable != null
                    ? mDropDownListBackgroundDrawable : new ColorDrawable(Color.WHITE));
            popupWindow.setElevation(8f);
        }
        // The width is set again on every show because this view may have been resized since the
        // popup was built.
        popupWindow.setWidth(getWidth());
        popupWindow.showAsDropDown(this);
    }
}
