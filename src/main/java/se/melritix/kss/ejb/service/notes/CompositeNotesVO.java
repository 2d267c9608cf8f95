package se.melritix.kss.ejb.service.notes;

import java.io.Serializable;
import java.util.Vector;

import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.notes.NotesBeanData;

/**
 * Anger ett sammansatt v&auml;rdeobjekt som beh&aring;ller alla inblandade
 * objekt f&ouml;r anteckningshantering.
 * 
 */
public class CompositeNotesVO implements Serializable {

  /**
   * Fields start as empty objects and empty strings so getters return non-null until a setter
   * passes null.
   */
  private Vector notes = new Vector();

  private CustomerBeanData customer = new CustomerBeanData();

  private InstallationBeanData installation = new InstallationBeanData();

  private NotesBeanData notesBeanData = new NotesBeanData();

  private String customerId = "";

  private String installationId = "";

  private String network = "";

  private String choice = "";

  /**
   * Keeps the passed references as is; ids, network and choice stay empty strings.
   */
  public CompositeNotesVO(Vector notes, CustomerBeanData customer,
      InstallationBeanData installation) {
    this.notes = notes;
    this.customer = customer;
    this.installation = installation;
  }

  public CompositeNotesVO() {}

  /**
   * Returnerar anteckningar.
   * 
   * @return Vector notes.
   */
  public Vector getNotes() {
    return notes;
  }

  /**
   * S&auml;tter anteckningar.
   * 
   * @param notes
   */
  public void setNotes(Vector notes) {
    this.notes = notes;
  }

  /**
   * Returnerar kundgrunddata.
   * 
   * @return customer CustomerBeanData
   */
  public CustomerBeanData getCustomerBeanData() {
    return customer;
  }

  /**
   * S&auml;tter kundgrunddata.
   * 
   * @param customer
   */
  public void setCustomerBeanData(CustomerBeanData customer) {
    this.customer = customer;
  }

  /**
   * Returnerar anl&auml;ggsningsgrunddata.
   * 
   * @return installation InstallationBeanData
   */
  public InstallationBeanData getInstallationBeanData() {
    return installation;
  }

  /**
   * S&auml;tter anl&auml;ggningsgrunddata.
   * 
   * @param installation
   */
  public void setInstallationBeanData(InstallationBeanData installation) {
    this.installation = installation;
  }

  /**
   * Returnerar kundid.
   * 
   * @return customerId String
   */
  public String getCustomerId() {
    return customerId;
  }

  /**
   * S&auml;tter kundid.
   * 
   * @param customerId
   */
  public void setCustomerId(String customerId) {
    this.customerId = customerId;
  }

  /**
   * Returnerar anl&auml;ggningens id.
   * 
   * @return installationId String
   */
  public String getInstallationId() {
    return installationId;
  }

  /**
   * S&auml;tter anl&auml;ggningens id.
   * 
   * @param installationId
   */
  public void setInstallationId(String installationId) {
    this.installationId = installationId;
  }

  /**
   * Network id used with installationId to find notes and the installation.
   */
  public String getNetwork() {
    return network;
  }

  public void setNetwork(String network) {
    this.network = network;
  }

  /**
   * "customer" makes getNotes search by customer id; any other value searches by installation.
   */
  public String getChoice() {
    return choice;
  }

  public void setChoice(String choice) {
    this.choice = choice;
  }

  /**
   * Holds the single note that removeNote uses to pick the note to delete.
   */
  public NotesBeanData getNotesBeanData() {
    return notesBeanData;
  }

  public void setNotesBeanData(NotesBeanData notesBeanData) {
    this.notesBeanData = notesBeanData;
  }
}
