/*
 * Returns the given activity's ViewModelStore on each call, so ViewModels it creates are scoped to
 * that activity.
 */
package com.belmevex.migiihsk.view.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class MainActivityViewModelStoreProducer(private val activity: ComponentActivity) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }

}
