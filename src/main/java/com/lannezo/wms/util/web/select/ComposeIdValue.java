/*
 * Callback that composes an id string from one item of type T.
 */
package com.lannezo.wms.util.web.select;

public interface ComposeIdValue<T> {
    
    String compose(T item);

}
