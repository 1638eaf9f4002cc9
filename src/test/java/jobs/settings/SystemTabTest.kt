/*
 * Drives the settings screen end to end through the Settings helpers: switching tabs and
 * recreating the screen, the activation button and code dialog, the shop-info form, the learning,
 * result-count and speed choices, and both ways of replacing the learn map. setUp initialises the
 * SDK and then clears the activated flag, so every test starts unactivated and sets
 * ScBaseConfig.activateStatusAi itself when it needs the activated path. Most tests open the
 * screen through systemTab, which waits for the device-info toast so that later assertions see the
 * tab after its check has run. Stored values are read back through SharedRecordUtil, and what
 * reached the cloud through Sdk.cloud.
 */
package jobs.settings

import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.Switch
import android.widget.TextView
import cn.calmebex.yoyolib.R
import cn.calmebex.yoyolib.core.aidl.YoYoAidlUtil
import cn.calmebex.yoyolib.core.aidl.YoYoItemInfo
import cn.calmebex.yoyolib.utils.YoyoFileUtils
import cn.calmebex.yoyolib.utils.loadQiNiuConfigV2
import com.norroro.engine.LiteInstanceMapRule
import com.vallaria.ui.mvvm.setting.YoyoSettingActivity
import com.vallaria.ui.view.dialog.DlgInputCode
import com.vallaria.yoyodata.constants.Constant
import com.vallaria.yoyodata.event.EventMessage
import com.vallaria.yoyodata.sp.SharedRecordUtil
import com.vallaria.yoyodata.utils.ScBaseConfig
import com.vallaria.yoyonet.http.WebSocketService
import com.vallaria.yoyonet.qiniu.QiNiuManager
import jobs.settings.Settings.open
import jobs.settings.Settings.pick
import jobs.settings.Settings.tap
import jobs.settings.Settings.toasted
import jobs.settings.Settings.until
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.Sdk
import java.io.File
import java.security.MessageDigest
import java.util.concurrent.CopyOnWriteArrayList

/** The settings screen and its system tab. */
@RunWith(RobolectricTestRunner::class)
class SystemTabTest {
    /**
     * A getter, so the instance is fetched again on each use rather than held in a field of the
     * test.
     */
    private val sp get() = SharedRecordUtil.getInstance()

    @Before
    fun setUp() {
        // Settings.init returns at once once it has run, so only the first test waits for the
        // activation answer.
        Settings.init()
        // Cleared before each test because the flag is static and may still hold what an earlier
        // test set.
        ScBaseConfig.activateStatusAi = false
    }

    /** Opens the screen and waits for the device-info answer (the stand-in never reports the device active). */
    private fun systemTab(): YoyoSettingActivity = open().get().also { until { toasted("未激活") } }

    /**
     * A short typed findViewById; the view type comes from the expected type or is given
     * explicitly, as in v<View>.
     */
    private fun <T : View> YoyoSettingActivity.v(id: Int): T = findViewById(id)

    /**
     * An EventBus subscriber that keeps only the text of exit-activity messages; the list can take
     * adds while the test reads it.
     */
    class Exits {
        val seen = CopyOnWriteArrayList<String>()
        @Subscribe fun on(e: EventMessage) { if (e.type == EventMessage.EventMessageType.EM_EXIT_ACTIVITY.ordinal) seen += e.message }
    }

    @Test
    fun shellSwitchesTabsGoesBackAndReportsExit() {
        // Registered before the screen opens so that the message posted when it is destroyed is
        // caught, and unregistered at the end so it receives nothing in later tests.
        val exits = Exits().also { EventBus.getDefault().register(it) }
        val screen = open()
        val a = screen.get()
        val fm = a.supportFragmentManager
        // open idles past the tab's delay, so the system fragment is already added and shown here.
        val system = fm.findFragmentByTag("mSCSysFragment")!!
        assertTrue(system.isVisible)
        tap(a.v(R.id.llIdentify))
        val camera = fm.findFragmentByTag("mSCShibieFragment")!!
        assertTrue(camera.isVisible && system.isHidden)
        tap(a.v(R.id.llIdentify)) // the shown tab again: nothing changes
        // A fragment count of 2 shows that tapping the tab already shown added no third fragment.
        assertTrue(camera.isVisible && system.isHidden && fm.fragments.size == 2)
        tap(a.v(R.id.llSys))
        assertTrue(system.isVisible && camera.isHidden)
        tap(a.v(R.id.backTextView))
        assertTrue(a.isFinishing)
        // Tapping back only finishes the activity; the exit message is checked after the lifecycle
        // is driven to destroy by hand.
        screen.pause().stop().destroy()
        // Exactly one exit message, with the text "setting".
        assertEquals(listOf("setting"), exits.seen)
        EventBus.getDefault().unregister(exits)
    }

