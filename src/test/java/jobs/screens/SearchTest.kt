/*
 * Checks DictionaryUtil's searches on four added items, and the two pinyin keypad fragments
 * embedded in a bare FragmentActivity host. The home keypad posts each change of its input as a
 * MessageEvent, and an EventMessageSearchClearInput event clears that input. The learn keypad
 * writes into MainLearnViewModel's searchKey, taken from the activity's view model store, and
 * stops observing it once the fragment is removed.
 */
package jobs.screens

import android.arch.lifecycle.ViewModelProvider
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.TextView
import cn.calmebex.yoyolib.R
import cn.calmebex.yoyolib.utils.DictionaryUtil
import com.vallaria.ui.mvvm.learn.MainLearnViewModel
import com.vallaria.ui.mvvm.search.SCPinyinHomeFragment
import com.vallaria.ui.mvvm.search.SCPinyinLearnFragment
import com.vallaria.ui.mvvm.search.SearchManager
import com.vallaria.ui.view.EditDelText
import com.vallaria.yoyobase.event.postEvent
import com.vallaria.yoyodata.event.EventMessage
import com.vallaria.yoyodata.event.MessageEvent
import jobs.screens.Screens.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.Sdk

/** A host screen that embeds the SDK's keypads. */
class KeypadHost : FragmentActivity()

/** Dictionary search and lookup, and the pinyin keypads. */
@RunWith(RobolectricTestRunner::class)
class SearchTest {
    @Test
    fun bucketSearchAndLookup() {
        val dictionary = DictionaryUtil.getInstance()
        dictionary.addAll(listOf(Screens.item("1201", "苹果"), Screens.item("3125", "香蕉"), Screens.item("4100", "西红柿"),
            Screens.item("5000", "黄瓜")))
        // The search index fills after addAll returns, so the test waits until both a digit and a
        // letter lookup find something.
        Sdk.await { dictionary.getItemsBySearch("1").isNotEmpty() && dictionary.getItemsBySearch("g").isNotEmpty() }
        fun plus(found: List<cn.calmebex.yoyolib.core.aidl.YoYoItemInfo>) = found.map { it.plu }

        // A digit search matches anywhere in the PLU: 1201, 3125 and 4100 contain "1", and 5000
        // does not.
        assertEquals(listOf("1201", "3125", "4100"), plus(dictionary.getItemsBySearch("1")))
        assertEquals(listOf("1201", "3125"), plus(dictionary.getItemsBySearch("12")))
        // Letters match the names' pinyin: 苹果 (ping guo) and 黄瓜 (huang gua) contain "gu".
        assertEquals(listOf("1201", "5000"), plus(dictionary.getItemsBySearch("gu")))
        // SearchManager matches a single letter anywhere in the pinyin, so "g" also finds 香蕉
        // (xiang) and 西红柿 (hong).
        assertEquals(listOf("1201", "3125", "4100", "5000"), plus(SearchManager.getInstance().searchKey("g")))
        // The Wx search matches PLU fragments and Chinese characters, and returns nothing for an
        // empty key or the upper-case letter G.
        assertEquals(listOf("1201", "3125"), plus(dictionary.getWxItemsBySearch("12")))
        assertEquals(listOf("5000"), plus(dictionary.getWxItemsBySearch("黄")))
        assertEquals(emptyList<String>(), plus(dictionary.getWxItemsBySearch("")))
        assertEquals(emptyList<String>(), plus(dictionary.getWxItemsBySearch("G")))
        // Unlike the Wx search, getItemsBySearch fails on an empty key instead of returning an
        // empty list.
        assertEquals(true, runCatching { dictionary.getItemsBySearch("") }.isFailure)
        assertEquals("香蕉", dictionary.findItemInfoByPlu("3125")!!.itemName)
        // Lookup needs the whole PLU: the prefix "31" finds nothing.
        assertNull(dictionary.findItemInfoByPlu("31"))

        // removeData takes the item out of both the digit search and the PLU lookup.
        dictionary.removeData(listOf(dictionary.findItemInfoByPlu("4100")!!))
        assertEquals(listOf("1201", "3125"), plus(dictionary.getItemsBySearch("1")))
        assertNull(dictionary.findItemInfoByPlu("4100"))
    }

    /** Adds the fragment hidden, as a host with tabs does, and then shows it. */
    private fun <T : Fragment> embed(fragment: T): T {
        val host = Robolectric.buildActivity(KeypadHost::class.java).setup().get()
        // Added hidden and then shown in two separate commits, so the fragment goes through a hide
        // and a show, as in a tabbed host.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).hide(fragment).commitNow()
        host.supportFragmentManager.beginTransaction().show(fragment).commitNow()
        Screens.idle()
        return fragment
    }

    /**
     * Goes through Screens.tap, so each key press waits past the previous press's debounce.
     */
    private fun Fragment.key(id: Int) = tap(view!!.findViewById<View>(id))

    @Test
    fun keypadsPostTheSearchInput() {
        val events = Sdk.Events()
        val home = embed(SCPinyinHomeFragment())
        val input = home.view!!.findViewById<TextView>(R.id.tv_input)
        home.key(R.id.bt_1)
        home.key(R.id.btp)
        assertEquals("1p", input.text.toString())
        home.key(R.id.btDel)
        assertEquals("1", input.text.toString())
        home.key(R.id.btDel)
        assertEquals("", input.text.toString())
        // One MessageEvent for each change, the deletions back to empty included.
        assertEquals(listOf("1", "1p", "1", ""), events.all.filterIsInstance<MessageEvent>().map { it.search })
        home.key(R.id.bt_1)
        // The input holds "1" when the clear event is posted, so the empty text shows the event
        // was handled.
        postEvent(EventMessage().apply { type = EventMessage.EventMessageType.EventMessageSearchClearInput.ordinal })
        assertEquals("", input.text.toString())
        val field = home.view!!.findViewById<EditDelText>(R.id.editNumInputPin)
        field.setText("1")
        // Index 2 is the end drawable, where EditDelText would show its clear icon.
        assertNull(field.compoundDrawables[2]) // no clear icon without focus

        val learn = embed(SCPinyinLearnFragment())
        // Taken from the activity's store, so it is the same MainLearnViewModel the fragment
        // writes its key into.
        val key = ViewModelProvider(learn.activity!!, ViewModelProvider.NewInstanceFactory())[MainLearnViewModel::class.java].searchKey
        learn.key(R.id.bt_2)
        learn.key(R.id.btq)
        assertEquals("2q", key.value)
        learn.key(R.id.btDel)
        assertEquals("2", key.value)
        learn.key(R.id.btDel)
        assertEquals("", key.value)
        learn.fragmentManager!!.beginTransaction().remove(learn).commitNow()
        // Removing the fragment leaves searchKey with no observers, so the view model keeps no
        // reference to it.
        assertFalse(key.hasObservers())
    }
}
