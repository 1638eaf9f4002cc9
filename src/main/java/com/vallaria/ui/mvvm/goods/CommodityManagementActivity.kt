/*
 * Shows the item dictionary as a paged, searchable list of ten rows per page, in which items can
 * be checked and then locked, removed, switched off or switched on after a confirmation dialog.
 * initView copies the dictionary into an unsorted initList and a plu-sorted allShopList. Paging,
 * search and each operation take a slice of allShopList through getPageData, then refresh the
 * header checkbox, the range text and the adapter. Lock, off and on changes go straight into the
 * dictionary and collect in updateMap, which syncSo sends through YoYoAidlUtil on a timer and on
 * pause. Removals are reported at once from a worker thread.
 */
package com.vallaria.ui.mvvm.goods

import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.ViewGroup
import cn.calmebex.yoyolib.R
import cn.calmebex.yoyolib.core.aidl.YoYoAidlUtil
import cn.calmebex.yoyolib.core.aidl.YoYoItemInfo
import cn.calmebex.yoyolib.databinding.SdkYoyolibActivityCommodityManagerBinding
import cn.calmebex.yoyolib.utils.DictionaryUtil
import com.blankj.utilcode.util.AdaptScreenUtils
import com.vallaria.base.AppActivity
import com.vallaria.ui.mvvm.goods.adapter.GoodsAdapter
import com.vallaria.ui.view.PageControlView
import com.vallaria.ui.view.dialog.DlgGoodsConfirm
import com.vallaria.yoyobase.delegate.ActivityViewBindingDelegate
import com.vallaria.yoyobase.event.postEvent
import com.vallaria.yoyobase.log.SLogUtils
import com.vallaria.yoyobase.utils.RxTimer
import com.vallaria.yoyobase.utils.ThreadManager
import com.vallaria.yoyobase.utils.ext.getDp
import com.vallaria.yoyobase.utils.ext.getOrDefault
import com.vallaria.yoyobase.utils.ext.getResColor
import com.vallaria.yoyobase.utils.ext.hideKeyboard
import com.vallaria.yoyobase.utils.ext.setOnDebouncedClickListener
import com.vallaria.yoyobase.utils.ext.shapeBackground
import com.vallaria.yoyobase.utils.ext.shortToast
import com.vallaria.yoyodata.event.EventMessage

class CommodityManagementActivity : AppActivity() {

    /**
     * Layout binding whose root setRootView returns; every view in this class is reached through
     * it.
     */
    private val binding: SdkYoyolibActivityCommodityManagerBinding by ActivityViewBindingDelegate(
        SdkYoyolibActivityCommodityManagerBinding::class.java
    )

    override fun setRootView(): ViewGroup {
        return binding.root
    }

    override fun getResources(): Resources {
        // Rescales the resources so the screen width counts as 1920 design units.
        return AdaptScreenUtils.adaptWidth(super.getResources(), 1920)
    }

    var goodsAdapter: GoodsAdapter? = null
    /**
     * One-based current page, read by getPageData callers, updateTotalView and updateCheckStatus;
     * a new search resets it to 1.
     */
    var page = 1
    val pageSize = 10
    /**
     * The list currently paged through: the plu-sorted dictionary or search results in their
     * returned order. Every page slice comes from it, and getPageData dereferences it with !!, so
     * initView must have run first.
     */
    var allShopList: MutableList<YoYoItemInfo>? = null
    /**
     * Every dictionary item in map iteration order; an empty search refills allShopList from it,
     * and removals take items out of it as well.
     */
    var initList: MutableList<YoYoItemInfo>? = null
    private var timer: RxTimer? = RxTimer()
    @Volatile
    private var isOperate = false
    /**
     * Items gathered by a remove operation; updateData clears it at the start of every call.
     */
    private val deleteList: MutableList<YoYoItemInfo> = ArrayList()
    /**
     * Pending lock, off and on changes keyed by plu, so repeated changes to one item keep only the
     * latest. Every access holds its lock, because syncSo reads it from the executor.
     */
    private val updateMap: MutableMap<String, YoYoItemInfo> = HashMap()


