/*
 * Declares an empty class in the goods model package, with no fields or methods.
 */
package me.tallaro.android.bydeal.module.goods.model;

public class Marker {
}
