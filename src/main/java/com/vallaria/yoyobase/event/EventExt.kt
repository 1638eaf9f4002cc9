package com.vallaria.yoyobase.event

import org.greenrobot.eventbus.EventBus

/**
 * Posts the event to the default EventBus.
 */
fun postEvent(event: Any) {
    EventBus.getDefault().post(event)
}
