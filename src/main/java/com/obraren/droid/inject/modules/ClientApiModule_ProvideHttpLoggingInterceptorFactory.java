package com.obraren.droid.inject.modules;

import okhttp3.logging.HttpLoggingInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Creates a new HttpLoggingInterceptor from the module on every get(); any reuse comes from the ScopedProvider that
 * wraps this factory.
 */
public final class ClientApiModule_ProvideHttpLoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {
  private final ClientApiModule module;

  public ClientApiModule_ProvideHttpLoggingInterceptorFactory(ClientApiModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public HttpLoggingInterceptor get() {
    return Preconditions.checkNotNull(
        module.provideHttpLoggingInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HttpLoggingInterceptor> create(ClientApiModule module) {
    return new ClientApiModule_ProvideHttpLoggingInterceptorFactory(module);
  }
}
