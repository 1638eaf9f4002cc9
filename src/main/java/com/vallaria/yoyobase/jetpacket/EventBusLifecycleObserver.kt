/*
 * Ties an EventBus subscriber to a lifecycle through the two annotated callbacks, so the owner
 * needs no register or unregister calls of its own.
 */
package com.vallaria.yoyobase.jetpacket

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.OnLifecycleEvent
import org.greenrobot.eventbus.EventBus

/**
 * Registers the subscriber with EventBus while its owner lives: from ON_CREATE to ON_DESTROY.
 */
class EventBusLifecycleObserver(private val subscriber: Any) : LifecycleObserver {

    /**
     * Fires once per owner creation; the owner adds this observer to its lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun register() {
        // EventBus throws on a second register of the same subscriber, so the check avoids that.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun unregister() {
        // Runs at destroy, so no events reach the subscriber after its owner ends.
        EventBus.getDefault().unregister(subscriber)
    }
}
