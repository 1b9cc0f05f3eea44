/*
 * Keeps the text given to it untrimmed in fullText and decides in the two-argument setText
 * override whether to show it whole or cut. Every setText call lands in that override, including
 * the one the TextView constructor makes and the one setEnableExtend makes to redraw. The link is
 * built as a ClickableSpan over the read-more words only. Clicking it calls
 * setEnableExtend(false), which goes back through the override and shows fullText whole.
 */
package com.belmevex.migiihsk.view.custom_view.cmt;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.belmevex.migiihsk.R;
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback;

/**
 * Comment body text. With enableExtend on, a text longer than {@link #TRIM_LENGTH} characters is
 * cut and followed by a "read more" link; tapping the link shows the whole text, turns
 * enableExtend off and runs spanClick.
 */
public class ReadMoreTextView extends AppCompatTextView {

    /**
     * Counted in chars of the CharSequence, not words or lines, so a text of exactly 200 chars is
     * shown whole.
     */
    private static final int TRIM_LENGTH = 200;

    /**
     * Holds the last text passed to setText before any trimming, so setEnableExtend can redraw
     * from it.
     */
    private CharSequence fullText;
    /**
     * Defaults to false, so the setText call made during construction never trims; text set then
     * stays whole until setEnableExtend re-applies it.
     */
    private boolean enableExtend;
    private VoidCallback spanClick;

    public ReadMoreTextView(@NonNull Context context) {
        super(context);
    }

    public ReadMoreTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ReadMoreTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean getEnableExtend() {
        return enableExtend;
    }

    public void setEnableExtend(boolean enableExtend) {
        this.enableExtend = enableExtend;
        // Re-applies the stored text so the new mode shows at once: turning it on trims an already
        // long text, turning it off restores it.
        setText(fullText);
    }

    public VoidCallback getSpanClick() {
        return spanClick;
    }

    public void setSpanClick(VoidCallback spanClick) {
        this.spanClick = spanClick;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Also reached from the TextView constructor, before this class's fields are set.
        if (!enableExtend || text == null || text.length() <= TRIM_LENGTH) {
            // Null, short or non-extend text is stored and shown as is; for example a 150-char
            // text stays whole even in extend mode.
            fullText = text;
            super.setText(text, type);
            return;
        }
        // setMovementMethod may set the current text again, so it runs before fullText is kept.
        if (!(getMovementMethod() instanceof LinkMovementMethod)) {
            setMovementMethod(LinkMovementMethod.getInstance());
        }
        fullText = text;
        // Example: a 250-char text keeps chars 0 to 199, then the ellipsis and a space, then the
        // read-more words as the link.
        SpannableStringBuilder builder = new SpannableStringBuilder(text.subSequence(0, TRIM_LENGTH));
        builder.append("… ");
        // start marks where the link words begin, so the ellipsis before them is not clickable.
        int start = builder.length();
        builder.append(getContext().getString(R.string.read_more));
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // This re-sets fullText through the short-text branch, so the whole text is
                // already shown when spanClick runs.
                setEnableExtend(false);
                if (spanClick != null) spanClick.execute();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Using the current text colour makes the link look like the body, marked only by
                // fake bold.
                ds.setColor(getCurrentTextColor());
                ds.setFakeBoldText(true);
                ds.setUnderlineText(false);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Going to super skips this override, which would otherwise take the builder as a new long
        // text, overwrite fullText with it and trim again.
        super.setText(builder, BufferType.SPANNABLE);
    }
}
