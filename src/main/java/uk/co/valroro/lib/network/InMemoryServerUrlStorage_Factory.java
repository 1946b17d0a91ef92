/*
 * Dagger factory that builds InMemoryServerUrlStorage with its no-argument constructor. The
 * factory holds no dependencies, so one shared factory instance serves every create call.
 */
package uk.co.valroro.lib.network;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class InMemoryServerUrlStorage_Factory implements Factory<InMemoryServerUrlStorage> {
  @Override
  public InMemoryServerUrlStorage get() {
    // Each get builds a new storage. Only the factory itself is shared.
    return newInstance();
  }

  public static InMemoryServerUrlStorage_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static InMemoryServerUrlStorage newInstance() {
    return new InMemoryServerUrlStorage();
  }

  /**
   * JVM class initialisation creates INSTANCE the first time getInstance is called, and only once.
   */
  public static final class InstanceHolder {
    private static final InMemoryServerUrlStorage_Factory INSTANCE = new InMemoryServerUrlStorage_Factory();

    private InstanceHolder() {}

    public static InMemoryServerUrlStorage_Factory getInstance() {
      return INSTANCE;
    }
  }
}
