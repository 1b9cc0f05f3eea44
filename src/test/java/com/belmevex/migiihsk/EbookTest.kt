/*
 * Drives the ebook screens through AppRunner the way a new user reaches them: the sign-in prompt,
 * sign-up, and then the ebook tile again. openEbooks is the shared start for both tests and leaves
 * the activity on ebookFragment with a fresh account. The helpers look views up by resource name
 * at run time, so a renamed layout id fails with a null assertion rather than a compile error. One
 * test covers the list, the category filter and its reset, and a download to shared Documents
 * storage. The other feeds the PDF viewer's bridge by hand and checks the progress shown back on
 * the list.
 */
package com.belmevex.migiihsk

import android.app.Activity
import android.content.DialogInterface
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.migiihsk.launch.AppRunner
import com.belmevex.migiihsk.view.fragment.ebook.PdfWebInterface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Ebooks from home: the list from the server, its filter, a download, and reading with progress kept. */
@RunWith(RobolectricTestRunner::class)
class EbookTest {
    /**
     * getIdentifier returns 0 for an unknown name, findViewById then gives null, and the !!
     * throws.
     */
    private fun <T : View> view(root: View, id: String): T = root.findViewById(root.resources.getIdentifier(id, "id", root.context.packageName))!!
    private fun texts(a: Activity) = AppRunner.visibleTexts(view(a.window.decorView, "rv_ebook"))
    /**
     * Collects every view under v that has a click listener, depth first and parent before
     * children, so a row can be picked by its visible text.
     */
    private fun clickables(v: View): List<View> = (if (v.hasOnClickListeners()) listOf(v) else listOf()) +
        (if (v is ViewGroup) (0 until v.childCount).flatMap { clickables(v.getChildAt(it)) } else listOf())

    /** Start → the ebook tile asks to sign in → the user signs up there → the ebook tile again. */
    private fun openEbooks(): Activity {
        val a = AppRunner.launch()
        AppRunner.firstRunToHome(a)
        // Signed out, tile 5 opens an AlertDialog, and its positive button leads to the sign-in
        // screen.
        AppRunner.clickIn(a, "item_preparation_home", 5)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppRunner.settle(3)
        AppRunner.click(a, "btn_not_has_account", 2)
        // nanoTime gives a new e-mail on every run, so sign-up never meets an existing account.
        AppRunner.signUp(a, "eb${System.nanoTime()}@example.com")
        AppRunner.clickIn(a, "item_preparation_home", 5, 6)
        assertEquals("ebookFragment", AppRunner.destination(a))
        return a
    }

    @Test
    fun ebooksListFilterAndDownload() {
        val a = openEbooks()
        assertTrue(texts(a).toString(), "HSK 1 vocabulary" in texts(a) && "HSK 3 grammar" in texts(a))
        AppRunner.click(a, "tv_filter", 2)
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        // Picks the category row whose texts include "Grammar books"; first throws if no row
        // matches.
        clickables(view<RecyclerView>(sheet, "rcl_category")).first { "Grammar books" in AppRunner.visibleTexts(it) }.performClick()
        view<View>(sheet, "btn_filter").performClick()
        AppRunner.settle(5)
        assertEquals(listOf("Grammar", "HSK 3 grammar"), texts(a).take(2))
        assertTrue("HSK 1 vocabulary" !in texts(a))
        AppRunner.click(a, "tv_filter", 2)
        val sheet2 = ShadowDialog.getLatestDialog().window!!.decorView
        // Reset and then apply brings back the unfiltered list, which the download step below
        // relies on.
        view<View>(sheet2, "btn_reset").performClick()
        view<View>(sheet2, "btn_filter").performClick()
        AppRunner.settle(5)
        AppRunner.clickIn(a, "rv_ebook", 2, 8) // the first ebook's download button
        assertTrue(texts(a).toString(), "Delete" in texts(a))
        // The file is read as text only to check the PDF header.
        val pdf = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "MigiiHSK/ebook_1.pdf")
        assertTrue(pdf.readText().startsWith("%PDF"))
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    fun readingAnEbookSendsItsProgress() {
        val a = openEbooks()
        AppRunner.clickIn(a, "rv_ebook", 0, 5)
        assertEquals("detailViewEbookFragment", AppRunner.destination(a))
        val web = shadowOf(view<WebView>(a.window.decorView, "web_view"))
        // The viewer is a bundled asset page that gets the remote PDF address and a start page of
        // 1 as query parameters; the regex accepts any http or https host.
        assertTrue(web.lastLoadedUrl, web.lastLoadedUrl.matches(Regex("file:///android_asset/web/viewer.html\\?file=http.*/ebook_1.pdf&currentpage=1")))
        // What the viewer page's script reports (Robolectric runs no page scripts): 2 pages, now on page 1.
        val page = web.getJavascriptInterface("PdfWebInterface") as PdfWebInterface
        // Page 1 of 2 read, which the list later shows as 50%.
        page.onLoad(2)
        page.onPageChange(1, 2)
        AppRunner.settle(3)
        assertEquals(emptyList<String>(), AppRunner.blocked(a, "ic_back", "btn_earphone", "iv_setting", "view_container"))
        AppRunner.click(a, "ic_back", 4)   // back on the list, which shows the progress at once
        assertEquals("ebookFragment", AppRunner.destination(a))
        // Only the first six texts are checked, so the percentage must appear near the top of the
        // list.
        assertTrue(texts(a).toString(), texts(a).take(6).contains("50%"))
        assertEquals("1", view<android.widget.TextView>(a.window.decorView, "tv_number_read_done").text.toString()) // books being read, counted by the server
    }
}
