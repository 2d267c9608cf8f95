/*
 * An empty class whose only member is a no-argument constructor that delegates to Object.
 */
package com.lannezo.dsm.dao.ammservice;

public class BaseInstAmmServiceConfigDAO {

	public BaseInstAmmServiceConfigDAO() {
		super();
	}

}
