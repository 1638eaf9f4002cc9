/*
 * Keeps a singleton in-memory catalogue of YoYoItemInfo keyed by plu, fills in missing pinyin from
 * item names, and hands the map to SearchManager for searching. addAll loads items asynchronously
 * and then rebuilds the search source. Single-item updates change only the map and do not call
 * initKeyPool.
 */
package cn.calmebex.yoyolib.utils

import cn.calmebex.yoyolib.core.aidl.YoYoItemInfo
import cn.calmebex.yoyolib.utils.Pinyin.PinYin4j
import com.vallaria.ui.mvvm.search.SearchManager
import com.vallaria.yoyobase.utils.ThreadManager
import com.vallaria.yoyobase.utils.ext.getOrEmpty
import java.util.concurrent.ConcurrentHashMap

class DictionaryUtil private constructor() {
    /**
     * A ConcurrentHashMap is used so that addAll's background writes can run alongside reads from
     * other threads. A later item with the same plu replaces the earlier one.
     */
    private val map: MutableMap<String, YoYoItemInfo> = ConcurrentHashMap()
    /**
     * Zero or a negative value means search results are not limited.
     */
    private var searchSize = -1
    private val pinYin4j = PinYin4j()

    companion object {
        @Volatile
        private var instance: DictionaryUtil? = null

        // Double-checked locking on the volatile field means only one instance is created across
        // threads.
        @JvmStatic
        fun getInstance(): DictionaryUtil {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) instance = DictionaryUtil()
                }
            }
            return instance!!
        }
    }


    fun setSearchSize(size: Int) {
        searchSize = size
    }

    val allItemInfo: Map<String, YoYoItemInfo> get() = map


    /**
     * Returns at once; the map and search source are updated later on the executor, so callers
     * reading right after may not see the new items. A null or empty list still triggers
     * initKeyPool.
     */
    fun addAll(list: List<YoYoItemInfo>?) {
        ThreadManager.executorService.execute {
            if (list != null && list.isNotEmpty()) list.forEach { info ->
                map[info.plu] = info
                // Pinyin is generated only when it is missing and a name exists, and it is written
                // back into the item object itself.
                if (info.pinyin.getOrEmpty().isEmpty() && info.itemName.isNotEmpty())
                    info.pinyin = pinYin4j.getPinyinSplitWithDot(info.itemName)
            }
            initKeyPool()
        }
    }

    fun updateItem(info: YoYoItemInfo?) {
        info?.let { item ->
            map[item.plu] = item
            if (item.pinyin.getOrEmpty().isEmpty() && item.itemName.isNotEmpty())
                item.pinyin = pinYin4j.getPinyinSplitWithDot(item.itemName)
        }
    }

    fun updateItemNoPinyin(info: YoYoItemInfo?) {
        info?.let { item ->
            map[item.plu] = item
        }
    }


    fun initKeyPool() {
        SearchManager.getInstance().initSource(map)
    }


    fun getItemsBySearch(key: String): List<YoYoItemInfo> {
        var list = SearchManager.getInstance().searchKey(key)
        // For example, a searchSize of 10 with 25 matches returns the first 10 as a subList view,
        // while 4 matches are returned unchanged.
        if (searchSize > 0) list = list.subList(0, list.size.coerceAtMost(searchSize))
        return list
    }

    fun getWxItemsBySearch(key: String): List<YoYoItemInfo> {
        return SearchManager.getInstance().getWxItemsBySearch(key)
    }


    fun findItemInfoByPlu(plu: String): YoYoItemInfo? {
        if (map.isEmpty()) return null
        return map[plu]
    }

    fun removeData(plu: String) {
        map.remove(plu)
    }

    /**
     * Unlike removeData(plu), this also removes the items from SearchManager before dropping them
     * from the map.
     */
    fun removeData(list: List<YoYoItemInfo>) {
        SearchManager.getInstance().removeYoYoItemInfoList(list)
        list.forEach {
            removeData(it.plu)
        }
    }

    fun getTransDataSize(): Int = map.size

    /**
     * Clears only the map; SearchManager is not called.
     */
    fun clean() {
        map.clear()
    }
}
