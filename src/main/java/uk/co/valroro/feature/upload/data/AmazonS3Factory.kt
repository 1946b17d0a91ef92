/*
 * Builds the AWS S3 objects an upload needs from server-supplied parameters. It makes a client
 * that signs with temporary session credentials and uses transfer acceleration, and a put request
 * that streams one file, with its size and MIME type, into the parameters' bucket under a key
 * derived from that file.
 */
package uk.co.valroro.feature.upload.data

import com.amazonaws.ClientConfiguration
import com.amazonaws.auth.AWSCredentials
import com.amazonaws.auth.AWSCredentialsProvider
import com.amazonaws.auth.BasicSessionCredentials
import com.amazonaws.regions.Region
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.S3ClientOptions
import com.amazonaws.services.s3.model.ObjectMetadata
import com.amazonaws.services.s3.model.PutObjectRequest
import java.io.InputStream
import javax.inject.Inject
import uk.co.valroro.feature.upload.domain.UploadFile

class AmazonS3Factory @Inject constructor() {

    fun createAmazonS3Client(s3UploadParameters: S3UploadParametersDto): AmazonS3Client {
        val regionName = s3UploadParameters.getPolicyOrNull()?.regionName ?: ""
        // Credentials are read from the DTO each time the SDK asks for them, so the provider keeps
        // no copy of its own; refresh does nothing because nothing here can fetch new ones.
        val awsCredentials = object : AWSCredentialsProvider {
            override fun getCredentials(): AWSCredentials =
                BasicSessionCredentials(
                    s3UploadParameters.getCredentialsOrNull()?.accessKeyId,
                    s3UploadParameters.getCredentialsOrNull()?.secretAccessKey,
                    s3UploadParameters.getCredentialsOrNull()?.sessionToken
                )

            override fun refresh() = Unit
        }

        val amazonS3Client =
            AmazonS3Client(
                awsCredentials,
                Region.getRegion(regionName),
                ClientConfiguration()
            )
        amazonS3Client.setS3ClientOptions(
            S3ClientOptions.builder().setAccelerateModeEnabled(true).build()
        )

        return amazonS3Client
    }

    fun createPutObjectRequest(
        s3UploadParameters: S3UploadParametersDto,
        uploadFile: UploadFile,
        inputStream: InputStream
    ): PutObjectRequest {
        // Setting the content length up front lets the SDK stream the input instead of buffering
        // it to measure its size.
        val metadata = ObjectMetadata().apply {
            contentLength = uploadFile.length
            contentType = uploadFile.mimeType
        }

        return PutObjectRequest(
            s3UploadParameters.bucket,
            s3UploadParameters.buildObjectKey(uploadFile),
            inputStream,
            metadata,
        )
    }
}
