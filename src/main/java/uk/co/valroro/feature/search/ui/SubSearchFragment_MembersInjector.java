package uk.co.valroro.feature.search.ui;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;
import uk.co.valroro.lib.error.ErrorMapper;

/**
 * Field injection of the abstract SubSearchFragment; the injectors of its subclasses call this for
 * the inherited field.
 */
@QualifierMetadata
@DaggerGenerated
public final class SubSearchFragment_MembersInjector {
  private SubSearchFragment_MembersInjector() {
  }

  @InjectedFieldSignature("uk.co.valroro.feature.search.ui.SubSearchFragment.errorMapper")
  public static void injectErrorMapper(SubSearchFragment instance, ErrorMapper errorMapper) {
    instance.errorMapper = errorMapper;
  }
}
