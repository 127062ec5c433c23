/*
 * Declares an empty final class that has no fields, methods or constructors.
 */
package com.raldara.iwork;

public final class IWorkPlaceholder {
}
