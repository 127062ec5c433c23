/*
 * Declares no methods, so it can only tag the types that implement it.
 */
package com.raldara.iwork.rules.widget;

public interface AutoPlayMarker {
}
