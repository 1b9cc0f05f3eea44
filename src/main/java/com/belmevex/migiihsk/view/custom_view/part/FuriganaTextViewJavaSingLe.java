/*
 * Each constructor passes straight to FuriganaTextViewJava, so parsing, layout and drawing are all
 * the parent's; ItemFuriganaSegmentView builds it from a context alone, which gives fontText 0.
 */
package com.belmevex.migiihsk.view.custom_view.part;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Furigana text view for a single word or short phrase (vocabulary headwords and list items);
 * it draws the same markup as FuriganaTextViewJava.
 */
public class FuriganaTextViewJavaSingLe extends FuriganaTextViewJava {

    public FuriganaTextViewJavaSingLe(Context context) {
        super(context);
    }

    public FuriganaTextViewJavaSingLe(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FuriganaTextViewJavaSingLe(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
