package com.belmevex.migiihsk.launch

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import org.robolectric.RuntimeEnvironment
import com.belmevex.migiihsk.stubserver.StubServer
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * Starts the app under Robolectric the way a launcher does: the server replacement (stubs/server) on this machine,
 * the setting that points the app at it, then the manifest's launcher activity from the launcher intent.
 */
object AppRunner {
    var server: StubServer? = null

    fun startServer(): StubServer {
        val s = server ?: StubServer.start(0).also { server = it }
        System.setProperty("migii.server.url", s.url())
        return s
    }

    /** [configure] adds to the launcher intent what a notification or link would carry. */
    fun launch(configure: (Intent) -> Unit = {}): Activity {
        startServer()
        // Retrofit answers on the main thread on a device, which it tells by the VM's name
        val vm = System.getProperty("java.vm.name")
        System.setProperty("java.vm.name", "Dalvik")
        Class.forName("retrofit2.Platform")
        System.setProperty("java.vm.name", vm)
        val context = RuntimeEnvironment.getApplication() as Context
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: error("no launcher activity in the manifest")
        configure(intent)
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        settle()
        return activity
    }

    /** Recreates the activity as the system does when the screen turns, and returns the new one. */
    fun recreate(activity: Activity, seconds: Long = 5): Activity {
        val controller = ReflectionHelpers.getField<ActivityController<*>>(shadowOf(activity), "controller")
        controller.recreate()
        settle(seconds)
        return controller.get()
    }

