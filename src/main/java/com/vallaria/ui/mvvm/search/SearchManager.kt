/*
 * Keeps an in-memory search index of items. initSource builds it with one bucket per digit 0-9 and
 * per lowercase letter a-z, each bucket holding the items whose plu or pinyin contains that
 * character. getWxItemsBySearch is the entry point: digit-only or letter-style input goes to
 * searchKey, which picks the bucket for the first character and filters it further, while other
 * text scans the dictionary's item names. The removal methods take items out of sourceMap's
 * buckets, so initSource must have run first for them to find anything. Three comparators rank
 * items by where a search key appears in the plu, the pinyin or the item name.
 */
package com.vallaria.ui.mvvm.search

import android.text.TextUtils
import android.util.Log
import cn.calmebex.yoyolib.core.aidl.YoYoItemInfo
import cn.calmebex.yoyolib.utils.DictionaryUtil
import cn.calmebex.yoyolib.utils.Pinyin.PinYin4j
import com.vallaria.yoyobase.log.SLogUtils
import com.vallaria.yoyobase.utils.ext.getOrEmpty
import java.util.Date
import java.util.TreeMap
import java.util.concurrent.ConcurrentHashMap
import java.util.regex.Pattern

/**
 * Des: 搜索管理类
 */

class SearchManager private constructor() {
    //SearchSourceData
    private val sourceMap = ConcurrentHashMap<String, List<YoYoItemInfo>>()

