/*
 * Declares only the application and user name accessors for a mass fuse-tariff import DAO.
 */
package se.melritix.kss.ejb.dao.imports;

public interface MassImportFuseTariffDAO {

    public void setApplication(String app);

    public void setUser(String usr);

    public String getApplication();

    public String getUser();
}
