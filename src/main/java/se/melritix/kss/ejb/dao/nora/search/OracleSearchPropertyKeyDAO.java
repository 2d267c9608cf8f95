/*
 * Runs two related searches over properties and customer keys on a caller-supplied JDBC connection
 * and returns each result as a list of SearchPropertyKeyVO. The constructor builds five fixed SQL
 * texts once. Each search copies a base text, appends one condition with a ? placeholder for every
 * filled-in criterion, and binds the collected values in the same order. searchProperty caps its
 * main query at 100 rows and, for each property row, reuses two prepared statements to attach the
 * property's current keys (loadKey) and its addresses (loadAddresses); searchKey does the same per
 * key through loadProperties. searchPropertyKey and searchKeyProperty wrap those two searches in a
 * DAOException.
 */
package se.melritix.kss.ejb.dao.nora.search;

import com.lannezo.exception.DAOException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.entity.nora.customerkey.CustomerKeyBeanData;
import se.melritix.kss.ejb.entity.nora.propertykey.PropertyKeyBeanData;
import se.melritix.kss.ejb.entity.property.PropertyBeanData;
import se.melritix.kss.ejb.entity.propertyaddress.PropertyAddressBeanData;
import se.melritix.kss.ejb.service.nora.propertykey.SearchPropertyKeyVO;

public class OracleSearchPropertyKeyDAO extends BaseDAO implements SearchPropertyKeyDAO {
  /**
   * Base of the property search; after construction it is only copied, never appended to, so every
   * call starts from the same text.
   */
  private StringBuffer searchPropertyBuff;
  /**
   * Base of the key search; it ends in "where 1 = 1" so that each optional filter can be appended
   * as " and ...".
   */
  private StringBuffer searchKeyBuff;

  /**
   * Properties currently linked to one key, with the key id as its only parameter.
   */
  private StringBuffer loadPropertyBuff;
  /**
   * Current keys of one property, with the property number as parameter 1; searchProperty appends
   * further key filters after it.
   */
  private StringBuffer loadKeyBuff;
  /**
   * Addresses of one property, with the property number as its only parameter.
   */
  private StringBuffer buffAdr;