    override fun initView() {
        binding.tvPageNumber.shapeBackground(
            radius = 2.getDp().toFloat(),
            strokeColor = Color.parseColor("#26000000"),
            strokeWidth = 2.getDp()
        )
        binding.viewSearch.shapeBackground(
            radius = 2.getDp().toFloat(),
            strokeColor = binding.viewSearch.getResColor(R.color.sdk_yoyo_color_26000000),
            strokeWidth = 2.getDp()
        )

        val allItemInfo = DictionaryUtil.getInstance().allItemInfo
        allShopList = ArrayList()
        initList = ArrayList()
        // Every check flag starts false, and the same objects go into initList and then
        // allShopList, so a check set through a page slice is seen by both lists.
        allItemInfo.entries.forEach { entry ->
            entry.value.isCheck = false
            initList?.add(entry.value)
        }
        // sortedBy returns a new list, so initList keeps map order while allShopList gets plu
        // order.
        val list = (initList ?: emptyList()).sortedBy { it.plu }
        allShopList?.addAll(list)
        binding.rvList.layoutManager = LinearLayoutManager(this)
        // The adapter receives a plu-sorted copy of the current page.
        goodsAdapter = GoodsAdapter(this, getPageData(page).sortedBy { it.plu })
        updateTotalView()
        binding.rvList.adapter = goodsAdapter
        // Total pages is (size - 1) / pageSize + 1: 25 items give 24 / 10 + 1 = 3, 10 items give
        // 1, and 0 items give -1 / 10 + 1 = 1, because integer division truncates toward zero.
        binding.pageView.setTotalPage((allShopList?.size.getOrDefault() - 1) / pageSize + 1)
        binding.pageView.initPageComposite()
        setListener()

        countDown()
    }

    override fun onResume() {
        super.onResume()
        // Each resume rebuilds both lists, the adapter and the listeners from the dictionary, so
        // check marks are cleared and any search result is replaced by the full list, while page
        // keeps its value.
        initView()
    }

    private fun setListener() {
        binding.tvBack.setOnDebouncedClickListener {
            finish()
        }
        binding.pageView.setPageChangeListener(object : PageControlView.OnPageChangeListener {
            override fun pageChanged(pageControl: PageControlView?, selectedPage: Int) {
                page = selectedPage
                updateTotalView()
                // The header checkbox is recomputed from the new page before the rows are
                // replaced.
                updateCheckStatus(page)
                val s = binding.etKey.text.toString().trim()
                // With no keyword the page is shown in plu order; search results keep the order
                // they were returned in.
                if (s.trim().isEmpty()) {
                    goodsAdapter?.updateData(getPageData(page).sortedBy { it.plu })
                } else {
                    goodsAdapter?.updateData(getPageData(page))
                }
            }
        })

        goodsAdapter?.setOnChangeListener {
            binding.ivAllCheck.isChecked = it
        }
        binding.ivAllCheck.setOnDebouncedClickListener {
            // Toggles the current page only: if every row is checked all are unchecked, otherwise
            // all become checked. For 10 rows with 9 checked the count is 9 - 1 = 8, not 10, so
            // every row gets checked. An empty page counts as fully checked.
            val pageCheckList = getPageData(page)
            // equals the page size only when every item on the page is checked
            var number = 0
            for (yoYoItemInfo in pageCheckList) {
                if (yoYoItemInfo.isCheck) {
                    number += 1
                } else {
                    number -= 1
                }
            }
            if (number == pageCheckList.size) {
                binding.ivAllCheck.isChecked = false
                pageCheckList.forEach {
                    it.isCheck = false
                }
            } else {
                binding.ivAllCheck.isChecked = true
                pageCheckList.forEach {
                    it.isCheck = true
                }
            }
            // The slice holds the same objects as allShopList, so the flags set above persist
            // there; a fresh sorted slice goes to the adapter.
            goodsAdapter?.updateData(getPageData(page).sortedBy { it.plu })
        }

        binding.tvSearch.setOnDebouncedClickListener {
            val s = binding.etKey.text.toString().trim()
            // An empty keyword restores the list from initList, which is in map order rather than
            // plu order, so each page is then sorted only within itself.
            if (s.trim().isEmpty()) {
                allShopList?.clear()
                allShopList?.addAll(initList!!)
            } else {
                val itemsBySearch =
                    DictionaryUtil.getInstance().getWxItemsBySearch(s)
                allShopList?.clear()
                allShopList?.addAll(itemsBySearch)
            }
            // Paging restarts: total pages are recomputed and page 1 is selected, then the header
            // checkbox, range text and rows are refreshed in that order.
            binding.pageView.setTotalPage((allShopList?.size.getOrDefault() - 1) / pageSize + 1)
            binding.pageView.initPageComposite()
            page = 1
            binding.pageView.setSelectView(page)
            updateCheckStatus(page)
            updateTotalView()
            goodsAdapter?.updateData(if (s.isEmpty()) getPageData(page).sortedBy { it.plu } else getPageData(page))
            binding.tvSearch.hideKeyboard()
            // An empty result still leaves one page by the page formula, so a toast is the only
            // sign that nothing matched.
            if (allShopList?.size.getOrDefault() < 1) {
                "暂无数据".shortToast()
            }
        }

        binding.tvLock.setOnDebouncedClickListener {
            // Tags 1 to 4 select lock, remove, off and on; the dialog's confirm callback hands its
            // tag argument to updateData.
            updateDataDialog(1)
        }

        binding.tvRemove.setOnDebouncedClickListener {
            updateDataDialog(2)
        }

        binding.tvOff.setOnDebouncedClickListener {
            updateDataDialog(3)
        }

        binding.tvOn.setOnDebouncedClickListener {
            updateDataDialog(4)
        }
    }

