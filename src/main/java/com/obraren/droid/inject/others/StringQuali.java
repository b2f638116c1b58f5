/*
 * A javax.inject qualifier whose string value tells apart bindings of one type.
 */
package com.obraren.droid.inject.others;

import javax.inject.Qualifier;

@Qualifier
public @interface StringQuali {
    String value() default "";
}
