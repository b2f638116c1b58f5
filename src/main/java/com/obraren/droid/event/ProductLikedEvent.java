package com.obraren.droid.event;

/**
 * Posted when a product's favourite state changes.
 */
public class ProductLikedEvent {
}
