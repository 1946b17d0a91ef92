/*
 * Returns adminOption only when enabled is explicitly false, otherwise null.
 */
package uk.co.valroro.feature.post.domain

internal fun GroupAdminOptions.getAdminOptionWhenDisabled(): Boolean? =
    takeIf {
        // A null enabled is not treated as disabled.
        it.enabled == false
    }
        ?.adminOption
