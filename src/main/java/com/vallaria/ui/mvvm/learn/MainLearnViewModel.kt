/*
 * Exposes the learn screen's search keyword as observable, mutable LiveData.
 */
package com.vallaria.ui.mvvm.learn

import android.arch.lifecycle.MutableLiveData
import com.vallaria.yoyobase.jetpacket.BaseViewModel

class MainLearnViewModel : BaseViewModel() {

    val searchKey = MutableLiveData<String>()
}
