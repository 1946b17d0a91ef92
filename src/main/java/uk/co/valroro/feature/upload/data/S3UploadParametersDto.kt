/*
 * Holds the upload parameters read from JSON: a bucket policy with region, bucket and key prefix,
 * and temporary credentials, where every field may be null. The accessor properties return the
 * stored fields unchanged. buildObjectUrl takes the bucket host from the policy, adds the key from
 * buildObjectKey, and passes the result through OkHttp parsing.
 */
package uk.co.valroro.feature.upload.data

import com.google.gson.annotations.SerializedName
import okhttp3.HttpUrl.Companion.toHttpUrl
import uk.co.valroro.feature.upload.domain.UploadFile

data class S3UploadParametersDto(
    @SerializedName("policy") val policy: Policy? = null,
    @SerializedName("credentials") val credentials: Credentials? = null,
) {

    data class Credentials(
        @SerializedName("access_key_id") val accessKeyId: String? = null,
        @SerializedName("secret_access_key") val secretAccessKey: String? = null,
        @SerializedName("session_token") val sessionToken: String? = null,
        @SerializedName("expiration") val expiration: String? = null,
    ) {
        val token: String? get() = sessionToken

        val secretKey: String? get() = secretAccessKey

        val accessKey: String? get() = accessKeyId

        val expirationTime: String? get() = expiration
    }

    data class Policy(
        @SerializedName("region") val region: String? = null,
        @SerializedName("bucket") val bucket: String? = null,
        @SerializedName("key_prefix") val keyPrefix: String? = null,
    ) {
        val bucketName: String? get() = bucket

        val regionName: String? get() = region

        val keyPrefixValue: String? get() = keyPrefix
    }

    // Parses the URL and writes it back out in its canonical, encoded form.
    private fun toUrlString(url: String): String {
        return url.toHttpUrl().toString()
    }

    fun buildObjectUrl(uploadFile: UploadFile): String {
        val baseUrl = "https://$bucket.s3.amazonaws.com/"
        // toHttpUrl throws IllegalArgumentException for a URL it cannot parse, so a bad bucket or
        // key makes this call fail instead of returning a string.
        return toUrlString(baseUrl + buildObjectKey(uploadFile))
    }

    /**
     * This is an empty string when the policy or its bucket is missing, which leaves the host as
     * ".s3.amazonaws.com".
     */
    val bucket: String get() = policy?.bucketName.orEmpty()

    fun getCredentialsOrNull(): Credentials? = credentials

    fun getPolicyOrNull(): Policy? = policy

    fun buildObjectKey(uploadFile: UploadFile): String {
        val filename = uploadFile.filename
        val extension = uploadFile.extension
        // The prefix is null when there is no policy or no key_prefix, and then the key is just
        // the filename and extension.
        val prefix = policy?.keyPrefixValue
        // Filename and extension are joined by a dot. Example: "users/7" with "photo" and "jpg"
        // gives "users/7/photo.jpg". An empty prefix gives "/photo.jpg".
        return if (prefix == null) "$filename.$extension" else "$prefix/$filename.$extension"
    }
}
