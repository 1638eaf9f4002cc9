/*
 * Because type stores an ordinal, reordering or inserting enum entries changes what stored values
 * mean. The default, -1, matches no entry.
 */
package com.vallaria.yoyodata.event

/**
 * 通用消息（EventBus），type 为 EventMessageType 的 ordinal
 */
class EventMessage {
    var type: Int = -1
    var message: String = ""
    var position: Int = 0

    enum class EventMessageType {
        EM_RESTART_CAMERA,
        EM_EXIT_ACTIVITY,
        EM_SO_SUCCESS,
        EventMessageSearchChangeTab,
        EventMessageSearchClearInput,
        EventMessageSetPinyinInput,
        EventMessageNONumberInput,
        EventMessageNumberInput
    }
}
