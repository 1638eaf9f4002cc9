/*
 * A settings screen that switches between two tab fragments, system settings and recognition,
 * inside frameLayoutContent. onCreate takes back any fragments and the tab index left from a
 * recreation, then selects tab 0 after a short delay. The two tab rows call changeTab, which
 * shares indexTab and the two cached fragment fields with getCurrent, getOldFm and getFmTag. It
 * hides the previous fragment, adds or shows the new one under a fixed tag, and repaints both tab
 * backgrounds. Destroying the screen posts an exit event whose message is "setting".
 */
package com.vallaria.ui.mvvm.setting

import android.content.res.Resources
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.ViewGroup
import cn.calmebex.yoyolib.R
import cn.calmebex.yoyolib.databinding.SdkYoyolibActivitySdkSettingBinding
import com.blankj.utilcode.util.AdaptScreenUtils
import com.vallaria.base.AppActivity
import com.vallaria.yoyobase.delegate.ActivityViewBindingDelegate
import com.vallaria.yoyobase.event.postEvent
import com.vallaria.yoyobase.log.SLogUtils
import com.vallaria.yoyobase.utils.RepeatClickUtils
import com.vallaria.yoyobase.utils.ext.getDp
import com.vallaria.yoyobase.utils.ext.getResColor
import com.vallaria.yoyobase.utils.ext.setOnDebouncedClickListener
import com.vallaria.yoyobase.utils.ext.shapeBackground
import com.vallaria.yoyodata.event.EventMessage

