/*
 * Matches product names to icon entries from a pushed match list. updateMatchData rebuilds the
 * shared in-memory maps from an IconMatchDto, marks the data as loaded and asks ScaleDataManager
 * to refresh icons. matchYoYoIconInfo looks each item name up by exact nickname first. On a miss
 * it falls back to findNameV2, which scores substrings produced by splitName against the same map
 * and drops any that contain an excluded word. Matching finds nothing until updateMatchData has
 * filled the nickname map, and readJson separately loads an asset file as one string.
 */
package cn.calmebex.yoyolib.match.icon

import android.content.Context
import cn.calmebex.yoyolib.core.aidl.YoYoItemInfo
import cn.calmebex.yoyolib.utils.ScaleDataManager
import com.vallaria.ui.bean.ItemSkuBean
import com.vallaria.ui.bean.ItemSkuIconBean
import com.vallaria.ui.common.info.ItemYoyoInfo
import com.vallaria.yoyobase.log.SLogUtils
import com.vallaria.yoyobase.utils.ext.empty
import com.vallaria.yoyobase.utils.ext.getOrEmpty
import com.vallaria.yoyobase.utils.ext.toSafeInt
import com.vallaria.yoyodata.bean.IconMatchInfo
import com.vallaria.yoyonet.bean.dto.IconMatchDto
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.Date

/**
 * Keeps its match tables as process-wide state in this singleton, so every caller sees the last
 * update.
 */
object IconMatchUtils {

    /**
     * key = yoyoCode
     */
    private val yoyoInfoMap = mutableMapOf<String, IconMatchInfo>()

    /**
     * key = nickName
     */
    private val nickNameInfoMap = mutableMapOf<String, IconMatchInfo>()

    /**
     * key = value = 需排除的名称
     */
    private val replaceMap = mutableMapOf<String, String>()

    /**
     * Turns true once an update gets this far without throwing, even if both lists were empty;
     * nothing shown sets it back to false.
     */
    var isInitIcon = false

