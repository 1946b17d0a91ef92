// Stand-in for the AWS Android SDK, which can't be had here; only what the app calls, written from its callers.
package com.amazonaws.services.s3.model

/** A refused request; [errorResponseXml] is the body of the error answer, if there was one. */
class AmazonS3Exception(message: String, val statusCode: Int = 0, val errorResponseXml: String? = null) :
    RuntimeException(message)