  public OracleSearchPropertyKeyDAO() {
    searchPropertyBuff = new StringBuffer(200);
    searchKeyBuff = new StringBuffer(200);
    loadPropertyBuff = new StringBuffer(200);
    loadKeyBuff = new StringBuffer(200);
    buffAdr = new StringBuffer(100);

    searchPropertyBuff
        .append("select distinct P.BLOCK,P.PLOT,P.COUNTY,P.MUNICIPALITY,P.PARISH,");
    searchPropertyBuff
        .append("P.PROPERTYNO,P.INFORMATION,P.ELECTRICITY,P.DISTRICT_HEATING,");
    searchPropertyBuff
        .append("P.GAS,P.NEAR_HEAT,P.DISTRICT_CHILL,P.HIGH_VOLTAGE ");
    searchPropertyBuff.append("FROM ANLADM.PROPERTY P, ANLADM.PROPERTY_ADDRESS PA  ");
    // The (+) makes this an Oracle outer join, so properties without any address are still
    // returned; distinct removes the duplicate property rows that several addresses would
    // otherwise produce, since only P columns are selected.
    searchPropertyBuff.append("where P.PROPERTYNO = PA.PROPERTYNO(+) ");

    searchKeyBuff
        .append("select CK.CKE_ID, CK.CKE_KEYNUMBER,CK.CKE_INFORMATION,CK.CKE_NOT_ADDRESSED,");
    searchKeyBuff
        .append("CK.CKE_NOT_ADDRESSED_COMPANY,CK.CKE_NOT_ADDRESSED_PHONE,CK.CKE_NUMBER,CK.ARC_ID ");
    searchKeyBuff.append("from NORA.NORA_CUSTOMER_KEY CK ");
    searchKeyBuff.append("where 1 = 1 ");

    loadPropertyBuff
        .append("select distinct P.BLOCK,P.PLOT,P.COUNTY,P.MUNICIPALITY,P.PARISH,");
    loadPropertyBuff
        .append("P.PROPERTYNO,P.INFORMATION,P.ELECTRICITY,P.DISTRICT_HEATING,");
    loadPropertyBuff
        .append("P.GAS,P.NEAR_HEAT,P.DISTRICT_CHILL,P.HIGH_VOLTAGE ");
    loadPropertyBuff
        .append("from ANLADM.PROPERTY P, ANLADM.PROPERTY_ADDRESS PA, NORA.NORA_PROPERTY_KEY PK  ");
    // Only links with no end date, that is current ones, are followed.
    loadPropertyBuff
        .append("where P.PROPERTYNO = PA.PROPERTYNO(+) and p.propertyno = pk.propertyno and pk.pk_end_date is null ");
    loadPropertyBuff.append("and pk.cke_id = ? ");

    loadKeyBuff
        .append("select CK.CKE_ID, CK.CKE_KEYNUMBER,CK.CKE_NOT_IN_USE,CK.CKE_INFORMATION,CK.CKE_NOT_ADDRESSED,");
    loadKeyBuff
        .append("CK.CKE_NOT_ADDRESSED_COMPANY,CK.CKE_NOT_ADDRESSED_PHONE,");
    // Both CK.CKE_ID and PK.CKE_ID are selected; loadKey reads columns by position, so the order
    // of these 14 columns must stay in step with its setters.
    loadKeyBuff
        .append("PK.PROPERTYNO,PK.CKE_ID,PK.PK_KEY_NO,PK.PK_START_DATE,PK.PK_END_DATE,");
    loadKeyBuff.append("CK.CKE_NUMBER,CK.ARC_ID ");
    loadKeyBuff.append("from NORA.NORA_PROPERTY_KEY PK, ");
    loadKeyBuff.append("NORA.NORA_CUSTOMER_KEY CK ");
    loadKeyBuff.append("where pk.PROPERTYNO = ? ");
    loadKeyBuff.append("and PK.CKE_ID = CK.CKE_ID ");
    loadKeyBuff.append("and PK.PK_END_DATE is null ");

    buffAdr
        .append("select PA.STREET,PA.STREETNO,PA.LETTER,PA.POSTCODE,PA.POSTADDRESS,PA.ADDRESS_SEQ ");
    buffAdr
        .append("from ANLADM.PROPERTY_ADDRESS PA,ANLADM.PROPERTY P where pa.propertyno = p.propertyno and p.propertyno = ? ");

  }

  /**
   * Binds the given string values to consecutive parameters of a statement.
   */
  private static void bind(PreparedStatement stmt, int first, Vector values)
      throws SQLException {
    // Every value must be a String. Value k goes to parameter first + k, so an empty vector binds
    // nothing; with first 2 and two values, parameters 2 and 3 are filled.
    for (int i = 0; i < values.size(); i++) {
      stmt.setString(first + i, (String) values.get(i));
    }
  }

  public Collection searchPropertyKey(SearchPropertyKeyVO data, Connection conn)
      throws DAOException {
    Collection propertyKeys = new Vector();

    try {
      // Any failure, including the DAOException that searchProperty already throws, is wrapped
      // again under this method's name; the empty vector is returned only if the search itself
      // yields one.
      propertyKeys = searchProperty(data, conn);
    } catch (Exception e) {
      throw new DAOException(
          "Ett databasfel uppstod när en sökning efter nycklar och fastigheter skulle utföras."
              ,e.getMessage(), getClass().getName() + ".searchPropertyKey()", "ANL"
              ,e);
    }
    return propertyKeys;

  }

  public Collection searchKeyProperty(SearchPropertyKeyVO data, Connection conn)
      throws DAOException {
    Collection propertyKeys = new Vector();

    try {
      // Same wrapping as in searchPropertyKey, here around searchKey.
      propertyKeys = searchKey(data, conn);
    } catch (Exception e) {
      throw new DAOException(
          "Ett databasfel uppstod när en sökning efter nycklar och fastigheter skulle utföras."
              ,e.getMessage(), getClass().getName() + ".searchKeyProperty()", "ANL",
          e);
    }
    return propertyKeys;

  }