    /** Runs the main looper (and what it posts) for the given time of the app's clock. */
    fun settle(seconds: Long = 5) {
        repeat(seconds.toInt() * 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
    }

    /** Clicks the first shown view with this id name (as a user taps it), then lets the app run for a while. */
    fun click(activity: Activity, idName: String, seconds: Long = 3) {
        val id = activity.resources.getIdentifier(idName, "id", activity.packageName)
        var view = find(activity.window.decorView, id)
        for (i in 1..30) { if (view != null) break; settle(1); view = find(activity.window.decorView, id) }
        view ?: error("no shown view $idName in ${destination(activity)} ${shownFragments(activity)}: ${visibleTexts(activity.window.decorView)}")
        view.performClick()
        settle(seconds)
    }

    /** Clicks the index-th clickable view inside the first shown view with this id name (a list item, a tile). */
    fun clickIn(activity: Activity, idName: String, index: Int = 0, seconds: Long = 3) {
        val id = activity.resources.getIdentifier(idName, "id", activity.packageName)
        var found: List<View> = emptyList()
        for (i in 0..30) {
            found = find(activity.window.decorView, id)?.let { clickables(it) } ?: emptyList()
            if (found.size > index) break
            settle(1)
        }
        found.getOrNull(index)?.performClick() ?: error("no clickable #$index in $idName")
        settle(seconds)
    }

    private fun clickables(view: View, out: MutableList<View> = mutableListOf()): List<View> {
        if (view.visibility != View.VISIBLE) return out
        if (view.hasOnClickListeners()) out.add(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) clickables(view.getChildAt(i), out)
        return out
    }

    /** The first run as a user takes it: language kept, reminder skipped, sign-up skipped, HSK 2 chosen. */
    fun firstRunToHome(activity: Activity) {
        click(activity, "btn_continue")
        click(activity, "btn_start")
        click(activity, "btn_no")
        click(activity, "btn_skip")
        click(activity, "btn_hsk_2", 6)
    }

    /** The first run with a sign-up on the way (the onboarding's register page) as [name], then level button btn_hsk_[level] (HSK [level]). */
    fun signedUpToHome(email: String, name: String, level: Int): Activity {
        val activity = launch()
        for (step in listOf("btn_continue", "btn_start", "btn_no", "btn_login_registe")) click(activity, step)
        signUp(activity, email, name, seconds = 5)
        click(activity, "btn_hsk_$level", 6)
        return activity
    }

    /** Fills the shown sign-up form (name, e-mail, the password twice, the policy box) and sends it. */
    fun signUp(activity: Activity, email: String, name: String = "Lan", password: String = "secret1", seconds: Long = 6) {
        fun view(idName: String): View = find(activity.window.decorView, activity.resources.getIdentifier(idName, "id", activity.packageName))
            ?: error("no shown view $idName in ${destination(activity)}")
        for ((idName, text) in listOf("edt_name_register" to name, "edt_email_register" to email,
                "edt_pass_register_1" to password, "edt_pass_register_2" to password)) (view(idName) as TextView).text = text
        (view("cb_policy_register_onboard_5") as android.widget.CompoundButton).isChecked = true
        click(activity, "btn_register", seconds)
    }

    /**
     * What keeps a person from seeing and tapping the shown views [idNames] (the first of each name): one line each
     * for a view that is missing, has no size in the window, or lies under another view drawn after it; empty when
     * none is.
     */
    fun blocked(activity: Activity, vararg idNames: String): List<String> {
        val root = activity.window.decorView
        val order = mutableListOf<View>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE || v.alpha == 0f) return
            order.add(v)
            if (v is ViewGroup) (0 until v.childCount).map { v.getChildAt(it) }.sortedBy { it.z }.forEach { walk(it) }
        }
        walk(root)
        fun within(a: View, b: View): Boolean = generateSequence(b.parent) { it.parent }.any { it === a }
        fun draws(w: View) = w.width > 0 && w.height > 0 &&
            (w.isClickable || w.background != null || (w is android.widget.ImageView && w.drawable != null))
        return idNames.mapNotNull { name ->
            val v = find(root, activity.resources.getIdentifier(name, "id", activity.packageName)) ?: return@mapNotNull "$name: not shown"
            val r = android.graphics.Rect()
            if (!v.getGlobalVisibleRect(r) || r.width() < v.width / 2 || r.height() < v.height / 2) return@mapNotNull "$name: not in the window"
            val over = order.drop(order.indexOf(v) + 1).firstOrNull { w ->
                val b = android.graphics.Rect()
                !within(v, w) && !within(w, v) && draws(w) && w.getGlobalVisibleRect(b) && b.contains(r.centerX(), r.centerY())
            } ?: return@mapNotNull null
            "$name: under " + runCatching { activity.resources.getResourceEntryName(over.id) }.getOrElse { over.javaClass.simpleName }
        }
    }

    private fun find(view: View, id: Int): View? {
        if (view.visibility != View.VISIBLE) return null
        if (view.id == id) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), id)?.let { return it }
        return null
    }

    fun shownFragments(activity: Activity): List<String> {
        fun walk(fm: androidx.fragment.app.FragmentManager): List<String> =
            fm.fragments.filter { it.isVisible && it.view?.getGlobalVisibleRect(android.graphics.Rect()) == true }.flatMap { listOf(it.javaClass.simpleName) + walk(it.childFragmentManager) }
        return walk((activity as FragmentActivity).supportFragmentManager)
    }

    fun destination(activity: Activity): String {
        val host = (activity as FragmentActivity).supportFragmentManager.fragments
            .filterIsInstance<NavHostFragment>().firstOrNull() ?: return "(no nav host)"
        val dest = host.navController.currentDestination ?: return "(none)"
        return activity.resources.getResourceEntryName(dest.id)
    }

    fun visibleTexts(view: View, out: MutableList<String> = mutableListOf()): List<String> {
        if (view.visibility != View.VISIBLE) return out
        if (view is TextView && view.text.isNotBlank()) out.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) visibleTexts(view.getChildAt(i), out)
        return out
    }

    fun screenshot(activity: Activity, name: String): File {
        val root = activity.window.decorView
        val w = root.width.takeIf { it > 0 } ?: 1080
        val h = root.height.takeIf { it > 0 } ?: 1920
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File(System.getProperty("app.screenshot.dir", "target/screenshots"), "$name.png")
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
