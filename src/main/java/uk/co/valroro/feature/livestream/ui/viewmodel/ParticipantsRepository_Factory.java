/*
 * Dagger factory for ParticipantsRepository, which needs no dependencies. create() hands back one
 * shared factory that is built on first use, while get() and newInstance always construct a new
 * ParticipantsRepository.
 */
package uk.co.valroro.feature.livestream.ui.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ParticipantsRepository_Factory implements Factory<ParticipantsRepository> {
  @Override
  public ParticipantsRepository get() {
    return newInstance();
  }

  public static ParticipantsRepository_Factory create() {
    return InstanceHolder.instance();
  }

  public static ParticipantsRepository newInstance() {
    return new ParticipantsRepository();
  }

  public static final class InstanceHolder {
    /**
     * The JVM builds this instance on first use of InstanceHolder, and every later create() call
     * reuses it.
     */
    private static final ParticipantsRepository_Factory INSTANCE = new ParticipantsRepository_Factory();

    private InstanceHolder() {}

    public static ParticipantsRepository_Factory instance() {
      return INSTANCE;
    }
  }
}