  /**
   * Fills data's address list using a statement built from buffAdr and returns true when at least
   * one address row was read; the statement belongs to the caller and is reused across properties.
   */
  public boolean loadAddresses(PreparedStatement stmt, SearchPropertyKeyVO data)
      throws Exception {

    ResultSet rset = null;

    boolean retVal = false;

    try {
      stmt.setString(1, data.getProId());
      rset = stmt.executeQuery();

      while (rset.next()) {
        retVal = true;
        PropertyAddressBeanData pabd = new PropertyAddressBeanData();
        int i = 0;
        
        // The property number comes from the value object, not from the row, because the address
        // query does not select it.
        pabd.setPaPropertyNo(data.getProId());

        i++;
        // JDBC columns start at 1, so i is raised to 1 first. Each later setter reads with ++i and
        // then again with i, so both calls see the same column, and a null column becomes "".
        pabd.setPaStreet(rset.getString(i) == null ? ""
            : "" + rset.getString(i)); // street
        pabd.setPaStreetNo(rset.getString(++i) == null ? ""
            : "" + rset.getString(i)); // streetno
        pabd.setPaLetter(rset.getString(++i) == null ? ""
            : "" + rset.getString(i)); // letter
        pabd.setPaPostCode(rset.getString(++i) == null ? ""
            : "" + rset.getString(i)); // postcode
        pabd.setPaPostAddress(rset.getString(++i) == null ? ""
            : "" + rset.getString(i)); // postaddress
        pabd.setPaAddressSeq(rset.getString(++i) == null ? ""
            : "" + rset.getString(i)); // addressseq

        // Rows are appended to the list the value object already holds, which is not cleared
        // first.
        data.getPropertyAddresses().add(pabd);

      }
    } catch (SQLException sqlEx) {
      // SQL errors and any other failure both become a DAOException naming this method.
      throw new DAOException(
          "Ett databasfel uppstod när en sökning efter addresser skulle utföras."
              ,sqlEx.getMessage(), getClass().getName() + ".loadAddresses()",
          "ANL", sqlEx);
    } catch (Exception e) {
      throw new DAOException(
          "Ett databasfel uppstod när en sökning efter addresser skulle utföras."
              ,e.getMessage(), getClass().getName() + ".loadAddresses()", "ANL",
          e);
    }
    return retVal;
  }

