/*
 * Callback that composes a text string from one item of type T.
 */
package com.lannezo.wms.util.web.select;

public interface ComposeTextValue<T> {
    
    String compose(T item);

}
