package uk.co.valroro.feature.licenses.data

import android.app.Application
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import io.reactivex.Single
import javax.inject.Inject
import uk.co.valroro.feature.licenses.domain.Dependency

/**
 * Reads the report of the app's dependencies and their licences, bundled as the JSON asset
 * [REPORT_ASSET] (an array of entries with name, author, license and url). Entries without a name
 * are left out; the list is sorted by name. Nothing is read until subscription.
 */
class GetDependenciesReport @Inject constructor(
    private val application: Application
) : () -> Single<List<Dependency>> {

    override fun invoke(): Single<List<Dependency>> = Single.fromCallable {
        application.assets.open(REPORT_ASSET).bufferedReader().use { reader ->
            Gson().fromJson(reader, Array<DependencyDto>::class.java).orEmpty()
                .mapNotNull { it.toDomain() }
                .sortedBy { it.name.lowercase() }
        }
    }

    private class DependencyDto(
        @SerializedName("name") val name: String? = null,
        @SerializedName("author") val author: String? = null,
        @SerializedName("license") val license: String? = null,
        @SerializedName("url") val url: String? = null
    ) {
        fun toDomain(): Dependency? =
            name?.takeIf { it.isNotBlank() }?.let { Dependency(it, author, license, url) }
    }

    companion object {
        const val REPORT_ASSET = "licenses.json"
    }
}
