/*
 * Declares an empty utility class with no members or behaviour.
 */
package com.belbenia.rrmmp.activity.utils

public class LatLngUtils {
}
