/*
 * Callback that decides, per item of type T, whether to append it.
 */
package com.lannezo.wms.util.web.select;

public interface SelectItemFilter<T> {
    
    boolean appendItem(T item);
    
}
