/*
 * Declares a Dagger Factory binding for LikeApi; it holds no providers or fields, so nothing is
 * injected into it or shared between calls.
 */
package uk.co.valroro.feature.like.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
@SuppressWarnings({
    "unchecked",
    "raw"
})
public final class LikeApi_Module_LikeApiFactory implements Factory<LikeApi> {
  @Override
  public final LikeApi get() {
    throw null;
  }
}
