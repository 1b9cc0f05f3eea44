package com.belmevex.migiihsk

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.belmevex.migiihsk.launch.AppRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Writing practice from the app's start: AI scoring of a written answer, comments under a writing question. */
@RunWith(RobolectricTestRunner::class)
class WritingTest {
    private fun <T : View> view(a: Activity, name: String): T = a.findViewById(a.resources.getIdentifier(name, "id", a.packageName))!!
    private fun dialogTexts() = AppRunner.visibleTexts(ShadowDialog.getLatestDialog().window!!.decorView)

    /** The account gets premium (a test's call on the replacement); the app reads it on its next start. */
    private fun premiumRestart(a: Activity, email: String): Activity {
        assertTrue(AppRunner.server!!.grantPremium(email, "preforevermonths", System.currentTimeMillis() + 86_400_000L * 365))
        a.finish()
        return AppRunner.launch()
    }

    /** Practice tab → writing → part [part] → start; the answer typed in. */
    private fun writeAnswer(a: Activity, part: Int, answer: String) {
        AppRunner.clickIn(a, "item_practice_home", 2)
        ShadowDialog.getLatestDialog()?.dismiss()   // the practice tutorial's offer
        AppRunner.clickIn(a, "rv_kind", part)
        AppRunner.click(a, "card_start", 6)
        ShadowDialog.getLatestDialog()?.dismiss()
        view<EditText>(a, "edt_answer").setText(answer)
        AppRunner.settle(1)
    }

    /** HSK 4: the part is premium; with premium but no AI-scoring package, scoring meets the MIA lock. */
    @Test
    fun aiScoringNeedsItsPackage() {
        val email = "free.writer@mail.test"
        val a = AppRunner.signedUpToHome(email, "Writer", 4)
        AppRunner.clickIn(a, "item_practice_home", 2)
        ShadowDialog.getLatestDialog()?.dismiss()
        AppRunner.clickIn(a, "rv_kind", 1)   // HSK 4 part 2: a sentence about a picture (premium part)
        assertTrue(dialogTexts().toString(), a.getString(R.string.noti_explain_premium) in dialogTexts())
        val b = premiumRestart(a, email)
        writeAnswer(b, 1, "我朋友在医院工作。")
        AppRunner.click(b, "card_submit", 6)
        assertTrue(dialogTexts().toString(), a.getString(R.string.upgrade_mia) in dialogTexts())
        assertEquals("questionsFragment", AppRunner.destination(b))
    }

    /** HSK 5: the AI-scoring gift claimed in an open event window (a test's call) lets a paragraph be scored. */
    @Test
    fun writtenParagraphIsScoredWithTheAiScoringGift() {
        AppRunner.startServer().setTrialMiaWindow(System.currentTimeMillis() + 7 * 86_400_000L)
        val email = "gift.writer@mail.test"
        val a = AppRunner.signedUpToHome(email, "Writer", 5)
        AppRunner.click(a, "iv_gift_mia")
        val d = ShadowDialog.getLatestDialog() as AlertDialog
        findEdit(d.window!!.decorView)!!.setText("zalo 0900")
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppRunner.settle(3)
        ShadowDialog.getLatestDialog().dismiss()
        val b = premiumRestart(a, email)
        writeAnswer(b, 1, "保护环境是每个人的责任。我们应该少开车，多坐公共汽车，这样对健康和经济都有好处。")
        AppRunner.click(b, "card_submit", 6)
        // the replacement scored the text it was sent: the MIA review shows the score, the result screen its average
        val score = view<TextView>(b, "tv_score").text.toString()
        assertTrue(score, score.toFloat() > 0)
        submitSet(b)
        assertEquals(score, view<TextView>(b, "tv_average_score_percent").text.toString())
    }

