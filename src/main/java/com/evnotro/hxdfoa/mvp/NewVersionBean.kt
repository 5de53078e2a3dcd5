package com.evnotro.hxdfoa.mvp

/**
 * link is empty or null when the asked version is current.
 */
data class NewVersionBean(val link: String?)
