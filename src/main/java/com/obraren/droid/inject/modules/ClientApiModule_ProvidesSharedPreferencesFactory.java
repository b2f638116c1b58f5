/*
 * Adapts providesSharedPreferences to Dagger's Factory. It takes the Context from another provider
 * at each get() rather than at construction.
 */
package com.obraren.droid.inject.modules;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Creates the SharedPreferences from the module on every get(); any reuse comes from the
 * ScopedProvider that wraps this factory.
 */
public final class ClientApiModule_ProvidesSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final ClientApiModule module;
  private final Provider<Context> contextProvider;

  public ClientApiModule_ProvidesSharedPreferencesFactory(
      ClientApiModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    // Asserts run only when assertions are enabled; otherwise a null provider would surface at the
    // first get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // The context is resolved first and then passed to the module; a null result throws a
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.providesSharedPreferences(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPreferences> create(
      ClientApiModule module, Provider<Context> contextProvider) {
    return new ClientApiModule_ProvidesSharedPreferencesFactory(module, contextProvider);
  }
}
