/*
 * Drives the goods management screen against twelve transferred items with PLUs 2001 to 2012. It
 * covers paging in tens, search by PLU fragment or name character, locking and removing checked
 * rows through the confirm dialog, and opening the learn screen from a row. setUp inits the SDK
 * and transfers the goods only while the companion flag is false. The test that changes stored
 * goods transfers the full list again in a finally block, so other tests still find all twelve
 * unlocked.
 */
package jobs.screens

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import cn.calmebex.yoyolib.R
import cn.calmebex.yoyolib.utils.DictionaryUtil
import com.vallaria.ui.mvvm.goods.CommodityManagementActivity
import com.vallaria.ui.mvvm.learn.LearnActivity
import com.vallaria.yoyodata.constants.Constant
import jobs.screens.Screens.confirm
import jobs.screens.Screens.open
import jobs.screens.Screens.row
import jobs.screens.Screens.tap
import jobs.screens.Screens.toast
import jobs.screens.Screens.v
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import testsupport.Sdk
import java.io.File

/** The goods screen. */
@RunWith(RobolectricTestRunner::class)
class GoodsScreenTest {
    companion object {
        var ready = false
        /**
         * The PLU is 2001 plus the index, so the four names holding 瓜 are 2003, 2004, 2009 and
         * 2010, and 青椒 is 2012.
         */
        val names = listOf("苹果", "香蕉", "西瓜", "黄瓜", "土豆", "白菜", "芹菜", "茄子", "南瓜", "冬瓜", "菠菜", "青椒")
    }

    @Before
    fun setUp() {
        if (!ready) {
            Sdk.init()
            Screens.transfer(goods())
        }
        ready = true
    }

    /** The goods as transferred: on sale, not locked. */
    private fun goods() = names.mapIndexed { i, name -> Screens.item("${2001 + i}", name, lock = 0).apply { isOn = 1 } }

    private fun CommodityManagementActivity.list() = v<RecyclerView>(R.id.rvList)
    /**
     * Lays the list out again on each call, so it reads the PLUs of the page the adapter currently
     * shows, not the whole dictionary.
     */
    private fun CommodityManagementActivity.plus() =
        (0 until list().adapter!!.itemCount).map { list().row(it).findViewById<TextView>(R.id.tvPlu).text.toString() }
    private fun CommodityManagementActivity.search(key: String) {
        v<EditText>(R.id.etKey).setText(key)
        tap(v(R.id.tvSearch))
    }

    @Test
    fun pagesOfTenAndSearch() {
        val a = open(CommodityManagementActivity::class.java)
        // Twelve items at ten per page: the first page holds 2001 to 2010.
        assertEquals((2001..2010).map { "$it" }, a.plus())
        val row = a.list().row(0)
        // Screens.item's default price of 1280 shows as 12.80 per kg, and the goods were
        // transferred with lock 0 and on 1.
        assertEquals(listOf("苹果", "12.80元/kg", "在售中", "未学习"),
            listOf(R.id.tvName, R.id.tvPrice, R.id.tvStatus, R.id.tvStudyStatus).map { row.findViewById<TextView>(it).text.toString() })
        assertEquals("第1-10条/总共12条", a.v<TextView>(R.id.tvPageSize).text.toString())

        val pages = a.v<ViewGroup>(R.id.pageView)
        // The last child of the pager goes to the next page, which holds only the 11th and 12th
        // items.
        tap(pages.getChildAt(pages.childCount - 1))
        assertEquals(listOf("2011", "2012"), a.plus())
        assertEquals("第11-12条/总共12条", a.v<TextView>(R.id.tvPageSize).text.toString())

        a.search("201")
        // A PLU search matches anywhere in the code: 2010, 2011 and 2012 contain "201", while 2001
        // to 2009 do not.
        assertEquals(listOf("2010", "2011", "2012"), a.plus())
        a.search("瓜")
        // Sorted, because the order of name matches is not part of the rule being checked.
        assertEquals(listOf("2003", "2004", "2009", "2010"), a.plus().sorted())
        a.search("zzz")
        assertEquals("暂无数据", toast())
        assertEquals(emptyList<String>(), a.plus())
        // An empty key brings back the full list, starting at its first page of ten.
        a.search("")
        assertEquals(10, a.list().adapter!!.itemCount)
    }

    @Test
    fun lockAndRemoveCheckedGoods() {
        // Built through a controller instead of open, so the test can pause and resume it.
        val screen = Robolectric.buildActivity(CommodityManagementActivity::class.java).setup()
        try {
            lockAndRemove(screen)
        } finally {
            // Restores 2001 unlocked and 2002 present for the other tests, even when an assertion
            // fails.
            Screens.transfer(goods())
        }
    }

    private fun lockAndRemove(screen: ActivityController<CommodityManagementActivity>) {
        val a = screen.get()
        // With nothing checked, lock only shows a toast and opens no dialog.
        tap(a.v(R.id.tvLock))
        assertEquals("请选择商品再操作", toast())

        tap(a.list().row(0).findViewById(R.id.ivCheck))
        tap(a.v(R.id.tvLock))
        a.confirm("DlgGoodsConfirm")
        assertEquals("操作成功", toast())
        val locked = DictionaryUtil.getInstance().findItemInfoByPlu("2001")!!
        // Locking sets isLock to 1 and takes the item off sale (isOn 0).
        assertEquals(1 to 0, locked.isLock to locked.isOn)
        assertEquals("已锁定", a.list().row(0).findViewById<TextView>(R.id.tvStatus).text.toString())

        screen.pause()
        // In a data file line the PLU is field 1 and the lock and on flags are fields 7 and 8, as
        // in "RedApple,1001,1001,1280,0,0,null,0,1,".
        fun stored() = File(Constant.getDataPath()).takeIf { it.isFile }?.readLines()?.map { it.split(",") }?.find { it[1] == "2001" }
        Sdk.await { stored()?.let { it[7] to it[8] } == ("1" to "0") }

        screen.resume()
        tap(a.list().row(1).findViewById(R.id.ivCheck))
        tap(a.v(R.id.tvRemove))
        a.confirm("DlgGoodsConfirm")
        // Removing 2002 leaves 11 items, so the first page becomes 2001 followed by 2003 to 2011.
        Sdk.await { a.v<TextView>(R.id.tvPageSize).text.toString() == "第1-10条/总共11条" }
        assertNull(DictionaryUtil.getInstance().findItemInfoByPlu("2002"))
        assertEquals(listOf("2001") + (2003..2011).map { "$it" }, a.plus())
        assertEquals(emptyList<Any>(), DictionaryUtil.getInstance().getItemsBySearch("2002"))
    }

    @Test
    fun startLearningAnItemThenLeave() {
        val a = open(CommodityManagementActivity::class.java)
        // Row 2 of the first page is 西瓜, PLU 2003; the next line reads the intent the screen
        // started.
        tap(a.list().row(2).findViewById(R.id.tvStartStudy))
        val intent = shadowOf(a).nextStartedActivity
        assertEquals(LearnActivity::class.java.name, intent.component!!.className)
        val learn = open(LearnActivity::class.java, intent)
        assertEquals("2003", learn.v<TextView>(R.id.itemCode).text.toString())
        assertEquals("西瓜", learn.v<TextView>(R.id.itemNameTv).text.toString())
        assertEquals("返 回", learn.v<TextView>(R.id.backBtn).text.toString())

        // tvBack finishes the management screen itself, even after the learn screen was opened
        // from it.
        tap(a.v(R.id.tvBack))
        assertTrue(a.isFinishing)
    }
}
