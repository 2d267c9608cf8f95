/*
 * Pairs one installation row with one customer row as a single search-result element. Its natural
 * order, from compareTo, sorts by customer last name in descending, case-sensitive String order.
 * main puts five rows into a TreeSet built with Collections.reverseOrder, which flips that order
 * back to ascending.
 */
package se.melritix.kss.ejb.service.cases;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.Set;
import java.util.TreeSet;

public class SearchResultComposite extends KSSSerializer
    implements Serializable, Comparable {

  private SearchResultInstallationVO installation;
  private SearchResultCustomerVO customer;

  /**
   * Fills both parts with empty VOs, so the getters return non-null. The two-argument form stores
   * whatever it is given, null included.
   */
  public SearchResultComposite() {
    installation = new SearchResultInstallationVO();
    customer = new SearchResultCustomerVO();
  }

  public SearchResultComposite(SearchResultInstallationVO installation,
                               SearchResultCustomerVO customer) {

    this.installation = installation;
    this.customer = customer;
  }

  /**
   * Compares the other row's last name against this one's, which reverses String order. With this
   * = "Adamsson" and other = "adamsson" the result is positive, so "adamsson" comes first. A null
   * customer or last name throws NullPointerException.
   */
  public int compareTo(Object obj) {
    return ( (SearchResultComposite) obj).getCustomer().getCLastName().
        compareTo(this.getCustomer().getCLastName());
  }

  public SearchResultInstallationVO getInstallation() {
    return installation;
  }

  public void setInstallation(SearchResultInstallationVO installation) {
    this.installation = installation;
  }

  public SearchResultCustomerVO getCustomer() {
    return customer;
  }

  public void setCustomer(SearchResultCustomerVO customer) {
    this.customer = customer;
  }

  public static void main(String[] args) {
    //Creating a TreeSet sorted in reverse order
    Comparator comp = Collections.reverseOrder();
    // The set drops a row whose last name compares equal to one already present. "Adamsson" and
    // "adamsson" differ, so all five rows stay.
    Set reverseSet = new TreeSet(comp);

    SearchResultCustomerVO c = null;
    SearchResultInstallationVO i = null;

    // One installation object is shared by every composite added below.
    i = new SearchResultInstallationVO();
    c = new SearchResultCustomerVO();
    c.setCLastName("olof");
    reverseSet.add(new SearchResultComposite(i, c));

    c = new SearchResultCustomerVO();
    c.setCLastName("bertilsson");
    reverseSet.add(new SearchResultComposite(i, c));

    c = new SearchResultCustomerVO();
    c.setCLastName("gunnar");
    reverseSet.add(new SearchResultComposite(i, c));

    c = new SearchResultCustomerVO();
    c.setCLastName("Adamsson");
    reverseSet.add(new SearchResultComposite(i, c));

    c = new SearchResultCustomerVO();
    c.setCLastName("adamsson");
    reverseSet.add(new SearchResultComposite(i, c));

  }

}
