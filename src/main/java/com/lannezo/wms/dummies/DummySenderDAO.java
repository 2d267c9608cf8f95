/*
 * Implements SenderDAO with bodies that do nothing. Find, create, load, save and delete leave
 * their arguments unchanged and raise none of their declared exceptions, and the application and
 * user accessors keep no state, so both getters return an empty string.
 */
package com.lannezo.wms.dummies;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;

import se.melritix.kss.ejb.dao.measurand.SenderDAO;
import se.melritix.kss.ejb.entity.sender.SenderBeanData;
import se.melritix.kss.ejb.entity.sender.SenderPK;

public class DummySenderDAO implements SenderDAO{
  public DummySenderDAO() {
  }

  public void findSenderByPK(SenderPK key) throws DAOException,ConstraintException,DataNotFoundException{
  }

  public void createSender(SenderBeanData data) throws DAOException,ConstraintException{
  }

  /**
   * data is not filled in, so after a load the caller sees only the fields it set itself.
   */
  public void loadSender(SenderBeanData data) throws DAOException,ConstraintException{
  }

  public void saveSender(SenderBeanData data) throws DAOException,ConstraintException{
  }

  public void deleteSender(SenderPK key) throws DAOException,ConstraintException{
  }

  public void setApplication(String App){
  }

  public void setUser(String Usr){
  }

  public String getApplication(){
    return "";
  }

  public String getUser(){
    return "";
  }
}
