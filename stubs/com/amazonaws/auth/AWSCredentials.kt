// Stand-in for the AWS Android SDK, which can't be had here; only what the app calls, written from its callers.
package com.amazonaws.auth

interface AWSCredentials {
    fun getAWSAccessKeyId(): String?
    fun getAWSSecretKey(): String?
}
