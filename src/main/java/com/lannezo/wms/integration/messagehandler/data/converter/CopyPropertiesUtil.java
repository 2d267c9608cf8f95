package com.lannezo.wms.integration.messagehandler.data.converter;

import com.lannezo.util.BeanUtil;

/**
 * The property copying the message converters use, under the name the converters of this package
 * call it by; the copying itself is BeanUtil's (same overloads, same rules).
 */
public class CopyPropertiesUtil extends BeanUtil {
}
