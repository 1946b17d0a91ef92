/*
 * Wraps a dotted numeric version string and orders versions part by part. The nested Factory
 * checks a string against the dotted-number pattern before wrapping it, either for the injected
 * version name or for any given text.
 */
package uk.co.valroro.feature.account.domain.onboarding

import java.util.regex.Pattern
import javax.inject.Inject
import kotlin.math.max
import uk.co.valroro.lib.version.VersionName

data class SemanticVersion(val version: String) : Comparable<SemanticVersion> {
  class Factory @Inject constructor(
    @VersionName private val versionName: String
  ) {
    companion object {
      private val versionPattern: Pattern = Pattern.compile("[0-9]+(\\.[0-9]+)*")
    }

    fun fromVersionName(): SemanticVersion {
      return parseVersion(versionName)
    }

    fun parseVersion(version: String): SemanticVersion {
      // matches needs the whole string to fit, so "1.2" passes while "1.2-beta" or "1." throw
      // VersionFormatException.
      return if (versionPattern.matcher(version).matches()) {
        SemanticVersion(version)
      } else {
        throw VersionFormatException(version, "Invalid version format: $version")
      }
    }
  }

  /**
   * Parts are compared as numbers and missing trailing parts count as zero, so "1.2" ties with
   * "1.2.0" and "1.10" ranks above "1.9".
   */
  override fun compareTo(other: SemanticVersion): Int {
    var thisParts = version.split(".")
    var thatParts = other.version.split(".")
    var length = max(thisParts.size, thatParts.size)
    for (i in 0 until length) {
      val thisPart = if (i < thisParts.size) thisParts[i].toInt() else 0
      val thatPart = if (i < thatParts.size) thatParts[i].toInt() else 0
      if (thisPart < thatPart) return -1
      if (thisPart > thatPart) return 1
    }
    return 0
  }
}