    private fun updateDataDialog(tag: Int) {
        // Any checked item in allShopList counts, not only those on the shown page; with none
        // checked a toast is shown and no dialog opens.
        allShopList?.let {
            var isCheck = false
            for (yoYoItemInfo in it) {
                if (yoYoItemInfo.isCheck.getOrDefault()) {
                    isCheck = true
                    break
                }
            }
            if (!isCheck) {
                "请选择商品再操作".shortToast()
                return
            }

            DlgGoodsConfirm().apply {
                val bundle = Bundle()
                // The tag reaches the dialog through its arguments under the key "tag".
                bundle.putInt("tag", tag)
                arguments = bundle
                setMListener(object : DlgGoodsConfirm.GoodsConfirmListener {
                    override fun onEventConfirm(tag: Int) {
                        updateData(tag)
                        "操作成功".shortToast()
                    }
                })
            }.show(supportFragmentManager, "DlgGoodsConfirm")
        }
    }

    /**
     * Applies the tag to every checked item in allShopList across all pages: lock sets isLock 1
     * and isOn 0, off sets both to 0, and on sets isOn 1 and isLock 0. Each change is made on the
     * list item and on the dictionary entry found by plu, which is saved with updateItem. When no
     * entry is found, only the list item and updateMap change.
     */
    private fun updateData(tag: Int) {
        deleteList.clear()
        allShopList?.let {
            for (yoYoItemInfo in it) {
                if (yoYoItemInfo.isCheck) {
                    val itemInfo =
                        DictionaryUtil.getInstance().findItemInfoByPlu(yoYoItemInfo.plu)
                    when (tag) {
                        1 -> {
                            yoYoItemInfo.setIsLock(1)
                            yoYoItemInfo.setIsOn(0)
                            itemInfo?.let { info ->
                                info.setIsLock(1)
                                info.setIsOn(0)
                                DictionaryUtil.getInstance().updateItem(info)
                            }
                            // Queues the item for syncSo; the lock makes this wait while a sync is
                            // sending the map.
                            synchronized(updateMap) { updateMap[yoYoItemInfo.plu] = yoYoItemInfo }

                        }

                        2 -> {
                            updateTotalView()
                            // Removal only collects the item here; the work runs after the loop.
                            deleteList.add(yoYoItemInfo)

                        }

                        3 -> {
                            yoYoItemInfo.setIsLock(0)
                            yoYoItemInfo.setIsOn(0)
                            itemInfo?.let { info ->
                                info.setIsLock(0)
                                info.setIsOn(0)
                                DictionaryUtil.getInstance().updateItem(info)
                            }
                            synchronized(updateMap) { updateMap[yoYoItemInfo.plu] = yoYoItemInfo }
                        }

                        4 -> {
                            yoYoItemInfo.setIsOn(1)
                            yoYoItemInfo.setIsLock(0)
                            itemInfo?.let { info ->
                                info.setIsOn(1)
                                info.setIsLock(0)
                                DictionaryUtil.getInstance().updateItem(info)
                            }
                            synchronized(updateMap) { updateMap[yoYoItemInfo.plu] = yoYoItemInfo }
                        }
                    }
                    // Set for removals as well, so the next syncSo sends whatever updateMap holds
                    // at that time.
                    isOperate = true
                    // Unchecked so the next operation does not pick the item up again.
                    yoYoItemInfo.isCheck = false
                }
            }

        }
        // Removal runs on the executor with its own copy of deleteList, so a later updateData can
        // refill the field meanwhile. Items leave both lists on the main thread and the dictionary
        // here, the UI refresh is posted back to the main thread, and then updateSkuStatusMapRule
        // reports the removed items. The copy is emptied only on a 0 result.
        if (tag == 2) {
            val deleteList = ArrayList(deleteList)
            ThreadManager.getExecutorService().execute {
                runOnUiThread {
                    for (yoYoItemInfo in deleteList) {
                        allShopList?.remove(yoYoItemInfo)
                        initList?.remove(yoYoItemInfo)
                    }
                }
                DictionaryUtil.getInstance().removeData(deleteList)

                runOnUiThread {
                    updateCheckStatus(page)
                    updateTotalView()
                    // The page count follows the shorter list, but page is not changed, so if it
                    // now lies past the last page getPageData returns an empty slice.
                    binding.pageView.setTotalPage((allShopList!!.size - 1) / pageSize + 1)
                    binding.pageView.initPageComposite()
                    goodsAdapter?.updateData(getPageData(page).sortedBy { it.plu })
                }
                // Removed items are reported with code 2, the same number used as the remove tag.
                val status = YoYoAidlUtil.getInstance().updateSkuStatusMapRule(deleteList, 2)
                if (status == 0) {
                    deleteList.clear()
                }
            }
        } else {
            // Other operations refresh at once: rows first, then the header checkbox and the range
            // text.
            goodsAdapter?.updateData(getPageData(page).sortedBy { it.plu })
            updateCheckStatus(page)
            updateTotalView()
        }
    }

