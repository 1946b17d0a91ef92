// Stand-in for the AWS Android SDK, which can't be had here; only what the app calls, written from its callers.
package com.amazonaws.regions

class Region private constructor(val name: String) {
    override fun toString(): String = name

    companion object {
        @JvmStatic
        fun getRegion(name: String): Region = Region(name)
    }
}
