package uk.co.valroro.compose.semantics

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId

/**
 * Semantics applied by [withPackageTestTag].
 */
private fun SemanticsPropertyReceiver.applyTestSemantics() {
    markAndroidSemantics()
}

/**
 * Tags this element with a resource-id style test tag of the form `<packageName>:id/[id]`
 * and exposes test tags as resource ids.
 */
@Composable
fun Modifier.withPackageTestTag(id: String): Modifier {
    // With package com.example.app and id "login", the tag becomes "com.example.app:id/login".
    // This matches the resource-id form that view-based UI tests look up.
    val testTag = "${LocalContext.current.packageName}:id/$id"
    return semantics(mergeDescendants = false, properties = SemanticsPropertyReceiver::applyTestSemantics)
        .testTag(testTag)
}

/**
 * Makes test tags in this subtree visible as Android resource ids.
 */
private fun SemanticsPropertyReceiver.markAndroidSemantics() {
    // Test tags on this node and its subtree are reported as resource ids, so tests can find them
    // by the tag above.
    testTagsAsResourceId = true
}
