/*
 * Shows an on-screen digit and letter keyboard that builds a search string and publishes it
 * through an activity-scoped view model. lazyInit wires the keys first, then fetches the view
 * model and observes its searchKey. Key presses write the new text into searchKey, and the
 * observer copies each non-null value back into key, so key follows the view model's value. Until
 * initData has set mainViewModel, presses change nothing.
 */
package com.vallaria.ui.mvvm.search

import android.arch.lifecycle.ViewModelProvider
import cn.calmebex.yoyolib.R
import cn.calmebex.yoyolib.databinding.SdkYoyolibFragmentSearchPinyinLearnBinding
import com.vallaria.ui.mvvm.learn.MainLearnViewModel
import com.vallaria.ui.mvvm.setting.LazyFragment
import com.vallaria.yoyobase.delegate.FragmentViewBindingDelegate
import com.vallaria.yoyobase.log.SLogUtils
import com.vallaria.yoyobase.utils.ext.empty
import com.vallaria.yoyobase.utils.ext.gone
import com.vallaria.yoyobase.utils.ext.setOnDebouncedClickListener

class SCPinyinLearnFragment : LazyFragment(
  R.layout.sdk_yoyolib_fragment_search_pinyin_learn
) {


  /**
   * Runs initView before initData, so listeners exist before the view model does; their
   * mainViewModel?. calls make early presses no-ops.
   */
  override fun lazyInit() {
        initView()
    initData()
  }

  private val binding: SdkYoyolibFragmentSearchPinyinLearnBinding by FragmentViewBindingDelegate(
    SdkYoyolibFragmentSearchPinyinLearnBinding::class.java,
    this
  )

  /**
   * Last non-null searchKey value seen by setInput, and the base that generateInput and delete
   * build on.
   */
  private var key = String.empty()

  /**
   * Set only in initData; stays null when the fragment has no activity.
   */
  private var mainViewModel: MainLearnViewModel? = null

  private fun initView() {
    binding.llNum.gone()
    // Each key appends exactly one character to the current text by way of generateInput.
    binding.bt1.setOnDebouncedClickListener { generateInput("1") }
    binding.bt2.setOnDebouncedClickListener { generateInput("2") }
    binding.bt3.setOnDebouncedClickListener { generateInput("3") }
    binding.bt4.setOnDebouncedClickListener { generateInput("4") }
    binding.bt5.setOnDebouncedClickListener { generateInput("5") }
    binding.bt6.setOnDebouncedClickListener { generateInput("6") }
    binding.bt7.setOnDebouncedClickListener { generateInput("7") }
    binding.bt8.setOnDebouncedClickListener { generateInput("8") }
    binding.bt9.setOnDebouncedClickListener { generateInput("9") }
    binding.bt0.setOnDebouncedClickListener { generateInput("0") }

    binding.btq.setOnDebouncedClickListener { generateInput("q") }
    binding.btw.setOnDebouncedClickListener { generateInput("w") }
    binding.bte.setOnDebouncedClickListener { generateInput("e") }
    binding.btr.setOnDebouncedClickListener { generateInput("r") }
    binding.btt.setOnDebouncedClickListener { generateInput("t") }
    binding.bty.setOnDebouncedClickListener { generateInput("y") }
    binding.btu.setOnDebouncedClickListener { generateInput("u") }
    binding.bti.setOnDebouncedClickListener { generateInput("i") }
    binding.bto.setOnDebouncedClickListener { generateInput("o") }
    binding.btp.setOnDebouncedClickListener { generateInput("p") }

    binding.bta.setOnDebouncedClickListener { generateInput("a") }
    binding.bts.setOnDebouncedClickListener { generateInput("s") }
    binding.btd.setOnDebouncedClickListener { generateInput("d") }
    binding.btf.setOnDebouncedClickListener { generateInput("f") }
    binding.btg.setOnDebouncedClickListener { generateInput("g") }
    binding.bth.setOnDebouncedClickListener { generateInput("h") }
    binding.btj.setOnDebouncedClickListener { generateInput("j") }
    binding.btk.setOnDebouncedClickListener { generateInput("k") }
    binding.btl.setOnDebouncedClickListener { generateInput("l") }

    binding.btz.setOnDebouncedClickListener { generateInput("z") }
    binding.btx.setOnDebouncedClickListener { generateInput("x") }
    binding.btc.setOnDebouncedClickListener { generateInput("c") }
    binding.btv.setOnDebouncedClickListener { generateInput("v") }
    binding.btb.setOnDebouncedClickListener { generateInput("b") }
    binding.btn.setOnDebouncedClickListener { generateInput("n") }
    binding.btm.setOnDebouncedClickListener { generateInput("m") }
    binding.btDel.setOnDebouncedClickListener {
      // Drops the last character, so "ni" becomes "n", and "n" or "" becomes "". key is set
      // directly here and then also published.
      key = if (key.length > 1) key.substring(0, key.length - 1) else ""
      mainViewModel?.searchKey?.value = key
    }
  }

  private fun initData() {

    activity?.run {

      // Scoped to the activity, so every caller using this activity and class gets the same
      // instance. NewInstanceFactory builds it with a no-argument constructor.
      mainViewModel =
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[MainLearnViewModel::class.java]

      // The fragment's view is the lifecycle owner, so this observer goes with the view, while the
      // view model lives as long as the activity. Null values are ignored and key keeps its last
      // text.
      mainViewModel?.searchKey?.observe(viewLifecycleOwner) { input ->
        if (null != input) setInput(input)
      }
    }
  }

  /**
   * Observer target that keeps key in step with searchKey, and logs each value at error level.
   */
  private fun setInput(input: String) {
    key = input
    SLogUtils.e("当前搜索 input ==  $input")
  }

  /**
   * With key "ni", pressing h publishes "nih". key is not changed here; it catches up when the
   * observer passes the new value to setInput.
   */
  private fun generateInput(content: String) {
    mainViewModel?.searchKey?.value = key + content
  }
}
