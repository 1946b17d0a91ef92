/*
 * An empty final class in the glide package with no members.
 */
package com.skydoves.landscapist.glide;

public final class R_2 {
}
