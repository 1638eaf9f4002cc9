/*
 * An on-screen letter-and-digit keyboard whose key presses build a search string in tvInput and
 * broadcast it on the event bus. Each letter or digit key appends one character to the current
 * text, and delete drops the last one. Both post the full resulting string as a MessageEvent. The
 * fragment also subscribes to the bus: a MessageEvent replaces the shown text, and EventMessage
 * types clear the input, append an injected string, or show or hide the digit row. Views are wired
 * only when LazyFragment calls lazyInit, and the saved uiType decides which control set is shown.
 */
package com.vallaria.ui.mvvm.search

import android.text.Editable
import cn.calmebex.yoyolib.R
import cn.calmebex.yoyolib.databinding.SdkYoyolibFragmentSearchPinyinHomeBinding
import com.vallaria.ui.mvvm.setting.LazyFragment
import com.vallaria.ui.view.EditDelText
import com.vallaria.yoyobase.delegate.FragmentViewBindingDelegate
import com.vallaria.yoyobase.event.postEvent
import com.vallaria.yoyobase.utils.ext.empty
import com.vallaria.yoyobase.utils.ext.gone
import com.vallaria.yoyobase.utils.ext.setOnDebouncedClickListener
import com.vallaria.yoyobase.utils.ext.visible
import com.vallaria.yoyodata.event.EventMessage
import com.vallaria.yoyodata.event.EventMessage.EventMessageType
import com.vallaria.yoyodata.event.MessageEvent
import com.vallaria.yoyodata.sp.SharedRecordUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SCPinyinHomeFragment : LazyFragment(R.layout.sdk_yoyolib_fragment_search_pinyin_home) {
    private var key: String = ""
    /**
     * Holds the last full string built by setInput, which is the same value that was shown and
     * posted.
     */
    private var searchInput: String = ""
    private var editNumInputPin: EditDelText? = null
    private val binding by FragmentViewBindingDelegate(SdkYoyolibFragmentSearchPinyinHomeBinding::class.java, this)

    override fun useEventBus(): Boolean {
        return true
    }


    /**
     * binding is first used inside initView, so the click listeners exist only after this call.
     */
    override fun lazyInit() {
        initView()
    }

    /**
     * Unlike the key handlers, this posts no MessageEvent, so subscribers are not told the text
     * was emptied.
     */
    private fun clearInput() {
        key = String.empty()
        binding.tvInput.text =
            Editable.Factory.getInstance().newEditable(String.empty())
    }

    private fun initView() {
        with(binding) {
            // A uiType above 1 (for example 2) shows the tab button and result area and hides
            // delete. A uiType of 0, 1 or below does the reverse.
            if ((SharedRecordUtil.getInstance().uiType > 0) && (SharedRecordUtil.getInstance().uiType != 1)) {
                rightTabImageViewButton.visible()
                clResult.visible()
                btDel.gone()
            } else {
                rightTabImageViewButton.gone()
                clResult.gone()
                btDel.visible()
            }
            // Asks the search screen to switch to tab position 0. The listener is set even when
            // the button is hidden.
            rightTabImageViewButton.setOnDebouncedClickListener {
                val messageEvent = EventMessage()
                messageEvent.type = EventMessageType.EventMessageSearchChangeTab.ordinal
                messageEvent.position = 0
                postEvent(messageEvent)
            }
            bt1.setOnDebouncedClickListener { setInput("1") }
            bt2.setOnDebouncedClickListener { setInput("2") }
            bt3.setOnDebouncedClickListener { setInput("3") }
            bt4.setOnDebouncedClickListener { setInput("4") }
            bt5.setOnDebouncedClickListener { setInput("5") }
            bt6.setOnDebouncedClickListener { setInput("6") }
            bt7.setOnDebouncedClickListener { setInput("7") }
            bt8.setOnDebouncedClickListener { setInput("8") }
            bt9.setOnDebouncedClickListener { setInput("9") }
            bt0.setOnDebouncedClickListener { setInput("0") }
            btq.setOnDebouncedClickListener { setInput("q") }
            btw.setOnDebouncedClickListener { setInput("w") }
            bte.setOnDebouncedClickListener { setInput("e") }
            btr.setOnDebouncedClickListener { setInput("r") }
            btt.setOnDebouncedClickListener { setInput("t") }
            bty.setOnDebouncedClickListener { setInput("y") }
            btu.setOnDebouncedClickListener { setInput("u") }
            bti.setOnDebouncedClickListener { setInput("i") }
            bto.setOnDebouncedClickListener { setInput("o") }
            btp.setOnDebouncedClickListener { setInput("p") }
            bta.setOnDebouncedClickListener { setInput("a") }
            bts.setOnDebouncedClickListener { setInput("s") }
            btd.setOnDebouncedClickListener { setInput("d") }
            btf.setOnDebouncedClickListener { setInput("f") }
            btg.setOnDebouncedClickListener { setInput("g") }
            bth.setOnDebouncedClickListener { setInput("h") }
            btj.setOnDebouncedClickListener { setInput("j") }
            btk.setOnDebouncedClickListener { setInput("k") }
            btl.setOnDebouncedClickListener { setInput("l") }
            btz.setOnDebouncedClickListener { setInput("z") }
            btx.setOnDebouncedClickListener { setInput("x") }
            btc.setOnDebouncedClickListener { setInput("c") }
            btv.setOnDebouncedClickListener { setInput("v") }
            btb.setOnDebouncedClickListener { setInput("b") }
            btn.setOnDebouncedClickListener { setInput("n") }
            btm.setOnDebouncedClickListener { setInput("m") }
            btDel.setOnDebouncedClickListener {
                // The text is trimmed before the last character is cut. For example, "ab " becomes
                // "ab", then "a". Empty text does nothing and posts nothing.
                val value = tvInput.text.toString().trim()
                if (value.length > 0) {
                    value.substring(0, value.length - 1).let {
                        tvInput.text = it
                        postEvent(MessageEvent(it))
                    }
                }
            }
        }
    }

    /**
     * The new string is built from the view's current text, not from searchInput. Text set by
     * messageEvent or clearInput is therefore the base for the next key. For example, "ni" plus
     * "h" gives "nih".
     */
    private fun setInput(s: String) {
        searchInput = binding.tvInput.text.toString().trim() + s
        binding.tvInput.text = searchInput
        postEvent(MessageEvent(searchInput))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun messageEvent(event: MessageEvent) {
        // Replaces the shown text wholesale. Because this fragment also posts MessageEvent, its
        // own posts arrive here too and rewrite the same string.
        binding.tvInput.text = event.search
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleDataChanged(message: EventMessage) {
        when (message.type) {
            EventMessageType.EventMessageSearchClearInput.ordinal -> {
                clearInput()
            }

            EventMessageType.EventMessageSetPinyinInput.ordinal -> {
                // The injected text is appended to whatever is already shown rather than replacing
                // it, and it is also posted. key is set only afterwards.
                setInput(message.message)
                key = message.message
            }

            EventMessageType.EventMessageNONumberInput.ordinal -> {
                // Only the digit row is hidden, and the letter keys stay usable.
                binding.llNum.gone()
            }

            EventMessageType.EventMessageNumberInput.ordinal -> {
                binding.llNum.visible()
            }
        }
    }
}