    @Test
    fun recreatedScreenTakesBackItsTabs() {
        val screen = open()
        tap(screen.get().v(R.id.llIdentify))
        // Idling before and after recreate lets the tab switch and the restored fragments settle;
        // the screen must come back with the same two fragments and the camera tab still shown.
        Settings.idleFor(300)
        val fm = screen.recreate().get().supportFragmentManager.also { Settings.idleFor(300) }
        assertEquals(2, fm.fragments.size)
        assertTrue(fm.findFragmentByTag("mSCSysFragment")!!.isVisible && fm.findFragmentByTag("mSCShibieFragment")!!.isHidden)
    }

    @Test
    fun unactivatedDeviceWipesShopInfoAndOffersActivation() {
        // A stored shop name and a set activated flag stand for earlier state; the unactivated
        // answer must clear both.
        sp.mendianName = "老店"
        ScBaseConfig.activateStatusAi = true
        val a = systemTab()
        assertEquals(View.VISIBLE, a.v<View>(R.id.btn_cloud_activate).visibility)
        assertEquals(View.GONE, a.v<View>(R.id.tv_so_version).visibility)
        assertFalse(ScBaseConfig.activateStatusAi)
        assertEquals("", sp.mendianName)

        // With mapruleSoStatus false, an EM_SO_SUCCESS event must leave the activate button's
        // caption unchanged and put the expected text in tv_so_version; the 1100 ms idle gives the
        // screen time to react.
        ScBaseConfig.mapruleSoStatus = false
        val caption = a.v<TextView>(R.id.btn_cloud_activate).text.toString()
        EventBus.getDefault().post(EventMessage().apply { type = EventMessage.EventMessageType.EM_SO_SUCCESS.ordinal })
        Settings.idleFor(1100)
        assertEquals(caption, a.v<TextView>(R.id.btn_cloud_activate).text.toString())
        assertEquals("SO加载失败", a.v<TextView>(R.id.tv_so_version).text.toString())
    }

    @Test
    fun activationCodeKeepsLettersAndDigitsAndTheRefusalIsShown() {
        val a = systemTab()
        tap(a.v(R.id.btn_cloud_activate))
        val dialog = a.supportFragmentManager.findFragmentByTag("doCloudActivate") as DlgInputCode
        val code = dialog.view!!.findViewById<EditText>(R.id.et_code)
        "-abcDEF1234#5".forEach { code.append(it.toString()) }
        assertEquals("abcDEF12345", code.text.toString())
        Settings.idleFor(1000)
        assertTrue(dialog.isAdded) // 11 characters send nothing
        // With a twelfth character the code is sent; the refusal toast follows, the dialog is
        // dismissed and the device stays unactivated.
        code.append("X")
        until { toasted("激活失败：激活码无效或授权服务不可用") }
        assertFalse(dialog.isAdded)
        assertFalse(ScBaseConfig.activateStatusAi)
    }

    @Test
    fun shopInfoSaveFollowsTheRulesAndReachesTheCloudWhenActivated() {
        val a = systemTab()
        // The save button is the first child of info_save and must be a centred TextView; the cast
        // fails the test if it is another view.
        val save = a.v<FrameLayout>(R.id.info_save).getChildAt(0)
        assertEquals(Gravity.CENTER, (save as TextView).gravity)
        a.v<EditText>(R.id.et_shop_contact).setText("张三")
        a.v<EditText>(R.id.et_shop_phone).setText("13800000000")
        a.v<EditText>(R.id.et_shop_name).setText(" A ")
        // Contact and phone are filled, so the name " A " is what keeps save disabled here; a real
        // name then enables it.
        assertFalse(save.isEnabled)
        a.v<EditText>(R.id.et_shop_name).setText("鲜果店")
        assertTrue(save.isEnabled)
        tap(save)
        // While unactivated, a tap only shows the toast and stores nothing.
        assertEquals("设备未激活，无法操作！", Settings.toast())
        ScBaseConfig.activateStatusAi = true
        tap(save)
        // The save finishes asynchronously, so the test waits for the stored name before checking
        // the other fields.
        until { sp.mendianName == "鲜果店" }
        assertEquals("张三", sp.mendianPeople)
        assertEquals("13800000000", sp.mendianPhone)
        // single() requires exactly one shop record in the cloud, and its name and contact_phone
        // must match the form.
        val shop = Sdk.cloud.records().getAsJsonObject("shops").entrySet().single().value.asJsonObject
        assertEquals("鲜果店", shop.get("name").asString)
        assertEquals("13800000000", shop.get("contact_phone").asString)
        assertFalse(save.isEnabled)
    }

