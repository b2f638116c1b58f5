package com.obraren.droid.inject.modules;

import retrofit2.converter.gson.GsonConverterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Creates a new GsonConverterFactory from the module on every get(); any reuse comes from the ScopedProvider that
 * wraps this factory.
 */
public final class ClientApiModule_ProvideGsonConverterFactoryFactory implements Factory<GsonConverterFactory> {
  private final ClientApiModule module;

  public ClientApiModule_ProvideGsonConverterFactoryFactory(ClientApiModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public GsonConverterFactory get() {
    return Preconditions.checkNotNull(
        module.provideGsonConverterFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GsonConverterFactory> create(ClientApiModule module) {
    return new ClientApiModule_ProvideGsonConverterFactoryFactory(module);
  }
}