  public Collection searchProperty(SearchPropertyKeyVO data, Connection conn)
      throws DAOException {

    PreparedStatement stmt = null;
    ResultSet rset = null;
    PreparedStatement stmtAdr = null;

    Vector propertyKeys = new Vector();
    PreparedStatement stmtKey = null;

    try {
      // Prepared once and reused for every property row; only its parameter changes.
      stmtAdr = conn.prepareStatement(buffAdr.toString());

      // A copy, so the appended filters never reach the shared field; appending to loadKeyBuff
      // itself would make conditions pile up across calls on the same instance.
      StringBuffer keySql = new StringBuffer(loadKeyBuff.toString());
      Vector keyParams = new Vector();

      // When either key criterion is given, only keys whose CKE_NOT_ADDRESSED and CKE_NOT_IN_USE
      // are 'N' are attached. These key filters narrow the keys listed under each property but not
      // the property query, so a property can come back with no keys.
      if ((data.getCkeKeyNumber() != null && !data.getCkeKeyNumber().equals(""))
          || (data.getCkbKeyIdentity() != null && !data.getCkbKeyIdentity()
              .equals(""))) {
        keySql
            .append(" and CK.CKE_NOT_ADDRESSED = 'N' and CK.CKE_NOT_IN_USE = 'N' and PK.PK_END_DATE is null");
      }

      if (data.getCkeKeyNumber() != null && !data.getCkeKeyNumber().equals("")) {
        keySql
            .append(" and CK.CKE_KEYNUMBER= ?");
        keyParams.add(data.getCkeKeyNumber());
      }

      if (data.getCkbKeyIdentity() != null && !data.getCkbKeyIdentity().equals("")) {
        keySql.append(" AND CK.CKE_ID IN (SELECT CKE_ID FROM NORA.NORA_CUSTOMER_KEY_BUNCH WHERE UPPER(CKB_KEYIDENTITY) LIKE UPPER(?))");
        // Case-insensitive substring match: identity "ab" is bound as "%ab%" and matches "XAB1".
        keyParams.add("%" + data.getCkbKeyIdentity() + "%");
      }
      
      stmtKey = conn.prepareStatement(keySql.toString());
      // Binding starts at 2 because parameter 1 is the property number in loadKeyBuff, which
      // loadKey sets for each row. For example, key number "123" and identity "ab" bind parameter
      // 2 = "123" and parameter 3 = "%ab%".
      bind(stmtKey, 2, keyParams);

      StringBuffer propertySql = new StringBuffer(searchPropertyBuff.toString());
      Vector propertyParams = new Vector();
      // Each filled criterion adds one condition and one value in the same order, so placeholders
      // and bound values stay aligned.
      if (data.getBlock() != null && !data.getBlock().equals("")) {
        propertySql.append(" and upper(p.block) like upper(?)");
        // Block is a case-insensitive prefix: "no" becomes "no%" and matches "NORR".
        propertyParams.add(data.getBlock() + "%");
      }
      if (data.getPlot() != null && !data.getPlot().equals("")) {
        propertySql.append(" and p.plot= ?");
        propertyParams.add(data.getPlot());
      }
      if (data.getStreet() != null && !data.getStreet().equals("")) {
        // A condition on PA keeps only properties that have a matching address row, even though
        // the join is outer.
        propertySql.append(" and upper(pa.street) like upper(?)");
        propertyParams.add(data.getStreet() + "%");
      }
      if (data.getStreetNo() != null && !data.getStreetNo().equals("")) {
        propertySql
            .append(" and pa.streetno = ?");
        propertyParams.add(data.getStreetNo());
      }
      if (data.getLetter() != null && !data.getLetter().equals("")) {
        // The letter must match exactly, ignoring case.
        propertySql.append(" and upper(pa.letter) = upper(?)");
        propertyParams.add(data.getLetter());
      }

      propertySql.append(" order by p.block, p.plot ");

      stmt = conn.prepareStatement(propertySql.toString());
      bind(stmt, 1, propertyParams);
      // At most 100 property rows are read, and each runs the key and address queries, so a full
      // result costs up to 201 queries.
      stmt.setMaxRows(100);
      rset = stmt.executeQuery();
      while (rset.next()) {
        SearchPropertyKeyVO spkvo = new SearchPropertyKeyVO();
        int i = 0;
        i++;
        spkvo.setBlock(rset.getString(i) == null ? "" : "" + rset.getString(i)); // block
        spkvo.setPlot(rset.getString(++i) == null ? "" : "" + rset.getString(i)); // plot
        spkvo
            .setCounty(rset.getString(++i) == null ? "" : "" + rset.getString(i)); // county
        spkvo.setMunicipality(rset.getString(++i) == null ? "" : ""
            + rset.getString(i)); // municipality
        spkvo
            .setParish(rset.getString(++i) == null ? "" : "" + rset.getString(i)); // parish
        spkvo
            .setProId(rset.getString(++i) == null ? "" : "" + rset.getString(i)); // property no
        spkvo.setPropertyInformation(rset.getString(++i) == null ? "" : ""
            + rset.getString(i)); // information
        spkvo.setElectricity(rset.getString(++i) == null ? "" : ""
            + rset.getString(i)); // electricity
        spkvo.setDistrictHeating(rset.getString(++i) == null ? "" : ""
            + rset.getString(i)); // districtheating
        spkvo
            .setGas(rset.getString(++i) == null ? "" : "" + rset.getString(i)); // gas
        spkvo
            .setNearHeat(rset.getString(++i) == null ? "" : "" + rset.getString(i)); // nearheat
        spkvo.setDistrictChill(rset.getString(++i) == null ? "" : ""
            + rset.getString(i)); // districtchill
        spkvo.setHighVoltage(rset.getString(++i) == null ? "" : ""
            + rset.getString(i)); // highvoltage

        // Must come after setProId, because loadKey and loadAddresses both bind spkvo.getProId()
        // as their parameter.
        loadKey(data, spkvo, stmtKey);
        // Load property addresses
        loadAddresses(stmtAdr, spkvo);
        propertyKeys.add(spkvo);

      }
      // Resets the row limit to none on the normal path before the statement is closed.
      stmt.setMaxRows(0);
    } catch (SQLException sqlEx) {
      throw new DAOException(
          "Ett databasfel uppstod när en sökning efter fastigheter skulle utföras."
              ,sqlEx.getMessage(), getClass().getName() + ".searchProperty()",
          "ANL", sqlEx);
    } catch (Exception e) {
      throw new DAOException(
          "Ett databasfel uppstod när en sökning efter fastigheter skulle utföras."
              ,e.getMessage(), getClass().getName() + ".searchProperty()", "ANL",
          e);
    } finally {
      // Each close sits in its own try, so one failure does not leave the others open; the result
      // set is closed before its statement.
      try {
        if (rset != null) {
          rset.close();
        }
      } catch (Exception e) {
      }
      try {
        if (stmt != null) {
          stmt.close();
        }
      } catch (Exception e) {
      }
      try {
        if (stmtKey != null) {
          stmtKey.close();
        }
      } catch (Exception e) {
      }
      try {
        if (stmtAdr != null) {
          stmtAdr.close();
        }
      } catch (Exception e) {
      }

    }
    return propertyKeys;
  }

