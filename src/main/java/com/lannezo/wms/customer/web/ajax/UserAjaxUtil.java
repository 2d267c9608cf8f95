/*
 * Fetches one user's data by running a ShowUserDataCommand, then reads single fields or, for a
 * list of names, a flat array of fields from its result. Every field getter has a one-argument
 * form that always runs the command. Its two-argument form uses a flag to choose between running
 * the command and reusing the result kept in the shared command field. That field is instance
 * state, so a call with the flag false reads the user loaded by the last executing call on this
 * object. The list method relies on this order: it runs the command once through the user id
 * getter, then reads the other six fields without running it again.
 */
package com.lannezo.wms.customer.web.ajax;

import com.lannezo.wms.customer.command.ShowUserDataCommand;
import com.lannezo.wms.util.web.DWRAjaxUtil;

import java.util.ArrayList;
import java.util.List;

import se.melritix.kss.logging.BaseLogHandler;

public class UserAjaxUtil extends DWRAjaxUtil{

    private static final BaseLogHandler log = BaseLogHandler.getInstance(UserAjaxUtil.class);
    /**
     * Holds the last executed command; executeCommand sets it and every two-argument getter reads
     * it. An executing call must have set it before any getter is called with execCommand false.
     */
    ShowUserDataCommand command = null;

    /**
     * 
     * @param userNameList
     * @return array med användarinformation
     * @throws Exception
     */
    public Object[] getCustomerInfoByList(ArrayList userNameList) throws Exception {
        // An empty list gives an empty array without running any command; a null list is not
        // checked and fails on this call.
        if(userNameList.isEmpty()){
            return new ArrayList(0).toArray() ;
        }

        List userInfoList = new ArrayList(userNameList.size());

        // Each name adds seven values in a fixed order: user id, first name, last name, company,
        // work phone, cell phone, e-mail. Two names give 14 entries, with the second user's id at
        // index 7. A failing getter ends the loop and its exception reaches the caller, so no
        // partial array is returned.
        for (int i=0 ; i < userNameList.size(); i++){

            // Each element must be a String; the cast throws for anything else.
            String userName = (String)userNameList.get(i);
            // The six calls below pass false and rely on this call having loaded the command for
            // userName; moving one of them ahead of it would read the previous name's data.
            userInfoList.add(getUserId(userName, true)); // Kör kommandot i första anropet.
            userInfoList.add(getFirstName(userName, false));
            userInfoList.add(getLastName(userName, false));
            userInfoList.add(getCompanyName(userName, false));
            userInfoList.add(getWorkPhone(userName, false));
            userInfoList.add(getCellPhone(userName, false));
            userInfoList.add(getEmail(userName, false));

        }
        return userInfoList.toArray();
    }

    /**
     *  
     * @param userName
     * @return array med användarinformation
     * @throws Exception
     */
    public Object[] getCustomerInfoByName(String userName) throws Exception {

        // A one-element list gives the same seven-entry layout as one name's block in
        // getCustomerInfoByList.
        ArrayList al= new ArrayList(1);
        al.add(userName);

        return getCustomerInfoByList(al);

    }

    /**
     * @param userName
     * @return förnamn
     * @throws Exception
     */
    public String getFirstName(String userName) throws Exception {
        // The one-argument form always runs the command for userName before reading the field.
        return getFirstName(userName, true);
    }

    /**
     * 
     * @param userName
     * @param execCommand
     * @return förnamn
     * @throws Exception
     */
    public String getFirstName(String userName, boolean execCommand) throws Exception {
        try{
            // With execCommand false, userName is ignored and the value comes from whichever user
            // the previous executing call loaded.
            if (execCommand){
                command = executeCommand(userName);
            }
            return command.getFirstName();

        }catch (Exception e) {
            // The exception is logged and then rethrown unchanged, so callers still see the
            // original failure.
            log.error(e);
            throw e;
        }
    }

    /**
     * @param userName
     * @return efternamn
     * @throws Exception
     */
    public String getLastName(String userName) throws Exception {
        return getLastName(userName, true);
    }

    /**
     * 
     * @param userName
     * @param execCommand
     * @return efternamn
     * @throws Exception
     */
    public String getLastName(String userName, boolean execCommand) throws Exception {
        try{
            if (execCommand){
                command = executeCommand(userName);
            }
            return command.getLastName();

        }catch (Exception e) {
            log.error(e);
            throw e;
        }

    }

    /**
     * 
     * @param userName
     * @return firmanamn
     * @throws Exception
     */
    public String getCompanyName(String userName) throws Exception {
        return getCompanyName(userName, true);
    }

    /**
     * 
     * @param userName
     * @param execCommand
     * @return firmanamn
     * @throws Exception
     */
    public String getCompanyName(String userName, boolean execCommand) throws Exception {

        try{
            if (execCommand){
                command = executeCommand(userName);
            }
            return command.getCompanyName();

        }catch (Exception e) {
            log.error(e);
            throw e;
        }
    }

    /**
     * 
     * @param userName
     * @return arbetstelefon
     * @throws Exception
     */
    public String getWorkPhone(String userName) throws Exception {
        return getWorkPhone(userName, true);
    }

    /**
     * 
     * @param userName
     * @param execCommand
     * @return arbetstelefon
     * @throws Exception
     */
    public String getWorkPhone(String userName, boolean execCommand) throws Exception {

        try{
            if (execCommand){
                command = executeCommand(userName);
            }
            return command.getWorkPhone();

        }catch (Exception e) {
            log.error(e);
            throw e;
        }
    }

    /**
     * 
     * @param userName
     * @return mobiltelefon 
     * @throws Exception
     */
    public String getCellPhone(String userName) throws Exception {
        return getCellPhone(userName, true);
    }

    /**
     * 
     * @param userName
     * @param execCommand
     * @return mobiltelefon
     * @throws Exception
     */
    public String getCellPhone(String userName, boolean execCommand) throws Exception {

        try{
            if (execCommand){
                command = executeCommand(userName);
            }
            return command.getCellPhone();

        }catch (Exception e) {
            log.error(e);
            throw e;
        }
    }

    /**
     * 
     * @param userName
     * @return e-postadress
     * @throws Exception
     */
    public String getEmail(String userName) throws Exception {
        return getEmail(userName, true);
    }

    /**
     * 
     * @param userName
     * @param execCommand
     * @return e-postadress
     * @throws Exception
     */
    public String getEmail(String userName, boolean execCommand) throws Exception {

        try{
            if (execCommand){
                command = executeCommand(userName);
            }
            return command.getEmail();

        }catch (Exception e) {
            log.error(e);
            throw e;
        }
    }

    
    public String getUserId(String userName) throws Exception {
        return getUserId(userName, true);
    }

    /**
     * getCustomerInfoByList calls this form with true, which makes it the single executing call
     * for each name.
     */
    public String getUserId(String userName, boolean execCommand) throws Exception {

        try{
            if (execCommand){
                command = executeCommand(userName);
            }
            return command.getUserId();

        }catch (Exception e) {
            log.error(e);
            throw e;
        }
    }
    
   
    
    
    /**
     * Gets a command instance from the base class's getCommand and sets the user name before
     * execute() runs. It returns the command that execute() returns, so the field is assigned here
     * and again by the caller from that return value.
     */
    private ShowUserDataCommand executeCommand(String userName) throws Exception {
        command = (ShowUserDataCommand)super.getCommand(ShowUserDataCommand.class);
        command.setUserName(userName);
        return (ShowUserDataCommand)command.execute();
    }

}
