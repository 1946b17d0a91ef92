// Stand-in for the AWS Android SDK, which can't be had here; only what the app calls, written from its callers.
package com.amazonaws.services.s3

class S3ClientOptions private constructor(val isAccelerateModeEnabled: Boolean) {

    class Builder {
        private var accelerateModeEnabled = false

        fun setAccelerateModeEnabled(enabled: Boolean): Builder = apply { accelerateModeEnabled = enabled }

        fun build(): S3ClientOptions = S3ClientOptions(accelerateModeEnabled)
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
