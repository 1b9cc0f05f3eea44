/*
 * setText parses the markup once into a flat list of Piece objects in reading order. onMeasure
 * lays those pieces out for the offered width, storing each one's x, line and width plus the line
 * count and widest line. onDraw then paints from the stored positions without laying out again.
 * Every line has the same height: a reading band, present only when some piece in the text has a
 * reading, plus the base font spacing and lineSpacing. Bold is kept per piece and applied by
 * switching fake bold on the shared textPaint, which is reset after each pass.
 */
package com.belmevex.migiihsk.view.custom_view.part;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text view that draws Chinese text with its reading (pinyin) above each word, like ruby text.
 * The text is the furigana markup made by GlobalHelper.html2Furigana: "{word;reading}" pairs,
 * plain text, "<b>"/"</b>" for bold parts and "<br>" or "\n" for line breaks. HTML ruby
 * ("<ruby>word<rt>reading</rt></ruby>") is read too. Words wrap to the width the parent gives.
 */
public class FuriganaTextViewJava extends View {

    /**
     * At each position the alternatives are tried in order: a {base;reading} pair (groups 1 and
     * 2), a ruby element (group 3 base, optional group 4 reading), bold on, bold off, a br tag
     * with or without a slash, a newline, then any other tag. DOTALL lets a ruby element span
     * lines. Example: "{你好;nǐ hǎo}<b>x</b>" matches the pair, then <b>, then </b>, and x between
     * them is plain text.
     */
    private static final Pattern TOKEN = Pattern.compile(
            "\\{([^;{}]*);([^{}]*)\\}|<ruby[^>]*>(.*?)(?:<rt>(.*?)</rt>)?\\s*</ruby>|<b>|</b>|<br\\s*/?>|\\n|<[^>]+>",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    /** One unit laid out on a line: its base text, its reading (may be empty) and boldness. */
    private static class Piece {
        final String base;
        final String ruby;
        final boolean bold;
        /**
         * A line-break piece has empty base and reading and only moves layout to the next line.
         */
        final boolean lineBreak;
        /**
         * x, line and width are written by layoutPieces and read by onDraw, so they describe the
         * last measure pass.
         */
        float x;
        int line;
        float width;

        Piece(String base, String ruby, boolean bold, boolean lineBreak) {
            this.base = base;
            this.ruby = ruby;
            this.bold = bold;
            this.lineBreak = lineBreak;
        }
    }

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rubyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Rebuilt by parse on every setText.
     */
    private final List<Piece> pieces = new ArrayList<>();
    private String text = "";
    private float mTextSize;
    private float mFuriganaSize;
    private float lineSpacing = 0f;
    private float textSpacing = 0f;
    /**
     * lineCount and lineWidthMax are outputs of layoutPieces and feed the size chosen in
     * onMeasure.
     */
    private int lineCount = 0;
    private float lineWidthMax = 0f;
    /**
     * A single non-empty reading anywhere in the text turns on the reading band for every line.
     */
    private boolean hasRuby = false;

    public FuriganaTextViewJava(Context context) {
        this(context, 0);
    }

    /**
     * fontText is the font setting of the app: 0 is the default font, any other value the serif
     * (kai-like) one.
     */
    public FuriganaTextViewJava(Context context, int fontText) {
        super(context);
        init(fontText);
    }

    public FuriganaTextViewJava(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(0);
    }

    public FuriganaTextViewJava(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(0);
    }

    private void init(int fontText) {
        // The base size is 16sp converted to pixels with the display metrics; readings start at
        // half of it.
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f, getResources().getDisplayMetrics());
        mFuriganaSize = mTextSize / 2;
        Typeface typeface = fontText == 0 ? Typeface.DEFAULT : Typeface.SERIF;
        textPaint.setTypeface(typeface);
        rubyPaint.setTypeface(typeface);
        textPaint.setColor(Color.BLACK);
        rubyPaint.setColor(Color.BLACK);
        textPaint.setTextSize(mTextSize);
        rubyPaint.setTextSize(mFuriganaSize);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        // Null becomes an empty string, so parse and getText never see null.
        this.text = text == null ? "" : text;
        // Parsing happens here rather than in measure, so every layout and draw reuses the same
        // pieces.
        parse();
        requestLayout();
        invalidate();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        rubyPaint.setColor(color);
        invalidate();
    }

