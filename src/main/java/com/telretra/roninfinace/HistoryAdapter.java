/*
 * Declares an empty public class with no fields or methods.
 */
package com.telretra.roninfinace;

public class HistoryAdapter {
}
