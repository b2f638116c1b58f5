/*
 * A javax.inject scope annotation; with no retention set, reflection cannot see it at runtime.
 */
package com.obraren.droid.inject.others;

import javax.inject.Scope;

@Scope
public @interface ApplicationScope {
}
