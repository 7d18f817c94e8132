/*
 * Declares an empty class, with no fields, methods or state.
 */
package com.telretra.roninfinace;

public class ViewPagerAdapter {
}
