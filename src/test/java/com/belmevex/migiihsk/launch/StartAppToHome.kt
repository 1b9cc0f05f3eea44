package com.belmevex.migiihsk.launch

import android.view.View
import android.view.ViewGroup
import com.belmevex.migiihsk.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Like StartApp, then walks a first run the way a user does: onboarding 1 (start, no reminder),
 * onboarding 2 (skip sign-up), level choice (HSK 1), and prints each screen it reaches.
 * Run by name: `mvn -o test -Dtest=StartAppToHome` (matches surefire's StartApp* exclude).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartAppToHome {
    @Test
    fun walkToHome() {
        val activity = AppRunner.launch()
        AppRunner.settle(System.getProperty("settle.seconds", "10").toLong())
        report(activity, "start")
        for (id in listOf(R.id.btn_start, R.id.btn_no, R.id.btn_skip, R.id.btn_hsk_1)) {
            val view = find(activity.window.decorView, id)
            println("== click " + activity.resources.getResourceEntryName(id) + (if (view == null) ": not shown" else ""))
            view?.performClick()
            AppRunner.settle(5)
            report(activity, activity.resources.getResourceEntryName(id))
        }
        AppRunner.server?.stop()
    }

    private fun report(activity: android.app.Activity, name: String) {
        println("== destination: " + AppRunner.destination(activity))
        println("== visible texts:")
        AppRunner.visibleTexts(activity.window.decorView).forEach { println("   $it") }
        println("== screenshot: " + AppRunner.screenshot(activity, "walk-$name").absolutePath)
    }

    private fun find(view: View, id: Int): View? {
        if (view.visibility != View.VISIBLE) return null
        if (view.id == id) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), id)?.let { return it }
        return null
    }
}