    /**
     * Checks the header box only when every row on the given page is checked: 10 of 10 checked
     * gives 10 == 10, while 9 checked gives 9 - 1 = 8. An empty page gives 0 == 0 and so shows as
     * checked.
     */
    fun updateCheckStatus(page: Int) {
        val pageCheckList = getPageData(page)
        var number = 0
        for (yoYoItemInfo in pageCheckList) {
            if (yoYoItemInfo.isCheck) {
                number += 1
            } else {
                number -= 1
            }
        }
        binding.ivAllCheck.isChecked = number == pageCheckList.size
    }

    /**
     * Writes the range text for the current page: with 25 items, page 2 gives rows 11-20 of 25,
     * and page 3, where 25 < 30, gives 21-25 of 25. An empty list gives 1-0 of 0.
     */
    fun updateTotalView() {
        if (allShopList?.size.getOrDefault() < page * pageSize) {
            binding.tvPageSize.text = String.format(
                "第%s-%s条/总共%s条",
                (page - 1) * pageSize + 1,
                allShopList?.size,
                allShopList?.size
            )
        } else {
            binding.tvPageSize.text = String.format(
                "第%s-%s条/总共%s条",
                (page - 1) * pageSize + 1,
                page * pageSize,
                allShopList?.size
            )
        }
    }

    /**
     * Copies the items at indices (page - 1) * pageSize up to page * pageSize and stops at the end
     * of allShopList: page 3 of 25 items yields indices 20 to 24, and a page past the end yields
     * an empty list. The returned list is new but holds the same item objects.
     */
    fun getPageData(page: Int): List<YoYoItemInfo> {
        val mList = ArrayList<YoYoItemInfo>()
        for (i in (page - 1) * pageSize until page * pageSize) {
            if (i >= allShopList!!.size) {
                break
            }
            mList.add(allShopList!![i])
        }
        return mList
    }

    // syncs pending changes every five minutes
    private fun countDown() {
        timer?.interval(300_000) {
            syncSo()
        }
    }

    /**
     * Runs on the executor. updateMap is cleared only when updateLocalDataSyncSo returns 0, but
     * isOperate is reset either way, so kept entries are sent again only after the next lock, off
     * or on operation sets it. updateData waits on the same lock, so a change made meanwhile is
     * neither lost nor cleared unsent.
     */
    private fun syncSo() {
        ThreadManager.getExecutorService().execute {
            try {
                if (isOperate) synchronized(updateMap) {
                    val status = YoYoAidlUtil.getInstance().updateLocalDataSyncSo(updateMap)
                    if (status == 0) {
                        updateMap.clear()
                    }
                    isOperate = false
                }
            } catch (e: Exception) {
                SLogUtils.e("syncSo:" + Log.getStackTraceString(e))
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Sends pending changes when the screen leaves the foreground; the work runs on the
        // executor.
        syncSo()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Posts an exit event with the message "manager", then cancels the periodic timer and
        // nulls the field.
        val message = EventMessage()
        message.type = EventMessage.EventMessageType.EM_EXIT_ACTIVITY.ordinal
        message.message = "manager"
        postEvent(message)
        timer?.cancel()
        timer = null
    }
}
