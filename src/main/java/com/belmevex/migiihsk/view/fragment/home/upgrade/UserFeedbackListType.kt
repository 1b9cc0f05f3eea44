/*
 * Gson type token for an ArrayList of nullable UserFeedBackObject.
 */
package com.belmevex.migiihsk.view.fragment.home.upgrade

import com.belmevex.migiihsk.model.user.UserFeedBackObject
import com.google.gson.reflect.TypeToken

class UserFeedbackListType : TypeToken<ArrayList<UserFeedBackObject?>>()
