/*
 * Builds ConversationsRepository instances for Dagger. Each get() call resolves the converter
 * provider at once but passes the Retrofit provider through unresolved, so the repository receives
 * a Provider<Retrofit> and this factory never obtains a Retrofit itself. The static create and
 * newInstance helpers let component code build the factory or the repository directly.
 */
package uk.co.valroro.feature.message.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ConversationsRepository_Factory implements Factory<ConversationsRepository> {
  private final Provider<ConversationsConverter> conversationsConverterProvider;

  private final Provider<Retrofit> retrofitProvider;

  public ConversationsRepository_Factory(
      Provider<ConversationsConverter> conversationsConverterProvider,
      Provider<Retrofit> retrofitProvider) {
    this.conversationsConverterProvider = conversationsConverterProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ConversationsRepository get() {
    return newInstance(conversationsConverterProvider.get(), retrofitProvider);
  }

  public static ConversationsRepository_Factory create(
      Provider<ConversationsConverter> conversationsConverterProvider,
      Provider<Retrofit> retrofitProvider) {
    return new ConversationsRepository_Factory(conversationsConverterProvider, retrofitProvider);
  }

  public static ConversationsRepository newInstance(ConversationsConverter conversationsConverter,
      Provider<Retrofit> retrofit) {
    // The second argument is the provider itself, matching the repository constructor, so callers
    // outside Dagger must also supply a Provider rather than a Retrofit instance.
    return new ConversationsRepository(conversationsConverter, retrofit);
  }
}
