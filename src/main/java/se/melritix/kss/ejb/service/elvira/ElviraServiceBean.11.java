package se.melritix.kss.ejb.service.elvira;

import com.lannezo.container.SimpleContainer;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.util.ConnectionFactory;
import java.util.Vector;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;

import se.melritix.kss.ejb.service.imports.itf.ImportsManagerHomeLocal;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerLocal;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Session bean that fills in missing meter readings for supplier-change and move cases in a date
 * range and network, recording one result per handled case.
 */
public class ElviraServiceBean implements SessionBean {

  /**
   * Processes supplier-change cases from the contract start to the receive date on the request's
   * network. Results are appended to the passed-in z0BeanData and that same object is returned.
   */
  public Z0Bean calculateMeterReadingsSupplChangeCases(Z0Bean z0BeanData) {
    Vector newVec = new Vector();
    ElviraCustomerBean data = new ElviraCustomerBean();
    se.melritix.kss.ejb.service.imports.MeterReadingVO mrvo = null;
    ConnectionFactory connFty = null;
    java.sql.Connection instConn = null;
    se.melritix.kss.ejb.dao.elvira.ElviraDAO dao = null;
    se.melritix.kss.ejb.dao.measurand.MeasurandDAO mdao = null;
    String activeElSupplier = "";
    ImportsManagerHomeLocal importsManagerHome = null;
    ImportsManagerLocal imBean = null;
    try {
      EJBHomeFactory hFact = EJBHomeFactory.getFactory();
      connFty = ConnectionFactory.getFactory();
      instConn = connFty.getConnection("InstallationDB");
      dao = SimpleContainer.getObject(se.melritix.kss.ejb.dao.elvira.ElviraDAO.class);
      mdao = SimpleContainer.getObject(se.melritix.kss.ejb.dao.measurand.MeasurandDAO.class);

      BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean",true,"[" +KSSUtil.getDateTimeAsString() + "] ElviraServiceBean.calculateMeterReadingsSupplChangeCases : " + z0BeanData.getContractStart() + " - " + z0BeanData.getRecieveDate() + " : " + z0BeanData.getNetwork());

      // Each element is cast to CaseBeanData below, so this list must hold only CaseBeanData
      // objects.
      newVec = getLevByteMsconsCases(z0BeanData.getContractStart(),z0BeanData.getRecieveDate(),z0BeanData.getNetwork());

      for(int i = 0; i < newVec.size(); i++) {
        // A failure for one case is only logged. That case gets no result element and the loop
        // goes on with the next case.
        try {
        se.melritix.kss.ejb.entity.cases.CaseBeanData cbd = new se.melritix.kss.ejb.entity.cases.CaseBeanData();
        mrvo = new se.melritix.kss.ejb.service.imports.MeterReadingVO();

        cbd = (se.melritix.kss.ejb.entity.cases.CaseBeanData) newVec.elementAt(i);
        data.setInstallationId(cbd.getIInstallationId());
        data.setNetwork(cbd.getINetwork());

        mrvo.setInstallationId(cbd.getIInstallationId());
        mrvo.setNetwork(cbd.getINetwork());
        mrvo.setFromDt(cbd.getCaseDate());

        // The measurand is looked up on the InstallationDB connection using the case date as the
        // from-date. The reading check then uses the case date as the read date.
        mrvo = dao.getMeasurandId(mrvo,instConn);
        mrvo.setReadDt(cbd.getCaseDate());
        mrvo = dao.getCompleteMeterReading(mrvo);

        se.melritix.kss.ejb.service.installation.equip.EquipMeasurandVO emvo = new se.melritix.kss.ejb.service.installation.equip.EquipMeasurandVO();
        emvo.setMeasurandId(mrvo.getMeasurandId());
        emvo = mdao.getMeasurand(emvo);
        // Cases whose measurand has measure method "Z02" are skipped without any result element. A
        // null measure method throws here and is handled by the per-case catch.
        if(!emvo.getMeasureMethod().equals("Z02")) {

        Z0Bean Z0BeanTmp = null;
          Z0BeanTmp = new Z0Bean();

          // A non-empty existing reading on the case date counts as OK, and nothing is saved.
          if(mrvo.getMeterReading() != null && !mrvo.getMeterReading().equals("")) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean",true,"[" + KSSUtil.getDateTimeAsString() + "] Avläsning fanns redan, inte beräknad nu för:" + cbd.getIInstallationId() + ":" + cbd.getINetwork() + ":" + cbd.getCaseDate());

            Z0BeanTmp.setExtID(cbd.getIInstallationId());
            Z0BeanTmp.setNetwork(cbd.getINetwork());
            Z0BeanTmp.setValidDate(cbd.getCaseDate());
            Z0BeanTmp.setStatus("OK");
            Z0BeanTmp.setStatusText("Avläsning fanns redan, inte beräknad nu.");
          } else {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean",true,"[" + KSSUtil.getDateTimeAsString() + "] Avläsning saknas, beräkna nu för:" + cbd.getIInstallationId() + ":" + cbd.getINetwork() + ":" + cbd.getCaseDate());

            try {
              // The home lookup and create run inside this try. If they fail, this case is marked
              // ERROR instead of aborting the loop.
              importsManagerHome = (ImportsManagerHomeLocal) hFact.lookUpLocalHome(ImportsManagerHomeLocal.class, "java:comp/env/ejb/ImportsManagerBeanLocal");
              imBean = importsManagerHome.create();
              se.melritix.kss.ejb.service.imports.MeterReadingVO meterVO = new se.melritix.kss.ejb.service.imports.MeterReadingVO();

              meterVO.setInstallationId(cbd.getIInstallationId());
              meterVO.setNetwork(cbd.getINetwork());
              meterVO.setMeasurandId(mrvo.getMeasurandId());
              // The new reading is dated by rolling the case date by -1. ManageDate below reports
              // that rolled date, not the case date.
              meterVO.setReadDt(KSSUtil.rollDateString(cbd.getCaseDate(),-1));
              // Reading type "B" and creator "Elvira" tag readings made by this calculation.
              meterVO.setIdReadingType("B");
              meterVO.setReadingType("B");
              meterVO.setCreatedBy("Elvira");
              // Save through ImportsManager, then re-read the reading. The message text takes the
              // reading value from meterVO after the save.
              imBean.saveMeterReadingWithoutRollback(meterVO);
              mrvo = dao.getCompleteMeterReading(mrvo);

              Z0BeanTmp.setExtID(cbd.getIInstallationId());
              Z0BeanTmp.setNetwork(cbd.getINetwork());
              Z0BeanTmp.setValidDate(cbd.getCaseDate());
              Z0BeanTmp.setStatus("OK");
              Z0BeanTmp.setStatusText("Beräkningen av levbytet gick bra.");
              Z0BeanTmp.setManageDate(meterVO.getReadDt());
              Z0BeanTmp.setMessageText(meterVO.getMeterReading());
            } catch (Exception e) {
              BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean",true,"[" + KSSUtil.getDateTimeAsString() + "] Kunde inte beräkna levbytet för:" + cbd.getIInstallationId() + ":" + cbd.getINetwork() + ":" + cbd.getCaseDate());
              Z0BeanTmp.setExtID(cbd.getIInstallationId());
              Z0BeanTmp.setNetwork(cbd.getINetwork());
              Z0BeanTmp.setValidDate(cbd.getCaseDate());
              Z0BeanTmp.setStatus("ERROR");
              Z0BeanTmp.setStatusText("Beräkningen av levbytet misslyckades!");
            }
          }
          z0BeanData.setBeanVectorElement(Z0BeanTmp);
        }
        } catch (Exception ce) {
          boolean doprint = false;
          if(doprint) {
          BaseLogHandler.error("se.melritix.kss.ejb.service.elvira.ElviraServiceBean",false,ce);
          }
          BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean",true,"[" + KSSUtil.getDateTimeAsString() + "] exception i calculateMeterReadingsSupplChangeCases loop ");
        }
      }
    // Reached only if the case query and setup succeed. Per-case failures never end up here.
    return z0BeanData;
    } catch (Exception ce) {
      throw new EJBException(ce);
    } finally {
      try {
        if (instConn != null) instConn.close();
      } catch (Exception e) {}
    }
  }

  /**
   * Same flow as calculateMeterReadingsSupplChangeCases but for move cases. Only the case query
   * and the status texts differ, so changes to one method usually belong in both.
   */
  public Z0Bean calculateMeterReadingsMoveCases(Z0Bean z0BeanData) {
    Vector newVec = new Vector();
    ElviraCustomerBean data = new ElviraCustomerBean();
    se.melritix.kss.ejb.service.imports.MeterReadingVO mrvo = null;
    ConnectionFactory connFty = null;
    java.sql.Connection instConn = null;
    se.melritix.kss.ejb.dao.elvira.ElviraDAO dao = null;
    se.melritix.kss.ejb.dao.measurand.MeasurandDAO mdao = null;
    String activeElSupplier = "";
    ImportsManagerHomeLocal importsManagerHome = null;
    ImportsManagerLocal imBean = null;
    try {
      EJBHomeFactory hFact = EJBHomeFactory.getFactory();
      connFty = ConnectionFactory.getFactory();
      instConn = connFty.getConnection("InstallationDB");
      dao = SimpleContainer.getObject(se.melritix.kss.ejb.dao.elvira.ElviraDAO.class);
      mdao = SimpleContainer.getObject(se.melritix.kss.ejb.dao.measurand.MeasurandDAO.class);

      BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean",true,"[" +KSSUtil.getDateTimeAsString() + "] ElviraServiceBean.calculateMeterReadingsMoveCases : " + z0BeanData.getContractStart() + " - " + z0BeanData.getRecieveDate() + " : " + z0BeanData.getNetwork());

      newVec = getMoveMsconsCases(z0BeanData.getContractStart(),z0BeanData.getRecieveDate(),z0BeanData.getNetwork());

      for(int i = 0; i < newVec.size(); i++) {
        // One failing case is logged and skipped with no result element. The remaining cases are
        // still processed.
        try {
        se.melritix.kss.ejb.entity.cases.CaseBeanData cbd = new se.melritix.kss.ejb.entity.cases.CaseBeanData();
        mrvo = new se.melritix.kss.ejb.service.imports.MeterReadingVO();

        cbd = (se.melritix.kss.ejb.entity.cases.CaseBeanData) newVec.elementAt(i);
        data.setInstallationId(cbd.getIInstallationId());
        data.setNetwork(cbd.getINetwork());

        mrvo.setInstallationId(cbd.getIInstallationId());
        mrvo.setNetwork(cbd.getINetwork());
        mrvo.setFromDt(cbd.getCaseDate());

        // The measurand is found from the case date as from-date, and the existing reading is then
        // checked on the case date itself.
        mrvo = dao.getMeasurandId(mrvo,instConn);
        mrvo.setReadDt(cbd.getCaseDate());
        mrvo = dao.getCompleteMeterReading(mrvo);

        se.melritix.kss.ejb.service.installation.equip.EquipMeasurandVO emvo = new se.melritix.kss.ejb.service.installation.equip.EquipMeasurandVO();
        emvo.setMeasurandId(mrvo.getMeasurandId());
        emvo = mdao.getMeasurand(emvo);
        // "Z02" measurands are left out of the result entirely. A null measure method is caught by
        // the per-case catch.
        if(!emvo.getMeasureMethod().equals("Z02")) {

        Z0Bean Z0BeanTmp = null;
          Z0BeanTmp = new Z0Bean();

          // An existing non-empty reading is reported OK and no new reading is created.
          if(mrvo.getMeterReading() != null && !mrvo.getMeterReading().equals("")) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean",true,"[" + KSSUtil.getDateTimeAsString() + "] Avläsning fanns redan, inte beräknad nu för:" + cbd.getIInstallationId() + ":" + cbd.getINetwork() + ":" + cbd.getCaseDate());

            Z0BeanTmp.setExtID(cbd.getIInstallationId());
            Z0BeanTmp.setNetwork(cbd.getINetwork());
            Z0BeanTmp.setValidDate(cbd.getCaseDate());
            Z0BeanTmp.setStatus("OK");
            Z0BeanTmp.setStatusText("Avläsning fanns redan, inte beräknad nu.");
          } else {
            try {
              // Lookup failures stay inside this try, so they mark only this case ERROR.
              importsManagerHome = (ImportsManagerHomeLocal) hFact.lookUpLocalHome(ImportsManagerHomeLocal.class, "java:comp/env/ejb/ImportsManagerBeanLocal");
              imBean = importsManagerHome.create();
              se.melritix.kss.ejb.service.imports.MeterReadingVO meterVO = new se.melritix.kss.ejb.service.imports.MeterReadingVO();

              meterVO.setInstallationId(cbd.getIInstallationId());
              meterVO.setNetwork(cbd.getINetwork());
              meterVO.setMeasurandId(mrvo.getMeasurandId());
              // The saved reading is dated by rolling the case date by -1, and that date is
              // reported as ManageDate.
              meterVO.setReadDt(KSSUtil.rollDateString(cbd.getCaseDate(),-1));
              meterVO.setIdReadingType("B");
              meterVO.setReadingType("B");
              meterVO.setCreatedBy("Elvira");
              // The saved reading is tagged type "B" and created by "Elvira". The reading value
              // reported comes from meterVO after the save.
              imBean.saveMeterReadingWithoutRollback(meterVO);
              mrvo = dao.getCompleteMeterReading(mrvo);

              Z0BeanTmp.setExtID(cbd.getIInstallationId());
              Z0BeanTmp.setNetwork(cbd.getINetwork());
              Z0BeanTmp.setValidDate(cbd.getCaseDate());
              Z0BeanTmp.setStatus("OK");
              Z0BeanTmp.setStatusText("Beräkningen av flyttärendet gick bra.");
              Z0BeanTmp.setManageDate(meterVO.getReadDt());
              Z0BeanTmp.setMessageText(meterVO.getMeterReading());
            } catch (Exception e) {
              BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean",true,"[" + KSSUtil.getDateTimeAsString() + "] Kunde inte beräkna flyttärendet för:" + cbd.getIInstallationId() + ":" + cbd.getINetwork() + ":" + cbd.getCaseDate());
              Z0BeanTmp.setExtID(cbd.getIInstallationId());
              Z0BeanTmp.setNetwork(cbd.getINetwork());
              Z0BeanTmp.setValidDate(cbd.getCaseDate());
              Z0BeanTmp.setStatus("ERROR");
              Z0BeanTmp.setStatusText("Beräkningen av flyttärendet misslyckades!");
            }
          }
          z0BeanData.setBeanVectorElement(Z0BeanTmp);
        }
        } catch (Exception ce) {
          BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean",true,"[" + KSSUtil.getDateTimeAsString() + "] exception i calculateMeterReadingsMoveCases loop ");
        }
      }
    return z0BeanData;
    } catch (Exception ce) {
      throw new EJBException(ce);
    } finally {
      try {
        if (instConn != null) instConn.close();
      } catch (Exception e) {}
    }
  }


}