    @Test
    fun learningSwitchIsStoredAndTurnsOffTheMapEnginesLiveLearning() {
        // The device after activation: the engine libraries in place and the map engine started.
        listOf("libMNN.so", "libandroid_mnn.so", "libliteenginecommon.so", "libmaprule.so", "libliteenginemaprule.so")
            .forEach { YoyoFileUtils.copyAssetsFiles2Dir(Sdk.app, it) }
        // Both engine flags are set and initMapRule is given one item, which starts the map
        // engine; a positive mHandle marks it started.
        ScBaseConfig.liteengineSoStatus = true
        ScBaseConfig.mapruleSoStatus = true
        YoYoAidlUtil.getInstance().initMapRule(listOf(YoYoItemInfo().apply { plu = "1001"; itemName = "苹果" }))
        until { LiteInstanceMapRule.mHandle > 0 }
        // liveUpdate is a static field, read by reflection because the test has no other way to
        // see it.
        val live = Class.forName("stubs.engine.MapRuleEngine").getDeclaredField("liveUpdate").apply { isAccessible = true }
        assertTrue(live.getBoolean(null))

        // The switch starts on; one tap must both store isStudy as false and turn liveUpdate off.
        val switch = systemTab().v<Switch>(R.id.studySwitch)
        assertTrue(switch.isChecked)
        tap(switch)
        assertFalse(sp.getDbBoolean("isStudy", true))
        assertFalse(live.getBoolean(null))
    }

    @Test
    fun maxResultsChoiceIsStored() {
        val spinner = systemTab().v<View>(R.id.maxOutPutSp)
        // The spinner shows 5 before any choice; picking row 2 stores and shows 3, so here row and
        // value differ by one.
        assertEquals("5", spinner.findViewById<TextView>(R.id.tv_value).text.toString())
        pick(spinner, 2)
        assertEquals(3, sp.getDbInt("outputNum", 5))
        assertEquals("3", spinner.findViewById<TextView>(R.id.tv_value).text.toString())
    }

    @Test
    fun speedChoiceIsStoredAsItsIndex() {
        // Unlike the result count, the speed is stored as the row index itself: row 2 gives
        // matchMode 2.
        pick(systemTab().v(R.id.speedSp), 2)
        assertEquals(2, sp.getDbInt("matchMode", 0))
    }

    @Test
    fun syncFromAnotherScaleNeedsAnHttpUrlAndReplacesTheMap() {
        val a = systemTab()
        // A known old map is written first so that its backup can be found after the sync.
        val map = File(Constant.pathSkuMap).apply { parentFile.mkdirs(); writeText("old map") }
        a.v<EditText>(R.id.etDevicesIp).setText("192.168.1.10")
        tap(a.v(R.id.tv_sync))
        // An address without a scheme gives the failure toast instead of a sync.
        assertEquals("下载失败,设备可能不在线", Settings.toast())

        val other = ByteArray(300) { it.toByte() }
        // The URL is padded with spaces, so the sync must trim it before use; the 300 bytes differ
        // from the old text.
        a.v<EditText>(R.id.etDevicesIp).setText(" " + Settings.serve(other) + " ")
        tap(a.v(R.id.tv_sync))
        until { map.isFile && map.readBytes().contentEquals(other) }
        assertTrue(toasted("学习结果同步成功"))
        // The old map must survive beside the new one as yoyo_sku.map_dict.<digits>.bak.
        val bak = map.parentFile.listFiles { f -> f.name.matches(Regex("yoyo_sku\\.map_dict\\.\\d+\\.bak")) }!!
        assertTrue(bak.any { it.readText() == "old map" })
    }

    @Test
    fun cloudLearnMapNeedsActivationThenComesThroughTheWebsocket() {
        val a = systemTab()
        tap(a.v(R.id.tv_map_file))
        // While unactivated, the cloud map button only shows the toast.
        assertEquals("设备未激活，无法操作！", Settings.toast())

        // Activated state, and a learn map that a scale of this vendor has put in the cloud.
        ScBaseConfig.activateStatusAi = true
        // ws_url points the SDK's websocket at the local cloud, as activation would have stored
        // it.
        sp.saveDbInfo("ws_url", Sdk.cloud.wsUrl())
        val learnt = ByteArray(500) { (it * 7).toByte() }
        val zip = File.createTempFile("sku_map", ".zip").apply { writeBytes(learnt) }
        var reported = false
        loadQiNiuConfigV2({
            // Another scale's upload is replayed: the bytes go up as studydata/src/sku_map.zip,
            // then the websocket report carries the returned key, the MD5 in lowercase hex and the
            // size, here 500.
            QiNiuManager.getInstance().uploadZipFile(zip.path, "studydata/src/sku_map.zip") { code, _, body ->
                assertEquals(0, code)
                val md5 = MessageDigest.getInstance("MD5").digest(learnt).joinToString("") { "%02x".format(it) }
                WebSocketService.newInstance().uploadZipFile(body.getString("key"), md5, learnt.size.toLong(), { reported = true }, {})
            }
        }, {})
        until { reported }

        val map = File(Constant.pathSkuMap).apply { parentFile.mkdirs() }
        tap(a.v(R.id.tv_map_file))
        // The cloud download is given 20 s instead of the default 10 s.
        until(20_000) { map.isFile && map.readBytes().contentEquals(learnt) }
        assertArrayEquals(learnt, map.readBytes())
    }
}