  public Collection searchKey(SearchPropertyKeyVO data, Connection conn)
      throws DAOException {

    PreparedStatement stmt = null;
    ResultSet rset = null;

    Vector propertyKeys = new Vector();
    PreparedStatement stmtProperty = null;
    PreparedStatement stmtAdr = null;
    
    try {
      // Both per-key statements are prepared once and reused for every key row.
      stmtAdr = conn.prepareStatement(buffAdr.toString());
      stmtProperty = conn.prepareStatement(loadPropertyBuff.toString());

      // Copied for the same reason as in searchProperty, so filters never accumulate on
      // searchKeyBuff.
      StringBuffer keySql = new StringBuffer(searchKeyBuff.toString());
      Vector keyParams = new Vector();

      if (data.getCkeKeyNumber() != null && !data.getCkeKeyNumber().equals("")) {
        keySql.append(" and ck.CKE_KEYNUMBER= ?");
        keyParams.add(data.getCkeKeyNumber());
      }

      // CKE_NOT_IN_USE and ARC_ID are compared exactly with the given strings.
      if (data.getNotInUse() != null && !data.getNotInUse().equals("")) {
        keySql.append(" and ck.CKE_NOT_IN_USE= ?");
        keyParams.add(data.getNotInUse());
      }

      if (data.getArcId() != null && !data.getArcId().equals(""))
      {
        keySql.append(" and ck.ARC_ID= ?");
        keyParams.add(data.getArcId());
      }
      if (data.getCkbKeyIdentity() != null && !data.getCkbKeyIdentity().equals("")) {
        // Key identity is matched as a case-insensitive substring through the bunch table, as in
        // searchProperty.
        keySql.append(" AND ck.CKE_ID IN (SELECT CKE_ID FROM NORA.NORA_CUSTOMER_KEY_BUNCH WHERE UPPER(CKB_KEYIDENTITY) LIKE UPPER(?))");
        keyParams.add("%" + data.getCkbKeyIdentity() + "%");
      }

      keySql.append(" order by ck.arc_id, ck.cke_number ");
      stmt = conn.prepareStatement(keySql.toString());
      // Parameters start at 1 here, since searchKeyBuff has no placeholder of its own.
      bind(stmt, 1, keyParams);
      // Up to 100 keys are read, and each is followed by one property query.
      stmt.setMaxRows(100);
      rset = stmt.executeQuery();

      while (rset.next()) {
        int i = 0;
        SearchPropertyKeyVO spkvo = new SearchPropertyKeyVO();

        i++;

        spkvo.setCkeId(rset.getString(i) == null ? "" : "" + rset.getString(i)); // cke_id
        spkvo.setCkeKeyNumber(rset.getString(++i) == null ? "" : ""
            + rset.getString(i)); // cke_keynumber
        spkvo.setKeyInformation(rset.getString(++i) == null ? "" : ""
            + rset.getString(i));
        spkvo.setNotAddressed(rset.getString(++i) == null ? "" : ""
            + rset.getString(i));
        spkvo.setNotAddressedCompany(rset.getString(++i) == null ? "" : ""
            + rset.getString(i));
        spkvo.setNotAddressedPhone(rset.getString(++i) == null ? "" : ""
            + rset.getString(i));
        spkvo.setCkeNumber(rset.getString(++i) == null ? "" : ""
            + rset.getString(i));
        spkvo
            .setArcId(rset.getString(++i) == null ? "" : "" + rset.getString(i));
        // The list returned by loadProperties holds PropertyBeanData objects and is stored through
        // setPropertyKeys.
        spkvo.setPropertyKeys(loadProperties(spkvo, stmtProperty, stmtAdr));
        propertyKeys.add(spkvo);

      }
      stmt.setMaxRows(0);
    } catch (SQLException sqlEx) {
      throw new DAOException(
          "Ett databasfel uppstod när en sökning efter nycklar skulle utföras."
              ,sqlEx.getMessage(), getClass().getName() + ".searchKey()", "ANL",
          sqlEx);
    } catch (Exception e) {
      throw new DAOException(
          "Ett databasfel uppstod när en sökning efter nycklar skulle utföras."
              ,e.getMessage(), getClass().getName() + ".searchKey()", "ANL", e);
    } finally {
      try {
        if (rset != null)
          rset.close();
      } catch (Exception e) {
      }
      try {
        if (stmt != null)
          stmt.close();
      } catch (Exception e) {
      }
      try {
        if (stmtProperty != null)
          stmtProperty.close();
      } catch (Exception e) {
      }
      try {
        if (stmtAdr != null)
          stmtAdr.close();
      } catch (Exception e) {
      }
    }
    return propertyKeys;
  }

