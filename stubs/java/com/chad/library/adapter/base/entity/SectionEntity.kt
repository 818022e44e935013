// Stand-in for BRVAH 3.x com.chad.library.adapter.base.entity.SectionEntity (not served on Maven Central): an item of a sectioned list, a header or not.
package com.chad.library.adapter.base.entity

interface SectionEntity {
    val isHeader: Boolean
}
