/*
 * Declares no members, and its private constructor stops any instance from being made outside the
 * class.
 */
package uk.co.valroro.compose;

public final class ResourceIds {
  private ResourceIds() {
  }
}
