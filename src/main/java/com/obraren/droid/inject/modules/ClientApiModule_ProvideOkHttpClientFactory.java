/*
 * Provides OkHttpClient by passing a Context and an HttpLoggingInterceptor from their providers to
 * the module's provideOkHttpClient. DaggerApplicationComponent builds it through create and wraps
 * it in a ScopedProvider, and that scoped provider in turn feeds the ChartsApi factory.
 */
package com.obraren.droid.inject.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class ClientApiModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final ClientApiModule module;
  private final Provider<Context> contextProvider;
  private final Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

  public ClientApiModule_ProvideOkHttpClientFactory(
      ClientApiModule module,
      Provider<Context> contextProvider,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider) {
    // These asserts are checked only when assertions are enabled; a null provider would otherwise
    // fail later, inside get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert httpLoggingInterceptorProvider != null;
    this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // A null client from the module becomes a NullPointerException carrying this message instead
    // of being handed to callers.
    return Preconditions.checkNotNull(
        module.provideOkHttpClient(contextProvider.get(), httpLoggingInterceptorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(
      ClientApiModule module,
      Provider<Context> contextProvider,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider) {
    return new ClientApiModule_ProvideOkHttpClientFactory(
        module, contextProvider, httpLoggingInterceptorProvider);
  }
}
