/*
 * Adds no members to ProductQuote and only gives its data a distinct type.
 */
package com.obraren.droid.model;

public class TurnOverProduct extends ProductQuote {
}