    public float getTextSize() {
        return mTextSize;
    }

    /** Text size in pixels; the reading keeps half of it unless set on its own later. */
    public void setTextSize(float size) {
        // Zero or negative sizes are ignored and the old size stays.
        if (size <= 0f) return;
        mTextSize = size;
        mFuriganaSize = size / 2;
        textPaint.setTextSize(mTextSize);
        rubyPaint.setTextSize(mFuriganaSize);
        requestLayout();
        invalidate();
    }

    public void setmTextSize(float size) {
        setTextSize(size);
    }

    /** Reading size in pixels. */
    public void setFuriganaSize(float size) {
        if (size <= 0f) return;
        mFuriganaSize = size;
        rubyPaint.setTextSize(size);
        requestLayout();
        invalidate();
    }

    public void setmFuriganaSize(float size) {
        setFuriganaSize(size);
    }

    /** Extra pixels between two lines. */
    public void setLineSpacing(float spacing) {
        lineSpacing = spacing;
        requestLayout();
        invalidate();
    }

    /** Extra pixels after each word that carries a reading. */
    public void setTextSpacing(float spacing) {
        textSpacing = spacing;
        requestLayout();
        invalidate();
    }

    private void parse() {
        // hasRuby is worked out again from scratch, so a new text without readings drops the
        // reading band.
        pieces.clear();
        hasRuby = false;
        boolean bold = false;
        Matcher m = TOKEN.matcher(text);
        // last marks where the previous token ended, so the text between tokens can go to
        // addPlain.
        int last = 0;
        while (m.find()) {
            // Text before each token is added first, keeping reading order.
            addPlain(text.substring(last, m.start()), bold);
            String token = m.group();
            if (m.group(1) != null) {
                addRuby(m.group(1), m.group(2), bold);
            } else if (m.group(3) != null) {
                // Tags inside the ruby base or reading are stripped, and a ruby element without an
                // rt part gets an empty reading.
                addRuby(stripTags(m.group(3)), m.group(4) == null ? "" : stripTags(m.group(4)), bold);
            } else if (token.equalsIgnoreCase("<b>")) {
                // Bold is a single flag, not a stack: a nested <b> followed by one </b> turns bold
                // off for the rest.
                bold = true;
            } else if (token.equalsIgnoreCase("</b>")) {
                bold = false;
            } else if (token.equals("\n") || token.toLowerCase().startsWith("<br")) {
                // A line-break piece takes no width; it only moves layout to the next line.
                pieces.add(new Piece("", "", bold, true));
            }
            // any other tag is dropped
            last = m.end();
        }
        // Adds the tail after the last token.
        addPlain(text.substring(last), bold);
    }

    private void addRuby(String base, String ruby, boolean bold) {
        String b = decode(base);
        // Empty bases are dropped together with their reading, so "{;reading}" shows nothing.
        if (b.isEmpty()) return;
        // The reading is trimmed, so a reading of only spaces counts as none.
        String r = decode(ruby).trim();
        if (!r.isEmpty()) hasRuby = true;
        pieces.add(new Piece(b, r, bold, false));
    }

