/*
 * Relays the outcome of a Retrofit request for a DataStatusWordObject to onPost, if one was given.
 * A present body is forwarded, and every other result, including failures, becomes null.
 */
package com.belmevex.migiihsk.viewmodel.utils.api

import com.belmevex.migiihsk.model.chinese_letters.DataStatusWordObject
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class TheoryNotebookCallback(private val onPost: ObjectCallback<in DataStatusWordObject>?) :
    Callback<DataStatusWordObject?> {

    override fun onResponse(
        call: Call<DataStatusWordObject?>,
        response: Response<DataStatusWordObject?>
    ) {
        if (response.body() != null) {
            if (onPost != null) onPost.execute(response.body())
        } else {
            if (onPost != null) onPost.execute(null)
        }
    }

    override fun onFailure(call: Call<DataStatusWordObject?>, t: Throwable) {
        // The Throwable is discarded, so a network error looks like an HTTP error to the listener.
        if (onPost != null) onPost.execute(null)
    }

}