  /**
   * Loads the customer key and associated property keys.
   * 
   * @param searchCriteria
   *          the used search criteria
   * @param vo
   *          the view object to load data into
   * @param stmt
   *          the statement to use
   * @throws DAOException
   *           if there is a database error
   */
  public void loadKey(SearchPropertyKeyVO searchCriteria, SearchPropertyKeyVO vo,
      PreparedStatement stmt) throws Exception {

    ResultSet rset = null;

    try {
      // Sets parameter 1 of loadKeyBuff to the property number. The key filters bound by
      // searchProperty remain set between calls, because JDBC keeps parameter values until they
      // are changed or cleared.
      stmt.setString(1, vo.getProId());
      rset = stmt.executeQuery();

      while (rset.next()) {
        CustomerKeyBeanData ckbd = new CustomerKeyBeanData();
        PropertyKeyBeanData pkbd = new PropertyKeyBeanData();
        int i = 0;

        i++;
        ckbd.setCkeId(rset.getString(i) == null ? "" : "" + rset.getString(i)); // cke_id
        ckbd.setCkeKeyNumber(rset.getString(++i) == null ? "" : ""
            + rset.getString(i)); // cke_keynumber
        ckbd.setCkeNotInUse(rset.getString(++i) == null ? "" : ""
            + rset.getString(i));
        ckbd.setCkeInformation(rset.getString(++i) == null ? "" : ""
            + rset.getString(i));
        ckbd.setCkeNotAddressed(rset.getString(++i) == null ? "" : ""
            + rset.getString(i));
        ckbd.setCkeNotAddressedCompany(rset.getString(++i) == null ? "" : ""
            + rset.getString(i));
        ckbd.setCkeNotAddressedPhone(rset.getString(++i) == null ? "" : ""
            + rset.getString(i));
        pkbd.setPkProId(rset.getString(++i) == null ? "" : ""
            + rset.getString(i));
        pkbd.setPkCkeId(rset.getString(++i) == null ? "" : ""
            + rset.getString(i));
        pkbd.setPkKeyNo(rset.getString(++i) == null ? "" : "" + rset.getString(i));
        pkbd.setPkStartDate(rset.getString(++i) == null ? "" : ""
            + rset.getString(i));
        pkbd.setPkEndDate(rset.getString(++i) == null ? "" : ""
            + rset.getString(i));
        // The last two columns, CKE_NUMBER and ARC_ID, follow the PK columns in loadKeyBuff, which
        // is why the customer key setters resume here.
        ckbd.setCkeNumber(rset.getString(++i) == null ? "" : ""
            + rset.getString(i));
        ckbd.setCkeArcId(rset.getString(++i) == null ? "" : ""
            + rset.getString(i));
        // Each row adds one customer key and one property key, so both lists grow in step and
        // index k of one belongs with index k of the other.
        vo.getCustomerKeys().add(ckbd);

        vo.getPropertyKeys().add(pkbd);
      }
    } catch (SQLException sqlEx) {
      throw new DAOException(
          "Ett databasfel uppstod när en en nyckel skulle hämtas.",
 sqlEx.getMessage(), getClass().getName()
              + ".loadKey()", "ANL", sqlEx);
    } catch (Exception e) {
      throw new DAOException(
          "Ett databasfel uppstod när en nyckel skulle hämtas.",
 e.getMessage(), getClass().getName() + ".loadKey()",
          "ANL", e);
    }
  }

