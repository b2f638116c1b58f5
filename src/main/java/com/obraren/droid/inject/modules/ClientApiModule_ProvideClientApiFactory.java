/*
 * Provides ChartsApi by calling the module's provideClientApi with an OkHttpClient and a
 * GsonConverterFactory taken from their providers. DaggerApplicationComponent creates it through
 * create and wraps it in a ScopedProvider.
 */
package com.obraren.droid.inject.modules;

import com.obraren.droid.charts.api.ChartsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.converter.gson.GsonConverterFactory;

public final class ClientApiModule_ProvideClientApiFactory implements Factory<ChartsApi> {
  private final ClientApiModule module;
  private final Provider<OkHttpClient> clientProvider;
  private final Provider<GsonConverterFactory> gsonConverterFactoryProvider;

  public ClientApiModule_ProvideClientApiFactory(
      ClientApiModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
    // These asserts run only when Java assertions are enabled. Otherwise a null argument is stored
    // and only shows up later, when get() dereferences it.
    assert module != null;
    this.module = module;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert gsonConverterFactoryProvider != null;
    this.gsonConverterFactoryProvider = gsonConverterFactoryProvider;
  }

  @Override
  public ChartsApi get() {
    // Both dependencies are fetched on each call. A null result from the module is turned into a
    // NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideClientApi(clientProvider.get(), gsonConverterFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ChartsApi> create(
      ClientApiModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
    return new ClientApiModule_ProvideClientApiFactory(
        module, clientProvider, gsonConverterFactoryProvider);
  }
}
