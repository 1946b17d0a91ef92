/*
 * Qualifies the String holding the app's versionName, e.g. "1.0.0".
 */
package uk.co.valroro.lib.version

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class VersionName
