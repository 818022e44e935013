// Stand-in for BRVAH 3.x com.chad.library.adapter.base.module.LoadMoreModuleConfig (not served on Maven Central): the app-wide default load-more footer.
package com.chad.library.adapter.base.module

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView

object LoadMoreModuleConfig {
    @JvmStatic
    lateinit var defLoadMoreView: BaseLoadMoreView
}