    /**
     * 刷新匹配JSON
     */
    fun updateMatchData(iconMatchDto: IconMatchDto) {
        try {
            // A null or empty match list leaves the previous maps untouched rather than clearing
            // them.
            iconMatchDto.match?.let { match ->
                if (match.isNotEmpty()) {
                    yoyoInfoMap.clear()
                    nickNameInfoMap.clear()
                    // Entries whose names list is null or empty are dropped; when two entries
                    // share a nickname or yoyoCode, the later one overwrites the earlier in the
                    // map.
                    match.filter { it.names.orEmpty().isNotEmpty() }.forEach {
                        //第一个为商品展示名称
                        it.name = it.names?.getOrNull(0) ?: String.empty()
                        yoyoInfoMap[it.yoyoCode.getOrEmpty()] = it
                        (it.names ?: emptyList())
                            .filter { it.isNotEmpty() }
                            .forEach { nickName ->
                                nickNameInfoMap[nickName] = it
                            }
                    }
                }
            }

            // Same rule as above: an empty replace list keeps the old exclusions, and findNameV2
            // only checks whether a key is present.
            iconMatchDto.replace.orEmpty().let { replace ->
                if (replace.isNotEmpty()) {
                    replaceMap.clear()
                    replace.forEach {
                        replaceMap[it] = it
                    }
                }
            }

            isInitIcon = true

            // Runs only after the maps are rebuilt, so the refresh sees the new data; an exception
            // midway is printed and swallowed and can leave the maps partly rebuilt.
            ScaleDataManager.getInstance().updateIcon()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 匹配 商品图片 ， 先按商品名查找， 找不到，按拆分后的名称查找
     */
    fun matchYoYoIconInfo(itemInfoList: List<YoYoItemInfo>): ItemSkuIconBean {
        val startTime = Date().time
        val skuList = arrayListOf<ItemSkuBean>()
        val infoList = arrayListOf<ItemYoyoInfo>()
        // With an empty nickname map no item is matched, so before the first update the result is
        // empty.
        itemInfoList.filter {
            nickNameInfoMap.isNotEmpty() && it.itemName.isNotEmpty()
        }.forEach {
            // An exact full-name match wins, and only a miss triggers the slower substring search.
            var iconMatchInfo = nickNameInfoMap[it.itemName]
            if (iconMatchInfo == null) {
                val nickName = findNameV2(it.itemName).getOrEmpty()
                if (nickName.isEmpty()) {
                    return@forEach
                }
                iconMatchInfo = nickNameInfoMap[nickName]
            }

            iconMatchInfo?.let { yoyoInfo ->
                val skuInfo = ItemSkuBean()
                // name comes from names[0], which may be an empty string, and such entries produce
                // no output; skuList and infoList are added together, so they keep the same length
                // and order.
                if (yoyoInfo.name.getOrEmpty().isNotEmpty()) {
                    yoyoInfo.images?.takeIf {
                        it.isNotEmpty()
                    }?.let {
                        // Only the first image is used, with a slash in front, e.g. images
                        // ["a.png","b.png"] gives "/a.png".
                        skuInfo.image_url = "/" + it.getOrNull(0)
                    }

                    skuInfo.nick_name = yoyoInfo.name
                    skuInfo.sku_code = it.plu
                    skuInfo.yoyo_code = yoyoInfo.yoyoCode
                    skuList.add(skuInfo)

                    val itemYoyoInfo = ItemYoyoInfo()
                    itemYoyoInfo.introduce = yoyoInfo.introduce.toString()
                    itemYoyoInfo.effect = yoyoInfo.effect.toString()
                    itemYoyoInfo.composition = yoyoInfo.composition.toString()
                    itemYoyoInfo.yoyo_code = yoyoInfo.yoyoCode.toSafeInt()
                    infoList.add(itemYoyoInfo)
                }
            }
        }

        val matchIconInfo = ItemSkuIconBean()
        matchIconInfo.skuItems = skuList
        matchIconInfo.yoyoItems = infoList
        // The last value is the elapsed time in milliseconds.
        SLogUtils.i("matchIconInfo 匹配成功数量  ---> skuItems == ${skuList.size}  yoyoItems == ${infoList.size}   耗时 == ${Date().time - startTime}")
        return matchIconInfo
    }

    private fun findNameV2(skuName: String): String? {
        val containList = arrayListOf<String>()
        val logList = arrayListOf<String>()

        val nameList = arrayListOf<String>().apply {
            // For skuName "ABC" this gives ["ABC","AB","BC"]; names shorter than two characters
            // give no candidates.
            addAll(splitName(skuName, emptyList()))
        }
        if (nameList.isEmpty()) return null
        // Each candidate that is itself an excluded word removes every candidate containing it,
        // itself included; e.g. with "AB" excluded, "ABC" and "AB" both go, leaving "BC".
        val removeList = nameList.filter { replaceMap[it] != null }
        removeList.forEach { item ->
            for (i in nameList.indices.reversed()) {
                if (nameList[i].contains(item)) {
                    nameList.removeAt(i)
                }
            }
        }
        if (nameList.isEmpty()) {
            return null
        }
        // Keeps one best nickname in containList[0]: a candidate containing the current best
        // replaces it, one contained in it is ignored, and between unrelated names the one whose
        // first occurrence in skuName starts later wins, e.g. "XAYB" with nicknames "XA" and "YB"
        // picks "YB".
        nameList.forEach {
            if (nickNameInfoMap[it] == null) {
                return@forEach
            }

            logList.add(it)

            if (containList.isEmpty()) {
                containList.add(it)
            } else {
                if (it.contains(containList[0])) {
                    containList[0] = it
                } else if (containList[0].contains(it)) {
                    containList[0] = containList[0]
                } else {
                    val indexA = skuName.indexOf(it)
                    val indexB = skuName.indexOf(containList[0])
                    if (indexA > indexB) {
                        containList[0] = it
                    }
                }
            }
        }

        var yoyoCode = String.empty()
        // containList holds at most one name here, so the result is that best nickname, which the
        // caller looks up again in nickNameInfoMap.
        if (containList.size > 0) {
            containList.forEach {
                val info = nickNameInfoMap[it]
                info?.let {
                    if (yoyoCode.isEmpty()) {
                        yoyoCode = info.yoyoCode.getOrEmpty()
                    } else {
                        if (yoyoCode != info.yoyoCode) {
                            SLogUtils.e("未找到  containList  skuName  $skuName  --> $containList")
                            return null
                        }
                    }

                }
            }
            return containList.getOrNull(0)
        }

        return null
    }


    /**
     * Recursively collects every substring of two or more characters: all prefixes of name,
     * longest first, then the same for name without its first character, appended after orgList;
     * duplicates are kept, and recursion depth grows with the name length.
     */
    private fun splitName(name: String, orgList: List<String>): List<String> {
        val nameList = arrayListOf<String>()
        nameList.addAll(orgList)

        for (i in name.indices) {
            val newName = name.substring(0, name.length - i)
            if (newName.length > 1) nameList.add(newName)
        }

        if (name.length > 1) {
            val newName = name.substring(1)
            return splitName(newName, nameList)
        }

        return nameList
    }

    fun readJson(fileName: String, context: Context): String? {
        val stringBuilder = StringBuilder()
        try {
            // The file is opened from the app's assets, and use closes the reader even when
            // reading throws.
            val bf = BufferedReader(InputStreamReader(context.assets.open(fileName)))

            bf.use {
                var line: String? = bf.readLine()
                while (line != null) {
                    // Line breaks are dropped. A failed read returns null.
                    stringBuilder.append(line)
                    line = bf.readLine()
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }
        return stringBuilder.toString()
    }
}
