/*
 * Gson type token for a nullable ArrayList of nullable ObjectNotifyExamOnline entries.
 */
package com.belmevex.migiihsk.view.activity

import com.belmevex.migiihsk.model.exam_online.ObjectNotifyExamOnline
import com.google.gson.reflect.TypeToken

class NotifyExamOnlineListType : TypeToken<ArrayList<ObjectNotifyExamOnline?>?>()
