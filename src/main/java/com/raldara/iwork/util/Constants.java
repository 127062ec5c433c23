/*
 * Declares an empty final class in the util package, holding no constants.
 */
package com.raldara.iwork.util;

public final class Constants {
}
