/*
 * Builds GetCourseMembers objects for Dagger from three providers: the LmsApi, a pagination
 * metadata mapper and an image mapper. Both mappers are resolved on each get() call, while the API
 * provider is passed through so the use case can resolve it lazily.
 */
package uk.co.valroro.feature.lms.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import uk.co.valroro.feature.image.data.ImageMapper;
import uk.co.valroro.lib.pagination.data.MetaDto;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class GetCourseMembers_Factory implements Factory<GetCourseMembers> {
  /**
   * Kept as a Provider and never resolved in this class. GetCourseMembers receives the provider
   * itself.
   */
  private final Provider<LmsApi> lmsApi;

  private final Provider<MetaDto.Mapper> metaMapper;

  private final Provider<ImageMapper> imageMapper;

  public GetCourseMembers_Factory(Provider<LmsApi> lmsApi, Provider<MetaDto.Mapper> metaMapper,
      Provider<ImageMapper> imageMapper) {
    this.lmsApi = lmsApi;
    this.metaMapper = metaMapper;
    this.imageMapper = imageMapper;
  }

  @Override
  public GetCourseMembers get() {
    // Each call resolves the two mappers and then constructs a new GetCourseMembers. How many
    // mapper instances exist depends on how those providers are bound.
    return newInstance(lmsApi, metaMapper.get(), imageMapper.get());
  }

  public static GetCourseMembers_Factory create(Provider<LmsApi> lmsApi,
      Provider<MetaDto.Mapper> metaMapper, Provider<ImageMapper> imageMapper) {
    return new GetCourseMembers_Factory(lmsApi, metaMapper, imageMapper);
  }

  public static GetCourseMembers newInstance(Provider<LmsApi> lmsApi, MetaDto.Mapper metaMapper,
      ImageMapper imageMapper) {
    return new GetCourseMembers(lmsApi, metaMapper, imageMapper);
  }
}
