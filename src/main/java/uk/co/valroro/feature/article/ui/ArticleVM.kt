/*
 * Fetches one article asset and adds or removes its like through ArticleRepository, running each
 * request on the io scheduler and publishing the result on the main thread. Every path goes
 * through subscribeAsset into onAsset, which sets the asset, like count and liked flag together,
 * so the three LiveData always match the last asset received. Subscriptions collect in one
 * CompositeDisposable that is cleared when the ViewModel is.
 */
package uk.co.valroro.feature.article.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber
import uk.co.valroro.feature.article.domain.ArticleAsset
import uk.co.valroro.feature.article.domain.ArticleRepository

/**
 * Loads an article asset and toggles its like. likedByUser holds 1 when liked and 0 otherwise.
 */
@HiltViewModel
class ArticleVM @Inject constructor(
    private val articleRepository: ArticleRepository
) : ViewModel() {

    private val disposables = CompositeDisposable()
    private val likesCount = MutableLiveData<Int>()
    private val likedByUser = MutableLiveData<Int>()
    private val articleAsset = MutableLiveData<ArticleAsset>()

    fun likesCount(): LiveData<Int> = likesCount

    fun likedByUser(): LiveData<Int> = likedByUser

    fun articleAsset(): LiveData<ArticleAsset> = articleAsset

    fun loadArticle(articleFileId: String) {
        subscribeAsset(articleRepository.fetchAssetById(articleFileId))
    }

    /** The share URL only tells that the article has loaded; the liked file is the article's file. */
    fun addLike(shareUrl: String, articleFileId: String) {
        // The asset the repository returns after the change replaces the shown one, so the count
        // and flag come from the server rather than being adjusted locally.
        subscribeAsset(articleRepository.addLike(articleFileId, articleFileId))
    }

    fun removeLike(shareUrl: String, articleFileId: String) {
        subscribeAsset(articleRepository.removeLike(articleFileId, articleFileId))
    }

    /**
     * On failure the error is only logged and likedByUser is set again: LiveData notifies its
     * observers even when the value is unchanged, and a missing value becomes 0.
     */
    private fun subscribeAsset(source: Maybe<ArticleAsset>) {
        source
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = ::onAsset,
                onError = { error ->
                    Timber.e(error, "Article asset failed to load")
                    // Restores the footer icon hidden behind the loading bar.
                    likedByUser.value = likedByUser.value ?: 0
                }
            )
            .addTo(disposables)
    }

    private fun onAsset(asset: ArticleAsset) {
        articleAsset.value = asset
        likesCount.value = asset.likesCount()
        likedByUser.value = if (asset.liked()) 1 else 0
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
