/*
 * Pairs one catalog entry with a nullable list of entries, empty by default.
 */
package com.evnotro.hxdfoa.mvp

import java.util.ArrayList

data class CourseCatalogDetail(
        val info: CourseCatalogBean,
        val courselist: ArrayList<CourseCatalogBean>? = ArrayList()) {

}
