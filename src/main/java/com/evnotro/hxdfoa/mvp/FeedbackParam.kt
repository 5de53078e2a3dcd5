/*
 * Carries feedback content and imgs, both as non-null plain strings.
 */
package com.evnotro.hxdfoa.mvp

data class FeedbackParam(
    val content: String,
    val imgs: String
)
