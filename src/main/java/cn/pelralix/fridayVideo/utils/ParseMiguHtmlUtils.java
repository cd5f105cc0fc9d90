/*
 * Declares an empty class with no fields or methods.
 */
package cn.pelralix.fridayVideo.utils;

public class ParseMiguHtmlUtils {
}
