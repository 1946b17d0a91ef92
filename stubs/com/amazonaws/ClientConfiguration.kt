// Stand-in for the AWS Android SDK, which can't be had here; only what the app calls, written from its callers.
package com.amazonaws

/** Client settings; the app only uses the defaults. */
class ClientConfiguration {
    var connectionTimeout: Int = 15_000
    var socketTimeout: Int = 15_000
}
