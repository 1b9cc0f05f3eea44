/*
 * Keeps the generic list type at runtime so Gson can deserialize feedback arrays.
 */
package com.belmevex.migiihsk.view.fragment.home.upgrade

import com.belmevex.migiihsk.model.user.UserFeedBackObject
import com.google.gson.reflect.TypeToken

class FeedbackListType :
    TypeToken<ArrayList<UserFeedBackObject>>()
