/*
 * Collects a twelve-character code of ASCII letters and digits through one EditText and mirrors
 * each character into one of twelve boxes, each with an underline. initView inflates the layout
 * into the base container, installs the filters and a text watcher, clears the field and opens the
 * keyboard after a delay. Each text change repaints all twelve boxes. Once the text holds twelve
 * characters, the code goes to the listener and the dialog closes with state loss allowed.
 * onActivityCreated centres the window.
 */
package com.vallaria.ui.view.dialog

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import cn.calmebex.yoyolib.R
import cn.calmebex.yoyolib.databinding.SdkYoyolibDialogInputCodeBinding
import com.vallaria.ui.listener.MyTextWatcherListener
import com.vallaria.yoyobase.App
import com.vallaria.yoyobase.log.SLogUtils
import com.vallaria.yoyobase.utils.ext.dp
import com.vallaria.yoyobase.utils.ext.empty
import com.vallaria.yoyobase.utils.ext.shapeBackground

class DlgInputCode : BaseDialogFragment() {

    private var binding: SdkYoyolibDialogInputCodeBinding? = null


    /**
     * Every character of each inserted chunk is checked. Returning "" drops the whole chunk, and
     * null keeps it. LengthFilter caps the text at 12, matching the twelve boxes and the completion
     * check in afterTextChanged.
     */
    private val filter = arrayOf(InputFilter { source, _, _, _, _, _ ->

        //只能输入字母和数字
        if (!source.isNullOrEmpty() && !source.all { checkCharIsLegal(it) }) {
            return@InputFilter ""
        }
        null
    }, InputFilter.LengthFilter(12))


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Reads the window attributes, sets centre gravity and assigns them back, because the
        // window applies layout changes through the attributes setter.
        dialog.window?.apply {
            //居中显示
            val lp = attributes
            lp.gravity = Gravity.CENTER
            attributes = lp
        }
    }

    private fun openPan() {
        try {
            binding?.run {
                // Focus and the keyboard request wait 300 ms so that they run after the dialog has
                // had time to show.
                etCode.postDelayed({
                    etCode.requestFocus()
                    (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.showSoftInput(
                        etCode,
                        0
                    )
                }, 300)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    override fun initView(container: ViewGroup) {
        binding = SdkYoyolibDialogInputCodeBinding.inflate(layoutInflater, container, false)
        container.addView(binding?.root)

        binding?.run {

            root.background = root.shapeBackground(radius = 10.dp)

            etCode.filters = filter
            etCode.addTextChangedListener(object : MyTextWatcherListener() {
                override fun afterTextChanged(s: Editable?) {

                    s?.run {
                        setContentTxt(toString())
                        // LengthFilter stops the text at 12, so exactly 12 means complete; pasting
                        // 14 valid characters is cut to 12 and completes in one change.
                        if (length == 12) {
                            //输入完毕后
                            SLogUtils.i("source  == $s  ")
                            // The listener is read when the twelfth character arrives, so it must
                            // be set before input completes or the code goes nowhere.
                            listener?.onEventActivateCode(toString())
                            // Allowing state loss lets the dialog close even if the host state has
                            // already been saved.
                            dismissAllowingStateLoss()
                        }
                    }

                }

            })
            // Setting empty text fires afterTextChanged, which paints all twelve boxes grey before
            // the user types anything.
            etCode.setText(String.empty())

            openPan()

        }


    }

    /**
     * Puts each character into its box in green, then blanks every box from the text length up to
     * index 11 in grey. For example, "ab3" fills boxes 1 to 3 and clears 4 to 12, so deleting
     * characters also resets the boxes they leave.
     */
    private fun setContentTxt(content: String) {
        binding?.run {
            for (i in content.indices) {
                when (i) {
                    0 -> setContentStyle(content[i].toString(), tv1, tvLine1)
                    1 -> setContentStyle(content[i].toString(), tv2, tvLine2)
                    2 -> setContentStyle(content[i].toString(), tv3, tvLine3)
                    3 -> setContentStyle(content[i].toString(), tv4, tvLine4)
                    4 -> setContentStyle(content[i].toString(), tv5, tvLine5)
                    5 -> setContentStyle(content[i].toString(), tv6, tvLine6)
                    6 -> setContentStyle(content[i].toString(), tv7, tvLine7)
                    7 -> setContentStyle(content[i].toString(), tv8, tvLine8)
                    8 -> setContentStyle(content[i].toString(), tv9, tvLine9)
                    9 -> setContentStyle(content[i].toString(), tv10, tvLine10)
                    10 -> setContentStyle(content[i].toString(), tv11, tvLine11)
                    11 -> setContentStyle(content[i].toString(), tv12, tvLine12)
                }
            }

            for (i in content.length until 12) {
                when (i) {
                    0 -> setContentStyle(String.empty(), tv1, tvLine1)
                    1 -> setContentStyle(String.empty(), tv2, tvLine2)
                    2 -> setContentStyle(String.empty(), tv3, tvLine3)
                    3 -> setContentStyle(String.empty(), tv4, tvLine4)
                    4 -> setContentStyle(String.empty(), tv5, tvLine5)
                    5 -> setContentStyle(String.empty(), tv6, tvLine6)
                    6 -> setContentStyle(String.empty(), tv7, tvLine7)
                    7 -> setContentStyle(String.empty(), tv8, tvLine8)
                    8 -> setContentStyle(String.empty(), tv9, tvLine9)
                    9 -> setContentStyle(String.empty(), tv10, tvLine10)
                    10 -> setContentStyle(String.empty(), tv11, tvLine11)
                    11 -> setContentStyle(String.empty(), tv12, tvLine12)
                }
            }

        }


    }

    /**
     * The same colour resource goes to the box text and its underline, so both change together.
     */
    private fun setContentStyle(str: String, tv: TextView?, line: View?) {
        tv?.text = str
        //输入内容时绿色，其他情况下灰色
        val color =
            if (str.isEmpty()) R.color.sdk_yoyo_color_e7e7e7 else R.color.sdk_yoyo_color_2dbd9b
        tv?.run {
            setTextColor(App.resources.getColor(color))
        }
        line?.run {
            setBackgroundColor(App.resources.getColor(color))
        }
    }


    /**
     * 0-9 a-z A-Z
     */
    private fun checkCharIsLegal(char: Char): Boolean {
        // Uses plain ASCII ranges, so accented letters or full-width digits fail this check and
        // the filter drops the whole inserted chunk that contains them.
        return char in '0'..'9' || char in 'a'..'z' || char in 'A'..'Z'
    }

    /**
     * 监听
     */
    private var listener: ActionActivateListener? = null

    fun setListener(listener: ActionActivateListener?) {
        this.listener = listener
    }


    interface ActionActivateListener {
        fun onEventActivateCode(code: String)
    }

}