  /**
   * Loads Property data for the customer key specified.
   * 
   * @param data
   *          the view object for the key
   * @param stmt
   *          the statement to use
   * @param stmtAdr
   *          the address statement
   * @throws DAOException
   *           if there is a database error
   */
  public Collection loadProperties(SearchPropertyKeyVO data,
      PreparedStatement stmt, PreparedStatement stmtAdr) throws Exception {

    ResultSet rset = null;
    Vector retVect = new Vector();
    try {
      // Binds the key id to the single placeholder of loadPropertyBuff; a key with no current
      // links yields an empty vector.
      stmt.setString(1, data.getCkeId());
      rset = stmt.executeQuery();

      while (rset.next()) {
        PropertyBeanData pbd = new PropertyBeanData();
        int i = 0;

        i++;
        pbd.setPBlock(rset.getString(i) == null ? "" : "" + rset.getString(i)); // block
        pbd.setPPlot(rset.getString(++i) == null ? "" : "" + rset.getString(i)); // plot
        pbd.setPCounty(rset.getString(++i) == null ? "" : "" + rset.getString(i)); // county
        pbd.setPMunicipality(rset.getString(++i) == null ? "" : ""
            + rset.getString(i)); // municipality
        pbd.setPParish(rset.getString(++i) == null ? "" : "" + rset.getString(i)); // parish
        pbd.setPPropertyNo(rset.getString(++i) == null ? "" : ""
            + rset.getString(i)); // property no
        pbd.setPInformation(rset.getString(++i) == null ? "" : ""
            + rset.getString(i)); // information
        pbd.setPElectricity(rset.getString(++i) == null ? "" : ""
            + rset.getString(i)); // electricity
        pbd.setPDistrictHeating(rset.getString(++i) == null ? "" : ""
            + rset.getString(i)); // districtheating
        pbd.setPGas(rset.getString(++i) == null ? "" : "" + rset.getString(i)); // gas
        pbd.setPNearHeat(rset.getString(++i) == null ? "" : ""
            + rset.getString(i)); // nearheat
        pbd.setPDistrictChill(rset.getString(++i) == null ? "" : ""
            + rset.getString(i)); // districtchill
        pbd.setPHighVoltage(rset.getString(++i) == null ? "" : ""
            + rset.getString(i)); // highvoltage

        retVect.add(pbd);
      }
      // Returns a fresh vector for each call, unlike loadKey and loadAddresses, which append to
      // lists on the value object.
      return retVect;
    } catch (SQLException sqlEx) {
      throw new DAOException(
          "Ett databasfel uppstod när en en fastigheter skulle hämtas."
              ,sqlEx.getMessage(), getClass().getName() + ".loadProperties()",
          "ANL", sqlEx);
    } catch (Exception e) {
      throw new DAOException(
          "Ett databasfel uppstod när en fastigheter skulle hämtas."
              ,e.getMessage(), getClass().getName() + ".loadProperties()",
          "ANL", e);
    }
  }

}
