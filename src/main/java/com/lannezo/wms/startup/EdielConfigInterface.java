/*
 * Contract for a startup component that is set up through init(), which may throw any Throwable.
 */
package com.lannezo.wms.startup;

public interface EdielConfigInterface {


	void init() throws Throwable;



}
