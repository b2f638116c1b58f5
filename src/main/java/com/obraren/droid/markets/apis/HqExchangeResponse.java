/*
 * Declares an empty type with no fields, methods or constructors.
 */
package com.obraren.droid.markets.apis;

public class HqExchangeResponse {
}
