/*
 * Empty class declaring no fields or methods.
 */
package com.belbenia.rrmmp.activity.utils;

public class NumberUtil {
}
