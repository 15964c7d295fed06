/*
 * Declares an empty utility class with no members.
 */
package com.valronor.business.utils;

public class StringUtils {
}
