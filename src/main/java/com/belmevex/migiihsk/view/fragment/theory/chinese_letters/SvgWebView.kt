/*
 * Hosts a bundled HTML page inside a WebView and drives it by running JavaScript functions built
 * from the view's stored state. Each load method first records the character, its JSON data and
 * display flags in fields. It then either reloads the page or calls a script function directly.
 * When the page finishes loading, the WebViewClient reads those same fields to choose which script
 * function to run. Because of that, the fields must be set before the page reload completes, and
 * every script call passes the same eight arguments in the same order.
 */
package com.belmevex.migiihsk.view.fragment.theory.chinese_letters

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import android.webkit.WebViewClient

class SvgWebView : WebView {
    /**
     * Page the client compares against in onPageFinished; only a finished load of exactly this URL
     * triggers drawing.
     */
    private val BASE_URL = "file:///android_asset/hanziwriter/hanzi-writer.html"

    /**
     * Not set by any load method, so callers must change it beforehand; a Float is concatenated as
     * text, so 1f reaches the script as 1.0.
     */
    var speedCoefficient = 1f
    /**
     * These fields hold the last requested state and are read again by onPageFinished and
     * reloadSvg.
     */
    private var isQuiz = false
    private var isShowCharacter = true
    private var isShowOutline = true
    /**
     * These two mode flags pick the script function in onPageFinished; loadSvgShowCharacter wins
     * over this flag.
     */
    private var isCreateSvgTextBlack = false
    private var isNightMode = false
    private var isCreateSvgShowCharacter = false
    private var hanzi = ""
    private var json = ""
    /**
     * Set to true when a page finish did not draw (empty hanzi or a different URL), and never set
     * back to false in this class.
     */
    private var needLoadSvg = false
    /**
     * Passed straight to the script as an integer width argument; each load method overwrites it.
     */
    var fixedWidth = 100

    /**
     * Both constructors run initView, so views built in code and views inflated from XML get the
     * same settings and client.
     */
    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    private fun initView() {
        // Required for the javascript: URLs this class sends through loadUrl to execute.
        this.settings.javaScriptEnabled = true
        // Together with loadWithOverviewMode, this zooms the page out so its layout fits the view
        // width.
        this.settings.useWideViewPort = true
        this.settings.loadWithOverviewMode = true
        this.settings.domStorageEnabled = true

        // 0 is a fully transparent ARGB colour, so whatever is behind the view shows around the
        // drawing.
        this.setBackgroundColor(0)


        this.webViewClient = object : WebViewClient() {

            override fun onPageFinished(view: WebView, url: String) {
                // Once the writer page is ready, draw the pending character in the last requested mode
                if (hanzi != "" && url == BASE_URL) {
                    // Example: with isCreateSvgShowCharacter false, isCreateSvgTextBlack true and
                    // isNightMode true, this runs loadSvgTextWhite(hanzi, json, isQuiz,
                    // isShowOutline, 100, 1.0, isShowCharacter, true).
                    loadUrl(if (isCreateSvgShowCharacter)
                        "javascript:loadSvgShowCharacter('" + hanzi + "', '" + json + "', " + isQuiz + ", " + isShowOutline + ", " + fixedWidth + ", " + speedCoefficient + ", " + isShowCharacter + ", " + isNightMode + ");"
                    else {
                        if (!isCreateSvgTextBlack) {
                            "javascript:loadSvg('" + hanzi + "', '" + json + "', " + isQuiz + ", " + isShowOutline + ", " + fixedWidth + ", " + speedCoefficient + ", " + isShowCharacter + ", " + isNightMode + ");"
                        } else {
                            // This chooses between white and black text from isNightMode alone, so
                            // a request made through loadSvgTextWhite in day mode is drawn with
                            // loadSvgTextBlack.
                            if (isNightMode)
                                "javascript:loadSvgTextWhite('" + hanzi + "', '" + json + "', " + isQuiz + ", " + isShowOutline + ", " + fixedWidth + ", " + speedCoefficient + ", " + isShowCharacter + ", " + isNightMode + ");"
                            else
                                "javascript:loadSvgTextBlack('" + hanzi + "', '" + json + "', " + isQuiz + ", " + isShowOutline + ", " + fixedWidth + ", " + speedCoefficient + ", " + isShowCharacter + ", " + isNightMode + ");"
                        }
                    })
                } else {
                    // Records that a finish passed without drawing; later load calls then also
                    // send their script right after requesting the page.
                    needLoadSvg = true
                }
            }
        }
    }

    /**
     * Resets both mode flags, so a later page finish redraws through the plain loadSvg script.
     */
    fun loadSvg(
        hanzi: String,
        json: String,
        isQuiz: Boolean,
        isShowOutline: Boolean,
        fixedWidth: Int,
        isShowCharacter: Boolean,
        isNightMode: Boolean
    ) {
        this.hanzi = hanzi
        this.json = json
        this.isQuiz = isQuiz
        this.fixedWidth = fixedWidth
        this.isShowOutline = isShowOutline
        this.isShowCharacter = isShowCharacter
        this.isCreateSvgTextBlack = false
        this.isCreateSvgShowCharacter = false
        this.isNightMode = isNightMode

        // Drawing normally waits for onPageFinished, which reads the fields just assigned.
        loadUrl(BASE_URL)
        if (needLoadSvg) {
            loadUrl("javascript:loadSvg('" + hanzi + "', '" + json + "', " + isQuiz + ", " + isShowOutline + ", " + fixedWidth + ", " + speedCoefficient + ", " + isShowCharacter + ", " + isNightMode + ");")
        }
    }

