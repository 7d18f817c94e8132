/*
 * Declares an empty class with no fields or methods.
 */
package com.telretra.roninfinace;

public class SeriesViewPagerAdapter {
}
