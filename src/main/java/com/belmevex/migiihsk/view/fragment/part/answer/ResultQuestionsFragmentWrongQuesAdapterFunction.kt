/*
 * Wraps ResultQuestionsFragment.callbackItemWrongQues as a function taking one nullable Int, with
 * the fragment bound as receiver, so it fits anywhere (Int?) -> Unit is expected.
 */
package com.belmevex.migiihsk.view.fragment.part.answer

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.functions.Function1
import kotlin.Unit

internal class ResultQuestionsFragmentWrongQuesAdapterFunction(private val fragment: ResultQuestionsFragment) :
    FunctionReferenceImpl(1, fragment, ResultQuestionsFragment::class.java, "callbackItemWrongQues", "callbackItemWrongQues(Ljava/lang/Integer;)V", 0), Function1<Int?, Unit> {
    override fun invoke(p1: Int?) {
        // Passes the value through unchanged, including null.
        fragment.callbackItemWrongQues(p1)
    }
}
