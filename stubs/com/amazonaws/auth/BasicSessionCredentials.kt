// Stand-in for the AWS Android SDK, which can't be had here; only what the app calls, written from its callers.
package com.amazonaws.auth

/** Temporary credentials: key pair plus the session token that goes with them. */
class BasicSessionCredentials(
    private val accessKey: String?,
    private val secretKey: String?,
    val sessionToken: String?,
) : AWSCredentials {
    override fun getAWSAccessKeyId(): String? = accessKey
    override fun getAWSSecretKey(): String? = secretKey
}