    /** Plain text is cut into single Chinese characters and whole Latin words so lines can wrap. */
    private void addPlain(String raw, boolean bold) {
        // Example: "学HSK 3" becomes four pieces: 学, HSK, a space and 3.
        String s = decode(raw);
        StringBuilder word = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (Character.isWhitespace(c) || Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
                if (word.length() > 0) {
                    pieces.add(new Piece(word.toString(), "", bold, false));
                    word.setLength(0);
                }
                // Every whitespace char, tabs and newlines included, becomes one space piece.
                pieces.add(new Piece(Character.isWhitespace(c) ? " " : String.valueOf(c), "", bold, false));
            } else {
                word.append(c);
            }
        }
        if (word.length() > 0) pieces.add(new Piece(word.toString(), "", bold, false));
    }

    private static String stripTags(String s) {
        return s.replaceAll("<[^>]+>", "");
    }

    @SuppressWarnings("deprecation")
    private static String decode(String s) {
        // Only text containing an ampersand goes through Html.fromHtml, which turns entities such
        // as &amp; into their characters.
        if (s.indexOf('&') < 0) return s;
        return Html.fromHtml(s).toString();
    }

    private float rubyHeight() {
        // The reading paint's font spacing, or zero when no piece has a reading.
        return hasRuby ? rubyPaint.getFontSpacing() : 0f;
    }

    private float lineHeight() {
        // Example: with no readings and lineSpacing 0, a line is just the base font spacing.
        return rubyHeight() + textPaint.getFontSpacing() + lineSpacing;
    }

    private void layoutPieces(float maxWidth) {
        float x = 0f;
        int line = 0;
        // Reset on each pass because the offered width can change between measures.
        lineWidthMax = 0f;
        for (Piece p : pieces) {
            if (p.lineBreak) {
                line++;
                x = 0f;
                continue;
            }
            // Bold pieces are measured with fake bold so their width matches how onDraw paints
            // them.
            textPaint.setFakeBoldText(p.bold);
            float w = textPaint.measureText(p.base);
            // A piece with a reading is as wide as the wider of base and reading, plus
            // textSpacing; a 40 px base, a 55 px reading and spacing 8 give 63 px.
            if (!p.ruby.isEmpty()) w = Math.max(w, rubyPaint.measureText(p.ruby)) + textSpacing;
            p.width = w;
            // The x > 0 test puts a piece wider than maxWidth on a line of its own instead of
            // pushing it to a new empty line again.
            if (x > 0f && x + w > maxWidth) {
                line++;
                x = 0f;
            }
            // a space does not start a line
            if (x == 0f && p.base.equals(" ") && p.ruby.isEmpty()) {
                // A zero width also makes onDraw skip the space.
                p.width = 0f;
            }
            p.x = x;
            p.line = line;
            x += p.width;
            lineWidthMax = Math.max(lineWidthMax, x);
        }
        // An empty text gives zero lines, so the height is padding only.
        lineCount = pieces.isEmpty() ? 0 : line + 1;
        // Resets the shared paint so fake bold does not carry into other measuring.
        textPaint.setFakeBoldText(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // An unspecified width means no wrapping: everything stays on one line apart from explicit
        // breaks.
        float available = widthMode == MeasureSpec.UNSPECIFIED ? Float.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        // At least 1 px, so a width left negative by padding still lays out, with one piece per
        // line.
        layoutPieces(Math.max(available, 1f));
        // An exact width is taken as given; otherwise the widest line plus padding is used, capped
        // by an at-most width.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : (int) Math.ceil(lineWidthMax) + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) width = Math.min(width, widthSize);
        // Example: 3 lines of 40 px each with 10 px padding at top and bottom give 140 px.
        int height = (int) Math.ceil(lineCount * lineHeight()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float lineHeight = lineHeight();
        float rubyHeight = rubyHeight();
        for (Piece p : pieces) {
            // Line breaks and zero-width spaces at line starts are not drawn.
            if (p.lineBreak || p.width == 0f) continue;
            float top = getPaddingTop() + p.line * lineHeight;
            float left = getPaddingLeft() + p.x;
            textPaint.setFakeBoldText(p.bold);
            float baseWidth = textPaint.measureText(p.base);
            // The base and its reading are both centred within the piece width minus textSpacing.
            float inner = p.ruby.isEmpty() ? p.width : p.width - textSpacing;
            // The baseline sits below the reading band; ascent is negative, so subtracting it
            // moves from the band's bottom down to the baseline.
            float baseY = top + rubyHeight - textPaint.ascent();
            canvas.drawText(p.base, left + (inner - baseWidth) / 2, baseY, textPaint);
            if (!p.ruby.isEmpty()) {
                float rubyWidth = rubyPaint.measureText(p.ruby);
                // The reading's baseline is placed from the line top, inside the reading band.
                canvas.drawText(p.ruby, left + (inner - rubyWidth) / 2, top - rubyPaint.ascent(), rubyPaint);
            }
        }
        textPaint.setFakeBoldText(false);
    }
}
