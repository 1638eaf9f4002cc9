package com.vallaria.yoyobase.jetpacket

import android.arch.lifecycle.ViewModel

/**
 * ViewModel base class of the SDK screens.
 */
open class BaseViewModel : ViewModel()