    /**
     * Runs its script on the page already loaded without reloading it, so the page must already be
     * showing. Setting isCreateSvgTextBlack means a later page finish redraws as white or black
     * text.
     */
    fun loadSvgTextHighlightBlack(
        hanzi: String,
        json: String,
        isQuiz: Boolean,
        isShowOutline: Boolean,
        fixedWidth: Int,
        isShowCharacter: Boolean,
        isNightMode: Boolean
    ) {
        this.hanzi = hanzi
        this.json = json
        this.isQuiz = isQuiz
        this.fixedWidth = fixedWidth
        this.isShowOutline = isShowOutline
        this.isShowCharacter = isShowCharacter
        this.isCreateSvgTextBlack = true
        this.isCreateSvgShowCharacter = false
        this.isNightMode = isNightMode
        loadUrl("javascript:loadSvgTextHighlightBlack('" + hanzi + "', '" + json + "', " + isQuiz + ", " + isShowOutline + ", " + fixedWidth + ", " + speedCoefficient + ", " + isShowCharacter + ", " + isNightMode + ");")
    }
    /**
     * Same as loadSvgTextHighlightBlack, but it calls the white highlight script function.
     */
    fun loadSvgTextHighlightWhite(
        hanzi: String,
        json: String,
        isQuiz: Boolean,
        isShowOutline: Boolean,
        fixedWidth: Int,
        isShowCharacter: Boolean,
        isNightMode: Boolean
    ) {
        this.hanzi = hanzi
        this.json = json
        this.isQuiz = isQuiz
        this.fixedWidth = fixedWidth
        this.isShowOutline = isShowOutline
        this.isShowCharacter = isShowCharacter
        this.isCreateSvgTextBlack = true
        this.isCreateSvgShowCharacter = false
        this.isNightMode = isNightMode
        loadUrl("javascript:loadSvgTextHighlightWhite('" + hanzi + "', '" + json + "', " + isQuiz + ", " + isShowOutline + ", " + fixedWidth + ", " + speedCoefficient + ", " + isShowCharacter + ", " + isNightMode + ");")
    }

    /**
     * Reloads the page like loadSvg, but sets the text-colour mode for the redraw in
     * onPageFinished.
     */
    fun loadSvgTextBlack(
        hanzi: String,
        json: String,
        isQuiz: Boolean,
        isShowOutline: Boolean,
        fixedWidth: Int,
        isShowCharacter: Boolean,
        isNightMode: Boolean
    ) {
        this.hanzi = hanzi
        this.json = json
        this.isQuiz = isQuiz
        this.fixedWidth = fixedWidth
        this.isShowOutline = isShowOutline
        this.isShowCharacter = isShowCharacter
        this.isCreateSvgTextBlack = true
        this.isCreateSvgShowCharacter = false
        this.isNightMode = isNightMode
        loadUrl(BASE_URL)

        if (needLoadSvg) {
            loadUrl("javascript:loadSvgTextBlack('" + hanzi + "', '" + json + "', " + isQuiz + ", " + isShowOutline + ", " + fixedWidth + ", " + speedCoefficient + ", " + isShowCharacter + ", " + isNightMode + ");")
        }
    }

    /**
     * The stored flags match loadSvgTextBlack, so the colour drawn after a page finish depends on
     * isNightMode.
     */
    fun loadSvgTextWhite(
        hanzi: String,
        json: String,
        isQuiz: Boolean,
        isShowOutline: Boolean,
        fixedWidth: Int,
        isShowCharacter: Boolean,
        isNightMode: Boolean
    ) {
        this.hanzi = hanzi
        this.json = json
        this.isQuiz = isQuiz
        this.fixedWidth = fixedWidth
        this.isShowOutline = isShowOutline
        this.isShowCharacter = isShowCharacter
        this.isCreateSvgTextBlack = true
        this.isCreateSvgShowCharacter = false
        this.isNightMode = isNightMode
        loadUrl(BASE_URL)

        if (needLoadSvg) {
            loadUrl("javascript:loadSvgTextWhite('" + hanzi + "', '" + json + "', " + isQuiz + ", " + isShowOutline + ", " + fixedWidth + ", " + speedCoefficient + ", " + isShowCharacter + ", " + isNightMode + ");")
        }
    }

    /**
     * Has no direct script call, so drawing happens only through onPageFinished after the reload.
     */
    fun loadSvgShowCharacter(
        hanzi: String,
        json: String,
        isQuiz: Boolean,
        isShowOutline: Boolean,
        fixedWidth: Int,
        isShowCharacter: Boolean,
        isNightMode: Boolean
    ) {
        this.hanzi = hanzi
        this.json = json
        this.isQuiz = isQuiz
        this.fixedWidth = fixedWidth
        this.isShowOutline = isShowOutline
        this.isShowCharacter = isShowCharacter
        this.isCreateSvgTextBlack = false
        this.isCreateSvgShowCharacter = true
        this.isNightMode = isNightMode

        loadUrl(BASE_URL)
    }

    /**
     * Redraws from the stored fields with the plain loadSvg function whatever mode was last set,
     * and picks up any change to speedCoefficient.
     */
    fun reloadSvg() {
        loadUrl("javascript:loadSvg('" + hanzi + "', '" + json + "', " + isQuiz + ", " + isShowOutline + ", " + fixedWidth + ", " + speedCoefficient + ", " + isShowCharacter + ", " + isNightMode + ");")
    }

    /**
     * Calls a no-argument function on the page that is currently loaded.
     */
    fun showHighlight() {
        loadUrl("javascript:showHighlight();")
    }

    fun onAndroidRequest() {
        loadUrl("javascript:onAndroidRequest();")
    }
}