class YoyoSettingActivity : AppActivity() {
    private val binding by ActivityViewBindingDelegate(SdkYoyolibActivitySdkSettingBinding::class.java)
    private var mSCSysFragment: SystemSettingFragment? = null
    private var mSCShibieFragment: SCDistinguishFragment? = null
    /**
     * -1 means no tab has been shown yet; otherwise 0 for system settings or 1 for recognition.
     */
    private var indexTab = -1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After a recreation the fragment manager has restored the tab fragments; take them and
        // the shown tab back so they are hidden and shown again rather than added twice.
        mSCSysFragment = supportFragmentManager.findFragmentByTag(getFmTag(0)) as SystemSettingFragment?
        mSCShibieFragment = supportFragmentManager.findFragmentByTag(getFmTag(1)) as SCDistinguishFragment?
        indexTab = savedInstanceState?.getInt("indexTab", -1) ?: -1
        // Tab 0 is selected 100 ms after creation, through the same "tabLl" key and 200 ms window
        // that the tab listeners use. After a recreation with indexTab 0 this does nothing; with a
        // restored 1 it switches back to tab 0.
        binding.addressTextView.postDelayed({
            if (!RepeatClickUtils.isRepeat("tabLl", 200L)) {
                changeTab(0);
            }
        }, 100)
        initListener()
    }

    override fun setRootView(): ViewGroup {
        return binding.root
    }

    override fun getResources(): Resources {
        // Every resource lookup in this activity goes through width adaptation against a design
        // width of 1920.
        return AdaptScreenUtils.adaptWidth(super.getResources(), 1920)
    }

    /**
     * Paints fixed colours only. llSys starts with the selected look (white, 20dp corners),
     * matching the tab 0 that onCreate selects.
     */
    override fun initView() = binding.run {
        root.setBackground(root.shapeBackground(solidColor = root.getResColor(R.color.sdk_yoyo_color_f2f6f4)))
        cl1.setBackground(cl1.shapeBackground(solidColor = cl1.getResColor(R.color.sdk_yoyo_color_f2f6f4)))
        addressTextView.setTextColor(addressTextView.getResColor(R.color.sdk_yoyo_color_35495E))
        tvLabel.setTextColor(tvLabel.getResColor(R.color.sdk_yoyo_color_35495E))
        tvSettingLabel.setTextColor(tvSettingLabel.getResColor(R.color.sdk_yoyo_color_35495E))
        run {
            rlDistinguish.setBackground(rlDistinguish.shapeBackground(solidColor = rlDistinguish.getResColor(R.color.sdk_yoyo_color_4C52D3), cornerRadius = 12.getDp().toFloat()))
        }
        run {
            rlSetting.setBackground(rlSetting.shapeBackground(solidColor = rlSetting.getResColor(R.color.sdk_yoyo_color_35C3DC), cornerRadius = 12.getDp().toFloat()))
        }

        tvDistinguishLabel.setTextColor(tvDistinguishLabel.getResColor(R.color.sdk_yoyo_color_35495E))

        run {
            llSys.setBackground(llSys.shapeBackground(solidColor = llSys.getResColor(R.color.sdk_yoyo_color_ffffff), cornerRadius = 20.getDp().toFloat()))
        }
        // A transparent fill with a 1dp outline and 24dp corners.
        backTextView.setBackground(backTextView.shapeBackground(solidColor = backTextView.getResColor(R.color.sdk_yoyo_color_00000000), strokeColor = backTextView.getResColor(R.color.sdk_yoyo_color_1a728786), strokeWidth = 1.getDp(), cornerRadius = 24.getDp().toFloat()))
    }


    private fun initListener() = binding.run {
        // Each tab click is debounced by the listener and also gated by the shared "tabLl" key
        // before changeTab runs.
        llSys.setOnDebouncedClickListener {
            if (!RepeatClickUtils.isRepeat("tabLl", 200L)) {
                changeTab(0);
            }
        }
        llIdentify.setOnDebouncedClickListener {
            if (!RepeatClickUtils.isRepeat("tabLl", 200L)) {
                changeTab(1);
            }
        }
        backTextView.setOnDebouncedClickListener {
            SLogUtils.i("start finish activity")
            // finish() leads to onDestroy, which posts the exit event.
            finish()
        }

    }

    private fun changeTab(index: Int) {
        // indexTab starts at -1 (or at the tab shown before a recreation), so the first call passes
        // this check unless that tab is already shown. Later taps on the shown tab do nothing.
        if (index == indexTab)
            return
        val currentFm = getCurrent(index)
        val fmTag = getFmTag(index);
        // indexTab still holds the previous tab here. For -1, getOldFm returns null, so the first
        // switch only adds or shows.
        val oldFm: Fragment? = getOldFm(indexTab);
        if (oldFm != null) {
            if (currentFm != null) {
                // A fragment already added (for example, restored by tag in onCreate) is shown.
                // Otherwise it is added with its tag so a later recreation can find it.
                if (currentFm.isAdded) {
                    // commitAllowingStateLoss lets the delayed post in onCreate run even after the
                    // state has been saved, where commit() would throw.
                    supportFragmentManager.beginTransaction().hide(oldFm).show(currentFm).commitAllowingStateLoss()
                } else {
                    supportFragmentManager.beginTransaction().hide(oldFm).add(R.id.frameLayoutContent, currentFm, fmTag).commitAllowingStateLoss();
                }
            }
        } else if (currentFm != null) {
            if (currentFm.isAdded) {
                supportFragmentManager.beginTransaction().show(currentFm).commitAllowingStateLoss();
            } else {
                supportFragmentManager.beginTransaction().add(R.id.frameLayoutContent, currentFm, fmTag).commitAllowingStateLoss();
            }
        }
        // The chosen tab gets a white background with 20dp corners; the other tab gets a
        // transparent one.
        if (index == 0) {
            run {
                binding.llSys.setBackground(binding.llSys.shapeBackground(solidColor = binding.llSys.getResColor(R.color.sdk_yoyo_color_ffffff), cornerRadius = 20.getDp().toFloat()))
            }
            run {
                binding.llIdentify.setBackground(binding.llIdentify.shapeBackground(solidColor = binding.llIdentify.getResColor(R.color.sdk_yoyo_color_00000000)))
            }
        } else {
            run {
                binding.llSys.setBackground(binding.llSys.shapeBackground(solidColor = binding.llSys.getResColor(R.color.sdk_yoyo_color_00000000)))
            }
            run {
                binding.llIdentify.setBackground(binding.llIdentify.shapeBackground(solidColor = binding.llIdentify.getResColor(R.color.sdk_yoyo_color_ffffff), cornerRadius = 20.getDp().toFloat()))
            }
        }
        // Updated only after the transaction, because getOldFm above needs the previous index.
        indexTab = index;
    }

    /**
     * Returns the cached fragment without creating it; any index other than 0 or 1 gives null.
     */
    private fun getOldFm(index: Int): Fragment? {
        return when (index) {
            0 -> mSCSysFragment;
            1 -> mSCShibieFragment;
            else -> null;
        };
    }

    /**
     * Creates the fragment on first use and caches it in its field. Any other index returns null,
     * so changeTab runs no transaction.
     */
    private fun getCurrent(index: Int): Fragment? {
        when (index) {
            0 -> {
                if (mSCSysFragment == null) {
                    mSCSysFragment = SystemSettingFragment()
                }
                return mSCSysFragment;
            }
            1 -> {
                if (mSCShibieFragment == null) {
                    mSCShibieFragment = SCDistinguishFragment()
                }
                return mSCShibieFragment
            }
        }
        return null
    }

    /**
     * Any index other than 1 falls back to tab 0's tag.
     */
    private fun getFmTag(index: Int): String {
        return when (index) {
            0 -> "mSCSysFragment";
            1 -> "mSCShibieFragment";
            else -> "mSCSysFragment";
        };
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in onCreate so the tab shown before a recreation is known.
        outState.putInt("indexTab", indexTab)
    }

    override fun onDestroy() {
        super.onDestroy()
        SLogUtils.i("activity ondestroy")
        val eventMessage = EventMessage()
        // The event type is sent as the enum's ordinal, not as the enum value.
        eventMessage.type = EventMessage.EventMessageType.EM_EXIT_ACTIVITY.ordinal
        eventMessage.message = "setting"
        postEvent(eventMessage)
    }

}