    /** Next → the practice asks to submit → submit: the writing result screen. */
    private fun submitSet(b: Activity) {
        AppRunner.click(b, "card_next", 3)
        ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1)!!.performClick()
        AppRunner.settle(6)
        assertEquals("resultScoreWritingFragment", AppRunner.destination(b))
    }

    /** HSK 6: the account holds a bought AI-scoring package (a test's call on the replacement, as a purchase leaves it). */
    @Test
    fun summaryIsScoredWithAPurchasedPackage() {
        val email = "summary.writer@mail.test"
        val a = AppRunner.signedUpToHome(email, "Writer", 6)
        assertTrue(AppRunner.server!!.grantPremium(email, "migii_hsk_mia_12months", System.currentTimeMillis() + 86_400_000L * 365))
        val b = premiumRestart(a, email)
        AppRunner.clickIn(b, "item_practice_home", 2)
        ShadowDialog.getLatestDialog()?.dismiss()
        AppRunner.clickIn(b, "rv_kind", 0)   // HSK 6: read a story, then retell it
        AppRunner.click(b, "card_start", 6)
        ShadowDialog.getLatestDialog()?.dismiss()
        AppRunner.click(b, "card_continue", 3)   // done reading
        view<EditText>(b, "edt_title").setText("喝茶")
        view<EditText>(b, "edt_answer").setText("我每天早上喝一杯茶。保护环境是每个人的责任。".repeat(12))
        AppRunner.settle(1)
        AppRunner.click(b, "card_submit", 6)
        val band = view<TextView>(b, "tv_score").text.toString()   // a summary is scored as a band, e.g. "51-80"
        assertTrue(band, band.matches(Regex("\\d+-\\d+")))
        submitSet(b)
        assertEquals(band, view<TextView>(b, "tv_average_score_percent").text.toString())
    }

    /** Under a writing question (explain → comments): add, reply, like, report and delete, kept per question by the replacement. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp-xxhdpi")
    fun commentsUnderAWritingQuestion() {
        val email = "commenter@mail.test"
        val b = premiumRestart(AppRunner.signedUpToHome(email, "Writer", 4), email)
        for (i in 0..3) com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper(b).setIsShowTutorialView(i, false)   // the first-run guides off
        writeAnswer(b, 1, "")
        AppRunner.click(b, "btn_explain", 3)
        view<com.google.android.material.tabs.TabLayout>(b, "tab_layout").getTabAt(1)!!.select()   // the "Comment" tab
        AppRunner.settle(2)
        view<EditText>(b, "edit_enter").setText("图片里的人在医院工作。")
        AppRunner.click(b, "iv_send", 4)
        AppRunner.click(b, "btn_cmt", 2)   // reply to it
        view<EditText>(b, "edit_enter").setText("我同意。")
        AppRunner.click(b, "iv_send", 4)
        // the comment, then its reply under it
        assertEquals(listOf("图片里的人在医院工作。", "我同意。"), AppRunner.visibleTexts(view(b, "rv_data")).filter { it.endsWith("。") })
        // the panel's header (expand, close) lies over the page's Next and Submit
        assertEquals(emptyList<String>(), AppRunner.blocked(b, "btn_expand_explain", "img_cancel"))
        AppRunner.click(b, "btn_like", 3)
        val like = org.robolectric.Shadows.shadowOf(view<android.widget.ImageView>(b, "iv_like").drawable)
        assertEquals(R.drawable.ic_love, like.createdFromResId)
        AppRunner.click(b, "btn_report_cmt", 2)
        ShadowDialog.getLatestDialog().findViewById<EditText>(b.resources.getIdentifier("et_report", "id", b.packageName))!!.setText("Spam")
        ShadowDialog.getLatestDialog().findViewById<View>(b.resources.getIdentifier("btn_send", "id", b.packageName))!!.performClick()
        AppRunner.settle(3)
        assertTrue(AppRunner.server!!.reports().toString(), AppRunner.server!!.reports().any { "Spam" in it.toString() })
        AppRunner.click(b, "ic_option", 2)   // own comment: delete
        val menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu()
        org.robolectric.Shadows.shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.getItem(0))
        AppRunner.settle(1)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppRunner.settle(4)
        assertTrue(AppRunner.visibleTexts(view(b, "rv_data")).none { it.endsWith("。") })
    }

    /** Four replies under a comment, all of them shown ("see more"), then the first deleted: the other three stay. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp-xxhdpi")
    fun replyDeletedAfterAllRepliesAreShown() {
        val email = "replier@mail.test"
        val b = premiumRestart(AppRunner.signedUpToHome(email, "Writer", 4), email)
        for (i in 0..3) com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper(b).setIsShowTutorialView(i, false)
        writeAnswer(b, 1, "")
        AppRunner.click(b, "btn_explain", 3)
        view<com.google.android.material.tabs.TabLayout>(b, "tab_layout").getTabAt(1)!!.select()
        AppRunner.settle(2)
        view<EditText>(b, "edit_enter").setText("图片里的人在医院工作。")
        AppRunner.click(b, "iv_send", 4)
        for (reply in listOf("一。", "二。", "三。", "四。")) {
            AppRunner.click(b, "btn_cmt", 2)
            view<EditText>(b, "edit_enter").setText(reply)
            AppRunner.click(b, "iv_send", 4)
        }
        AppRunner.click(b, "tv_more_child_cmt", 2)
        view<View>(b, "rv_child_cmt").findViewById<View>(b.resources.getIdentifier("ic_option", "id", b.packageName))!!.performClick()
        AppRunner.settle(2)
        val menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu()
        org.robolectric.Shadows.shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.getItem(0))
        AppRunner.settle(1)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppRunner.settle(4)
        assertEquals(listOf("图片里的人在医院工作。", "二。", "三。", "四。"), AppRunner.visibleTexts(view(b, "rv_data")).filter { it.endsWith("。") })
    }

    /** Community writing, which nothing in the app opens: reached by its destination. A question of five given words posted with "+", then answered under it. */
    @Test
    fun communityWritingQuestionIsPostedAndAnswered() {
        val a = AppRunner.signedUpToHome("community.writer@mail.test", "Mai", 5)
        val open = openCommunityWriting(a, "530002")
        postQuestion(a) { sheet ->
            for ((n, word) in listOf("", "_2", "_3", "_4", "_5").zip(listOf("朋友", "医院", "工作", "喝茶", "学生")))
                sheet.findViewById<EditText>(a.resources.getIdentifier("edt_given_words$n", "id", a.packageName))!!.setText(word)
        }
        assertEquals(a.getString(R.string.add_question_successfully), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        AppRunner.click(a, "ic_back", 2)
        open()   // the list shows the posted question
        assertEquals(1, view<androidx.recyclerview.widget.RecyclerView>(a, "recycler_view").adapter!!.itemCount)
        AppRunner.click(a, "ll_reply", 5)
        assertEquals("commentPracticeWritingFragment", AppRunner.destination(a))
        view<EditText>(a, "edt_comment").setText("我的朋友在医院工作，他每天都很忙。")
        AppRunner.click(a, "iv_send", 4)
        assertTrue(AppRunner.visibleTexts(view(a, "recycler_view")).contains("我的朋友在医院工作，他每天都很忙。"))
    }

    /** Community writing: an upvote on a posted paragraph question, taken back, leaves the count as it was. */
    @Test
    fun upvoteTakenBackLeavesTheCount() {
        val a = AppRunner.signedUpToHome("upvote.writer@mail.test", "Mai", 5)
        val open = openCommunityWriting(a, "630001")
        postQuestion(a) { sheet ->
            sheet.findViewById<EditText>(a.resources.getIdentifier("edt_given_words", "id", a.packageName))!!.setText("我每天早上喝一杯茶。".repeat(100))
        }
        AppRunner.click(a, "ic_back", 2)
        open()
        val upvote = a.getString(R.string.upvote)
        AppRunner.click(a, "ll_upvote", 2)
        assertEquals("$upvote - 1", view<TextView>(a, "tv_upvote").text.toString())
        AppRunner.click(a, "ll_upvote", 2)
        assertEquals(upvote, view<TextView>(a, "tv_upvote").text.toString())
    }

    /** Opens community writing of [kind] by its destination (nothing in the app opens it); the result opens it again. */
    private fun openCommunityWriting(a: android.app.Activity, kind: String): () -> Unit {
        val nav = (a as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments
            .filterIsInstance<androidx.navigation.fragment.NavHostFragment>().first().navController
        val open = { nav.navigate(R.id.practiceWritingFragment, android.os.Bundle().apply { putString("ID_KIND", kind) }); AppRunner.settle(5) }
        open()
        return open
    }

    /** Opens the add-question sheet with "+", lets [fill] write into it and posts it. */
    private fun postQuestion(a: android.app.Activity, fill: (android.app.Dialog) -> Unit) {
        AppRunner.click(a, "iv_add_ques", 2)
        val sheet = ShadowDialog.getLatestDialog()
        fill(sheet)
        AppRunner.settle(2)
        sheet.findViewById<View>(a.resources.getIdentifier("card_add", "id", a.packageName))!!.performClick()
        AppRunner.settle(4)
    }

    private fun findEdit(v: View): EditText? = v as? EditText ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findEdit(g.getChildAt(it)) } }
}
