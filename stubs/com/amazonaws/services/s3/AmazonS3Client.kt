// Stand-in for the AWS Android SDK, which can't be had here; only what the app calls, written from its callers.
package com.amazonaws.services.s3

import com.amazonaws.ClientConfiguration
import com.amazonaws.auth.AWSCredentialsProvider
import com.amazonaws.auth.BasicSessionCredentials
import com.amazonaws.event.ProgressEvent
import com.amazonaws.event.ProgressListener
import com.amazonaws.regions.Region
import com.amazonaws.services.s3.model.AmazonS3Exception
import com.amazonaws.services.s3.model.PutObjectRequest
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * Uploads objects by HTTP PUT to "<endpoint>/<bucket>/<key>". The endpoint is the system property
 * [ENDPOINT_PROPERTY], which points at a server on this machine; there is no default.
 */
class AmazonS3Client(
    private val credentialsProvider: AWSCredentialsProvider,
    val region: Region?,
    private val clientConfiguration: ClientConfiguration,
) {
    var s3ClientOptions: S3ClientOptions = S3ClientOptions.builder().build()
        private set

    fun setS3ClientOptions(options: S3ClientOptions) {
        s3ClientOptions = options
    }

    /**
     * Sends the request's stream with its content type and length, reporting each chunk written to
     * the request's listener, then a completed or failed event. A non-2xx answer throws
     * [AmazonS3Exception] carrying the answer's body.
     */
    fun putObject(request: PutObjectRequest) {
        val listener = request.generalProgressListener
        fun report(code: Int, bytes: Long = 0) = listener?.progressChanged(ProgressEvent(code, bytes))

        val endpoint = System.getProperty(ENDPOINT_PROPERTY)?.trimEnd('/')
        if (endpoint.isNullOrEmpty()) {
            report(ProgressEvent.FAILED_EVENT_CODE)
            throw AmazonS3Exception("No S3 endpoint: the system property $ENDPOINT_PROPERTY is not set")
        }
        val key = request.key.split('/').joinToString("/") { URLEncoder.encode(it, "UTF-8").replace("+", "%20") }
        val connection = URL("$endpoint/${URLEncoder.encode(request.bucketName, "UTF-8")}/$key")
            .openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "PUT"
            connection.doOutput = true
            connection.connectTimeout = clientConfiguration.connectionTimeout
            connection.readTimeout = clientConfiguration.socketTimeout
            request.metadata.contentType?.let { connection.setRequestProperty("Content-Type", it) }
            val length = request.metadata.contentLength
            if (length >= 0) connection.setFixedLengthStreamingMode(length) else connection.setChunkedStreamingMode(0)
            (credentialsProvider.getCredentials() as? BasicSessionCredentials)?.sessionToken
                ?.let { connection.setRequestProperty("x-amz-security-token", it) }

            report(ProgressEvent.STARTED_EVENT_CODE)
            connection.outputStream.use { out ->
                val buffer = ByteArray(8 * 1024)
                request.inputStream.use { input ->
                    while (true) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        out.write(buffer, 0, read)
                        report(ProgressEvent.PROGRESS_EVENT_CODE, read.toLong())
                    }
                }
            }
            val status = connection.responseCode
            if (status !in 200..299) {
                val body = connection.errorStream?.use { it.readBytes().toString(Charsets.UTF_8) }
                report(ProgressEvent.FAILED_EVENT_CODE)
                throw AmazonS3Exception("Upload refused with HTTP $status", status, body?.ifBlank { null })
            }
            connection.inputStream.use { it.readBytes() }
            report(ProgressEvent.COMPLETED_EVENT_CODE)
        } catch (e: IOException) {
            report(ProgressEvent.FAILED_EVENT_CODE)
            throw e
        } finally {
            connection.disconnect()
        }
    }

    companion object {
        const val ENDPOINT_PROPERTY = "aws.s3.endpoint"
    }
}
