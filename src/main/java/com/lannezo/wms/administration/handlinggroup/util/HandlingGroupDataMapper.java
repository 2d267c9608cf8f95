/*
 * Declares the mapper class, which has no fields or methods.
 */
package com.lannezo.wms.administration.handlinggroup.util;

public class HandlingGroupDataMapper {
}
