/*
 * Handles the reply of a saved-question sync. On success it stores listQuesSaved in the persisted
 * dataSyncUser and calls setTypeSaved(1); otherwise it rolls listQuesSaved back to the persisted
 * list.
 */
package com.belmevex.migiihsk.view.fragment.exam

import com.belmevex.migiihsk.viewmodel.listener.StringCallback

class ListQuesSaveCallback(private val fragment: ExamTestFragment) : StringCallback {
    override fun execute(string: String?) {
        if(string != null && string.contains("Success")){
            // apply changes the object that was read, and the assignment passes it back through
            // the setter.
            fragment.preferenceHelper.dataSyncUser = fragment.preferenceHelper.dataSyncUser.apply {
                listQuestion = fragment.listQuesSaved
            }
            fragment.viewModel.setTypeSaved(1)
        }else{
            fragment.listQuesSaved = fragment.preferenceHelper.dataSyncUser.listQuestion
        }
    }

}