    /**
     * Ranks items by plu against a search key held in a field. initKey sets the key and returns
     * this same comparator, so every sort must call initKey first. Sorts with different keys that
     * share this instance see whichever key was set last.
     */
    private val sortWithNumComparator = object : Comparator<YoYoItemInfo> {
        private var key: String = ""
        fun initKey(key: String): Comparator<YoYoItemInfo> {
            this.key = key
            return this
        }
        override fun compare(o1: YoYoItemInfo?, o2: YoYoItemInfo?): Int {
            // If either item is null or has an empty plu, o1 sorts first, whatever the order of
            // the pair.
            if (o1 == null || o2 == null || o1.plu.isNullOrEmpty() || o2.plu.isNullOrEmpty()) return -1
            try {
                val plu1 = o1.plu
                val plu2 = o2.plu

                // When both plus start with the key, the shorter comes first and equal lengths go
                // by string order, so for key "12" plu "123" precedes "1205".
                if (plu1.startsWith(key) && plu2.startsWith(key)) {
                    return when {
                        plu1.length == plu2.length -> {
                            plu1.compareTo(plu2)
                        }
                        else -> plu1.length - plu2.length
                    }

                }
                // A plu starting with the key always ranks above one that does not.
                if (plu1.startsWith(key)
                        && !plu2.startsWith(key)) {
                    return -1
                } else if (!plu1.startsWith(key)
                        && plu2.startsWith(key)) {
                    return 1
                }
                if (plu1 == plu2) {
                    return try {
                        Integer.parseInt(o1.plu) - Integer.parseInt(o2.plu)
                    } catch (e: Exception) {
                        o1.plu.compareTo(o2.plu)
                    }
                }

                // Otherwise the earlier occurrence ranks first: for key "5", "153" (index 1)
                // precedes "3335" (index 3). A plu without the key has index -1 and so precedes
                // both.
                val index1 = plu1.indexOf(key)
                val index2 = plu2.indexOf(key)
                if (index1 == index2){
                    return if (plu1.length == plu2.length){
                        plu1.compareTo(plu2)
                    }else{
                        plu1.length - plu2.length
                    }
                }else{
                    return index1 - index2
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return -1
            }
        }
    }

    /**
     * Applies the same ranking to pinyin, using plu string order as the tie-break when two pinyin
     * strings are identical; the empty-plu guard still applies even though plu is not the main
     * sort field.
     */
    private val sortWithPinyinComparator = object : Comparator<YoYoItemInfo> {
        private var key: String = ""
        fun initKey(key: String): Comparator<YoYoItemInfo> {
            this.key = key
            return this
        }
        override fun compare(o1: YoYoItemInfo?, o2: YoYoItemInfo?): Int {
            if (o1 == null || o2 == null || o1.plu.isNullOrEmpty() || o2.plu.isNullOrEmpty()) return -1
            return try {
                val pinyin1 = o1.pinyin.getOrEmpty()
                val pinyin2 = o2.pinyin.getOrEmpty()

                when {
                    pinyin1.startsWith(key) && pinyin2.startsWith(key) -> {
                        when {
                            pinyin1 == pinyin2 -> {
                                o1.plu.compareTo(o2.plu)
                            }
                            pinyin1.length == pinyin2.length -> {
                                pinyin1.compareTo(pinyin2)
                            }
                            else -> pinyin1.length - pinyin2.length
                        }

                    }
                    pinyin1.startsWith(key) && !pinyin2.startsWith(key) -> -1
                    !pinyin1.startsWith(key) && pinyin2.startsWith(key) -> 1
                    // Identical pinyin that does not start with the key falls back to plu order
                    // before the index check.
                    pinyin1 == pinyin2 -> {
                        o1.plu.compareTo(o2.plu)
                    }
                    else -> {
                        val index1 = pinyin1.indexOf(key)
                        val index2 = pinyin2.indexOf(key)
                        when {
                            index1 == index2 -> {
                                if (pinyin1.length == pinyin2.length){
                                    pinyin1.compareTo(pinyin2)
                                }else{
                                    pinyin1.length - pinyin2.length
                                }
                            }
                            else -> index1 - index2
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                -1
            }
        }
    }

    /**
     * Applies the same scheme to itemName, except that identical names or names of equal length
     * are ordered by plu as integers, falling back to string order when a plu is not numeric. For
     * example, "9" precedes "12" numerically, but "A12" precedes "A9" as text.
     */
    private val sortWithChineseComparator = object : Comparator<YoYoItemInfo> {
        private var key: String = ""
        fun initKey(key: String): Comparator<YoYoItemInfo> {
            this.key = key
            return this
        }
        override fun compare(o1: YoYoItemInfo?, o2: YoYoItemInfo?): Int {
            if (o1 == null || o2 == null || o1.plu.isNullOrEmpty() || o2.plu.isNullOrEmpty()) return -1
            try {
                val name1 = o1.itemName
                val name2 = o2.itemName

                if (name1.startsWith(key) && name2.startsWith(key)) {
                    return when {
                        name1 == name2 -> {
                            try {
                                Integer.parseInt(o1.plu) - Integer.parseInt(o2.plu)
                            } catch (e: Exception) {
                                o1.plu.compareTo(o2.plu)
                            }
                        }
                        name1.length == name2.length -> {
                            try {
                                Integer.parseInt(o1.plu) - Integer.parseInt(o2.plu)
                            } catch (e: Exception) {
                                o1.plu.compareTo(o2.plu)
                            }
                        }
                        else -> name1.length - name2.length
                    }

                }
                if (name1.startsWith(key)
                        && !name2.startsWith(key)) {
                    return -1
                } else if (!name1.startsWith(key)
                        && name2.startsWith(key)) {
                    return 1
                }
                if (name1 == name2) {
                    return try {
                        Integer.parseInt(o1.plu) - Integer.parseInt(o2.plu)
                    } catch (e: Exception) {
                        o1.plu.compareTo(o2.plu)
                    }
                }

                val index1 = name1.indexOf(key)
                val index2 = name2.indexOf(key)
                if (index1 == index2){
                    if (name1.length == name2.length){
                        return try {
                            Integer.parseInt(o1.plu) - Integer.parseInt(o2.plu)
                        } catch (e: Exception) {
                            o1.plu.compareTo(o2.plu)
                        }
                    }else{
                        return name1.length - name2.length
                    }
                }else{
                    return index1 - index2
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return -1
            }
        }
    }

    companion object {
        /**
         * Returns the single instance, created when SearchManagerHolder is first accessed.
         */
        fun getInstance(): SearchManager = SearchManagerHolder.holder
    }
    /**
     * Rebuilds the index from map: each of the 36 buckets receives every item whose plu or pinyin
     * contains that bucket's character, so one item lands in many buckets. Items with null pinyin
     * are skipped even when their plu matches.
     */
    fun initSource(map: Map<String, YoYoItemInfo>){
        val startDateTime = Date().time
        initBaseMap()
        sourceMap.clear()
        for (item in baseMap) {
            val pinyin = item.key
            map.forEach() {
                val itemInfo = it.value
                if (itemInfo.pinyin != null) {
                    if (itemInfo.plu.getOrEmpty().contains(pinyin) || itemInfo.pinyin.getOrEmpty().contains(pinyin)) {
                        // Keyed by plu in a TreeMap, so a bucket keeps one item per plu (the last
                        // one seen) and lists them in plu string order. An item with plu "102" and
                        // pinyin "ab" lands in buckets "0", "1", "2", "a" and "b".
                        item.value[itemInfo.plu] = itemInfo
                    }
                }
            }
            val resultList = ArrayList<YoYoItemInfo>()
            item.value.forEach {
                resultList.add(it.value)
            }
            when (pinyin[0]) {
                in '0'..'9' -> {
                }
                else -> {
                }
            }
            // Replaces the bucket's previous list as a whole; this list is what searchKey reads.
            sourceMap[pinyin] = resultList
        }
        SLogUtils.i("获取key 耗时===  ${Date().time - startDateTime} ")
    }


    //BaseSearchKeyData
    private val baseMap = ConcurrentHashMap<String, TreeMap<String, YoYoItemInfo>>()
    /**
     * Creates empty buckets keyed "0" to "9" and "a" to "z" (i + 96 maps 1..26 to the character
     * codes of a..z), so uppercase keys have no bucket.
     */
    private fun initBaseMap() {
        baseMap.clear()
        for (i in 0..9) {
            baseMap[i.toString()] = TreeMap()
        }
        for (i in 1..26) {
            val key = ((i + 96).toChar()).toString()
            baseMap[key] = TreeMap()
        }
    }

    private object SearchManagerHolder{
        val holder = SearchManager()
    }

    /**
     * 通过首字母获取key，从而获取items
     */
    fun searchKey(key: String): List<YoYoItemInfo>{
        val startDateTime = Date().time
        // The bucket is picked by the first character only, and a character outside 0-9 and a-z
        // yields an empty result. An empty key would throw here, which getWxItemsBySearch
        // prevents.
        val bucket = sourceMap[key[0].toString()] ?: return emptyList()
        val resultList = ArrayList<YoYoItemInfo>()
        try {
            // matches() requires the whole key to be digits, so a mixed key such as "a1" takes the
            // pinyin branch.
            return when (Pattern.compile("[0-9]*").matcher(key).matches()) {
                true -> {
                    // 输入的是数字
                    when (key.length) {
                        // A single character returns the stored bucket list itself, not a copy.
                        1 -> bucket
                        else -> {
                            // Longer digit keys keep items whose plu contains the key anywhere:
                            // "23", looked up in bucket "2", matches plu "1234".
                            bucket.forEach { item ->
                                if (item.plu.contains(key)) {
                                    resultList.add(item)
                                }
                            }
                            return resultList
                        }
                    }
                }
                false -> {
                    when (key.length) {
                        1 -> bucket
                        else -> {
                            // Letter keys filter the first-letter bucket by pinyin substring. An
                            // item that entered the bucket only through its plu is dropped here.
                            bucket.forEach { item ->
                                if (item.pinyin.getOrEmpty().contains(key)) {
                                    resultList.add(item)
                                }
                            }
                            return resultList
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }finally {
            // Logs the elapsed time on every exit, including the returns above.
            SLogUtils.e("获取KEY 消耗时间 $key === ${Date().time - startDateTime}")
        }
        // Reached only when an exception interrupts filtering; it returns the matches collected so
        // far.
        return resultList
    }

    /**
     * 根据输入文本获取items
     */
    fun getWxItemsBySearch(key: String): List<YoYoItemInfo>{
        // Empty input and any exception both give an empty list.
        return try {
            when {
                key.isNotEmpty() -> {
                    // Keys that are all digits, or that PinYin4j.cleanOtherChar reduces to
                    // nothing, go through the bucket index; anything else is matched against item
                    // names.
                    if (Pattern.compile("[0-9]*").matcher(key).matches() || TextUtils.isEmpty(PinYin4j.cleanOtherChar(key))) {
                        // 输入数字 || 英文 ， 则直接从首字母获取items
                        searchKey(key)
                    } else {
                        SLogUtils.e("开始搜索中文 === $key")
                        getItemsByKeyChar(key)
                    }
                }
                else -> emptyList()
            }
        } catch (e: Exception) {
            SLogUtils.e(Log.getStackTraceString(e))
            emptyList()
        }
    }

    /**
     * Scans every item in DictionaryUtil rather than sourceMap, so it works without initSource.
     * Matches are substrings of itemName, returned in the dictionary map's iteration order without
     * sorting.
     */
    private fun getItemsByKeyChar(key: String): List<YoYoItemInfo>{
        val searchList = ArrayList<YoYoItemInfo>()
        if (key.isEmpty()) return searchList
        val allItemInfo = DictionaryUtil.getInstance().allItemInfo
        allItemInfo.forEach { entry ->
            val itemName = entry.value.itemName
            if (itemName.contains(key))
                searchList.add(entry.value)
        }
        return searchList
    }

    // 删除List数据
    fun removeItemInfoList(pluList: List<String>?) {
        // Looks up each plu in every baseMap bucket to recover the item objects. An item held in
        // several buckets is collected several times, and the extra remove calls for it then find
        // nothing.
        if (pluList.isNullOrEmpty()) return
        val itemList: MutableList<YoYoItemInfo> = ArrayList()
        baseMap.forEach {
            val treeMap = it.value
            pluList.forEach {
                val itemInfo = treeMap[it]
                if (itemInfo != null) {
                    itemList.add(itemInfo)
                }
            }
        }
        sourceMap.forEach {
            // The looked-up objects are the instances initSource copied into these lists, so
            // remove can find them. Each bucket gets a new list, while baseMap itself is only
            // read, never changed.
            val mutableList: MutableList<YoYoItemInfo> = it.value.toMutableList()
            itemList.forEach {
                mutableList.remove(it)
            }
            // Writing back during forEach is allowed on a ConcurrentHashMap, whose iteration does
            // not fail on concurrent updates.
            sourceMap[it.key] = mutableList
        }
        SLogUtils.e("删除 baseMap, sourceMap 数据结束")
    }

    // 按 plu 删除数据
    fun removeYoYoItemInfoList(itemInfoList: List<YoYoItemInfo>?) {
        // Reduces the items to their plus and delegates, so matching is by plu rather than by the
        // passed objects.
        if (itemInfoList.isNullOrEmpty()) return
        val list = mutableListOf<String>()
        itemInfoList.forEach {
            list.add(it.plu)
        }
        removeItemInfoList(list)
        SLogUtils.e("删除 baseMap, sourceMap 数据结束")
    }
}
