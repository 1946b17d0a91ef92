/*
 * Builds IcCompanionAppImpl objects; since the constructor takes no arguments, one shared factory
 * serves every caller, while each get() still constructs a fresh object.
 */
package uk.co.valroro.feature.configuration.domain;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class IcCompanionAppImpl_Factory implements Factory<IcCompanionAppImpl> {
  @Override
  public IcCompanionAppImpl get() {
    return newInstance();
  }

  public static IcCompanionAppImpl_Factory create() {
    return InstanceHolder.instance();
  }

  public static IcCompanionAppImpl newInstance() {
    return new IcCompanionAppImpl();
  }

  /**
   * The shared factory is created only when create() first touches this holder, and class
   * initialization makes that one-time setup thread-safe.
   */
  public static final class InstanceHolder {
    private static final IcCompanionAppImpl_Factory INSTANCE = new IcCompanionAppImpl_Factory();

    private InstanceHolder() {
    }

    public static IcCompanionAppImpl_Factory instance() {
      return INSTANCE;
    }
  }
}
