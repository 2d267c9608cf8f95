package se.melritix.kss.ejb.dao;

/**
 * Gränssnitt med metoder gemensamma för DAO klasser.
 */

public interface BaseDAOItf {

	/**
	 * Application and user names that go with each DAO call.
	 */
	public void setApplication(String Application);

	public void setUser(String User);

	public String getApplication();

	public String getUser();

}
