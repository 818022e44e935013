// Stand-in for BRVAH 3.x com.chad.library.adapter.base.util (AdapterUtils.kt, not served on Maven Central): inflating an item layout into a parent.
package com.chad.library.adapter.base.util

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

fun ViewGroup.getItemView(layoutResId: Int): View = LayoutInflater.from(this.context).inflate(layoutResId, this, false)
