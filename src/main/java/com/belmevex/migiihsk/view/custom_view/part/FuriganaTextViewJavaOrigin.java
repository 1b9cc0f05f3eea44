/*
 * Each constructor passes straight to FuriganaTextViewJava, so parsing, layout and drawing are all
 * the parent's; the context-only constructor goes through fontText 0.
 */
package com.belmevex.migiihsk.view.custom_view.part;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Furigana text view used in layouts for question titles and descriptions; it draws the same
 * markup as FuriganaTextViewJava with the default font.
 */
public class FuriganaTextViewJavaOrigin extends FuriganaTextViewJava {

    public FuriganaTextViewJavaOrigin(Context context) {
        super(context);
    }

    public FuriganaTextViewJavaOrigin(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FuriganaTextViewJavaOrigin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
