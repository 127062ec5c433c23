/*
 * RefreshManager.notifyListeners calls refresh on each registered implementation, and every
 * implementation must also be Serializable.
 */
package com.raldara.iwork.util;

import java.io.Serializable;

public interface Refreshable extends Serializable {

    void refresh();

}
