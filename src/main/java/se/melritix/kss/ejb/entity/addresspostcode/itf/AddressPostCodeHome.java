package se.melritix.kss.ejb.entity.addresspostcode.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

/**
 * Remote home for the post code entity. Clients look it up under JNDI_NAME; code inside the
 * container resolves COMP_NAME from its own environment.
 */
public interface  AddressPostCodeHome extends EJBHome {

     /**
      * Only valid inside a component whose deployment descriptor declares this ejb reference.
      */
     public static final String COMP_NAME = "java:comp/env/ejb/AddressPostCodeBean";
     /**
      * Global name; must match the binding in the server configuration or lookups fail.
      */
     public static final String  JNDI_NAME = "ejb/entity/addresspostcode/AddressPostCode";

     /**
      * Denna metod används av en levande Bean för att skapa en ny instans i databasen.
      * Inparametern skall vara av typen AddressPostCodeBeanData och innehålla den data som ska läggas in
      * vid skapandet.
      *
      * @return AddressPostCode
      *
      * @param dataHolder beskriver form och innehåll på informationen som kommer att stoppas in i databasen
      */
     public AddressPostCode create(se.melritix.kss.ejb.entity.addresspostcode.AddressPostCodeBeanData dataHolder) throws RemoteException, CreateException;

     /**
      * Denna metod används för att hitta en specifik instans, makar man skall komma åt datat
      * eller en bean av typen AddressPostCode för att callas den måste man skicka med en nyckel av typen AddressPostCodePK.
      * Denna nyckel kan man få tag i antingen efter en search  i databasen eller av en .create(...).
      * 
      *
      * @param key av typ AddressPostCodePK som beskriver primärnyckeln.
      *
      * @return AddressPostCode
      *
      */
     public AddressPostCode findByPrimaryKey(se.melritix.kss.ejb.entity.addresspostcode.AddressPostCodePK key) throws  RemoteException, FinderException;

}
