/*
 * Marker interface with no methods; it is the element type of ObserverManager's listener list.
 */
package com.raldara.iwork.util;

public interface Observer {

}
