/*
 * Creates GetCourse objects for Dagger. It needs the LmsApi, the Retrofit client, a course DTO
 * mapper and a billing client factory. The API and Retrofit are forwarded as providers, while the
 * mapper and billing factory are resolved on each get() and passed in as ready objects.
 */
package uk.co.valroro.feature.lms.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

import uk.co.valroro.lib.billingclient.BillingClientRx;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class GetCourse_Factory implements Factory<GetCourse> {
  private final Provider<LmsApi> lmsApi;

  /**
   * Forwarded as a Provider, just like lmsApi, so this class never calls get() on it.
   */
  private final Provider<Retrofit> retrofit;

  private final Provider<CourseDto.Mapper> courseMapper;

  private final Provider<BillingClientRx.Factory> billingClientFactory;

  public GetCourse_Factory(Provider<LmsApi> lmsApi, Provider<Retrofit> retrofit,
      Provider<CourseDto.Mapper> courseMapper,
      Provider<BillingClientRx.Factory> billingClientFactory) {
    this.lmsApi = lmsApi;
    this.retrofit = retrofit;
    this.courseMapper = courseMapper;
    this.billingClientFactory = billingClientFactory;
  }

  @Override
  public GetCourse get() {
    // Only courseMapper and billingClientFactory are resolved here. Changing which arguments are
    // unwrapped requires a matching change to the GetCourse constructor signature.
    return newInstance(lmsApi, retrofit, courseMapper.get(), billingClientFactory.get());
  }

  public static GetCourse_Factory create(Provider<LmsApi> lmsApi, Provider<Retrofit> retrofit,
      Provider<CourseDto.Mapper> courseMapper,
      Provider<BillingClientRx.Factory> billingClientFactory) {
    return new GetCourse_Factory(lmsApi, retrofit, courseMapper, billingClientFactory);
  }

  /**
   * This entry point is also usable outside the graph: callers supply two providers and two
   * concrete objects in this exact parameter order.
   */
  public static GetCourse newInstance(Provider<LmsApi> lmsApi, Provider<Retrofit> retrofit,
      CourseDto.Mapper courseMapper, BillingClientRx.Factory billingClientFactory) {
    return new GetCourse(lmsApi, retrofit, courseMapper, billingClientFactory);
  }
}
