/*
 * Both methods lock on this object, so concurrent first calls create just one Transliterator. It
 * has an empty dictionary, so its readings come from ICU alone.
 */
package com.belmevex.migiihsk.viewmodel.utils.chinese_segment.utilities

import android.content.Context
import com.belmevex.migiihsk.viewmodel.utils.chinese_segment.translator.Transliterator

/**
 * Holds the app's single Transliterator. initialize() creates it once; both the field and the
 * getter give the same instance.
 */
object Globals {
    @JvmField
    var transliterator: Transliterator? = null

    @Synchronized
    fun initialize(context: Context?) {
        if (transliterator == null) transliterator = Transliterator()
    }

    /** The shared Transliterator, created on first use if initialize() was not called. */
    @Synchronized
    fun getTransliterator(): Transliterator {
        // Stores the new instance so that later callers, and readers of the field, get the same
        // one.
        return transliterator ?: Transliterator().also { transliterator = it }
    }
}
