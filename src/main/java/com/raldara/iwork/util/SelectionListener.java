/*
 * Callback that SelectionManager invokes on each registered listener after the selection changes.
 */
package com.raldara.iwork.util;

public interface  SelectionListener {

    void onSelectionChanged();
    
}
