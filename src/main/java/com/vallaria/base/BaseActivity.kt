package com.vallaria.base

import android.annotation.SuppressLint
import android.support.v7.app.AppCompatActivity

/**
 * Activity基类，用于扩展
 */
@SuppressLint("Registered")
open class BaseActivity : AppCompatActivity()
