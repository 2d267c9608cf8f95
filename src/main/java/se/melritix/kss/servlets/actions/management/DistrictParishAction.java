/*
 * Struts action callbacks that link installation parishes to a district. Each callback reads
 * request parameters, using an empty string when one is absent, and queries or updates parish
 * records through DistrictParishServicesDelegate. It then stores the results as request attributes
 * and forwards to districtParish. Each search builds a fresh InstallationParishBeanData holding
 * only its own criteria. Add and remove read numbered row parameters, collect the ticked rows into
 * one Vector for the delegate, and then reload the district list. A ConstraintException returns to
 * the current view under exception; other failures go to globalErrorPage under
 * javax.servlet.jsp.jspException.
 */
package se.melritix.kss.servlets.actions.management;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.servlet.actions.FocusBaseAction;

import java.io.IOException;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import se.melritix.kss.delegate.DistrictParishServicesDelegate;
import se.melritix.kss.delegate.InstallationServicesDelegate;
import se.melritix.kss.ejb.entity.installationparish.InstallationParishBeanData;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Holds no fields, so all per-request state lives in local variables and request attributes.
 */
public class DistrictParishAction extends FocusBaseAction {

    /**
     * Forwards to the mapping forward named by the dispatchPage parameter. A missing or empty
     * parameter leaves dispPage null. So does a name with no matching forward, because
     * ActionMapping.findForward returns null in that case. Either way the request ends on
     * globalErrorPage with a ClientException.
     */
    public ActionForward dispatch(ActionMapping mapping,
                                  ActionForm form,
                                  HttpServletRequest request,
                                  HttpServletResponse response)
            throws IOException, ServletException {

        ActionForward dispPage = null;
        try {
            if ((request.getParameter("dispatchPage") != null) && !(request.getParameter("dispatchPage").equals("")))
                dispPage = mapping.findForward(request.getParameter("dispatchPage"));
        }
        catch (Exception e) {
            // A failure during the lookup is only logged. dispPage stays null, so the error branch
            // below still runs.
            BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.DistrictParishAction", true, "Exception in " + getClass().getName() + "dispatch() " + "dispatchPage=" + request.getParameter("dispatchPage") + " mapped to " + mapping.findForward(request.getParameter("dispatchPage")));
        }

        if (dispPage != null) {
            return dispPage;
        } else {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod vid dispatch i HandlerAdminAction, kunde inte visa sida (dispatchPage=" + request.getParameter("dispatchPage") + " mapped to " + mapping.findForward(request.getParameter("dispatchPage")) + ")", "Oväntat fel", getClass().getName() + "dispatch()", "KSS");
            // The exception goes under the standard JSP exception attribute before the forward to
            // globalErrorPage.
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }

    }

    /**
     * Lists the parishes already assigned to the district in districtId. It echoes regionId and
     * districtId back so the view keeps its selection. An absent districtId becomes an empty
     * string, and that empty string is still passed to the search as the district criterion.
     */
    public ActionForward searchDistrictCallback(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)

        throws IOException, ServletException {

        String districtId = null;
        String regionId = null;
        DistrictParishServicesDelegate district_delegate = null;
        InstallationParishBeanData instParishData = new InstallationParishBeanData();

        try {
            district_delegate = (DistrictParishServicesDelegate) getDelegate(DistrictParishServicesDelegate.class, request, response);
            districtId = request.getParameter("districtId") != null ? request.getParameter("districtId") : "";
            regionId = request.getParameter("regionId") != null ? request.getParameter("regionId") : "";
            // Only the district field is set, so the search matches on district alone.
            instParishData.setIpDistrict(districtId);
            Vector parishList = (Vector) district_delegate.searchInstallationParish(instParishData);

            request.setAttribute("parishList", parishList);
            request.setAttribute("regionId", regionId);
            request.setAttribute("districtId", districtId);

        } catch (ConstraintException appe) {
            request.setAttribute("exception", appe);
            return mapping.findForward("districtParish");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när handläggargrupper skulle administreras.", "Oväntat fel", getClass().getName() + "handlerGroupAdminCallback()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }

        return mapping.findForward("districtParish");
    }

    //  hämtar socknar efter län/kommun/socken samt socknarna i valt distrikt
    public ActionForward searchParishCallback(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)

        throws IOException, ServletException {

        // Runs up to two searches: one by county, municipality and parish name for candidate
        // parishes, and one by district for the parishes already linked. Both lists start as empty
        // Vectors, so a skipped search still puts an empty list, not null, into the request.
        String county = null;
        String municipality = null;
        String parishName = null;
        String districtId = null;
        String regionId = null;
        DistrictParishServicesDelegate district_delegate = null;
        InstallationParishBeanData instParishData = new InstallationParishBeanData();

        Vector parishMuniCountyList = new Vector();
        Vector parishList = new Vector();

        try {
            district_delegate = (DistrictParishServicesDelegate) getDelegate(DistrictParishServicesDelegate.class, request, response);

            county = request.getParameter("ICounty") != null ? request.getParameter("ICounty") : "";
            municipality = request.getParameter("IMunicipality") != null ? request.getParameter("IMunicipality") : "";
            parishName = request.getParameter("IParishName") != null ? request.getParameter("IParishName") : "";
            districtId = request.getParameter("districtId") != null ? request.getParameter("districtId") : "";
            regionId = request.getParameter("regionId") != null ? request.getParameter("regionId") : "";
            instParishData.setIpCounty(county);
            instParishData.setIpParishName(parishName);
            instParishData.setIpMunicipality(municipality);

            // The free search runs only when at least one of the three fields is non-empty, so
            // all-blank criteria never reach the delegate. For example, ICounty=X with the other
            // two absent searches on county X alone.
            if (((county != null) && !county.equals("")) || ((parishName != null) && !parishName.equals("")) || ((municipality != null) && !municipality.equals(""))) {
                parishMuniCountyList = (Vector) district_delegate.searchInstallationParish(instParishData);
            }

            // A new bean is needed here because reusing the first one would carry the county,
            // municipality and parish name criteria into the district search.
            instParishData = new InstallationParishBeanData();
            instParishData.setIpDistrict(districtId);
            // With no districtId the district list stays empty.
            if ((districtId != null) && !districtId.equals("")) {
                parishList = (Vector) district_delegate.searchInstallationParish(instParishData);
            }

            // The search inputs are echoed back under county, municipality and parish so the form
            // keeps what was typed.
            request.setAttribute("parishMuniCountyList", parishMuniCountyList);
            request.setAttribute("county", county);
            request.setAttribute("municipality", municipality);
            request.setAttribute("parish", parishName);
            request.setAttribute("parishList", parishList);
            request.setAttribute("regionId", regionId);
            request.setAttribute("districtId", districtId);


        } catch (ConstraintException appe) {
            request.setAttribute("exception", appe);
            return mapping.findForward("districtParish");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när handläggargrupper skulle administreras.", "Oväntat fel", getClass().getName() + "handlerGroupAdminCallback()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }

        return mapping.findForward("districtParish");
    }

    /**
     * Links the ticked candidate rows to the district in districtId, then reloads both lists. Row
     * i counts as ticked when checkAddParish+i is exactly true. Its county, municipality, parish
     * and parish name come from county+i, municipality+i, parish+i and parishName+i.
     */
    public ActionForward addParishCallback(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)

        throws IOException, ServletException {

        String county = null;
        String municipality = null;
        String parishName = null;
        String districtId = null;
        String countyNew = null;
        String municipalityNew = null;
        String parishNew = null;
        String parishNameNew = null;
        String regionId = null;
        String rowcount = null;
        String checkAddParish = null;

        DistrictParishServicesDelegate district_delegate = null;
        InstallationParishBeanData instParishData = new InstallationParishBeanData();
        Vector districtParishVec = new Vector();

        try {
            district_delegate = (DistrictParishServicesDelegate) getDelegate(DistrictParishServicesDelegate.class, request, response);

            county = request.getParameter("ICounty") != null ? request.getParameter("ICounty") : "";
            municipality = request.getParameter("IMunicipality") != null ? request.getParameter("IMunicipality") : "";
            parishName = request.getParameter("IParishName") != null ? request.getParameter("IParishName") : "";
            districtId = request.getParameter("districtId") != null ? request.getParameter("districtId") : "";
            regionId = request.getParameter("regionId") != null ? request.getParameter("regionId") : "";
            // rowcount defaults to 0, which skips the save. A non-numeric value makes
            // Integer.parseInt throw NumberFormatException, and the generic handler turns that
            // into globalErrorPage.
            rowcount = request.getParameter("rowcount") != null ? request.getParameter("rowcount") : "0";

            if (Integer.parseInt(rowcount) > 0) {
                // Example: rowcount=3 with only checkAddParish1=true visits rows 0, 1 and 2 and
                // adds one bean built from the row-1 parameters. Any other value, such as TRUE or
                // on, leaves the row out.
                for (int i = 0; i < Integer.parseInt(rowcount); i++) {
                    checkAddParish = request.getParameter("checkAddParish" + i) != null ? request.getParameter("checkAddParish" + i) : "";
                    if (checkAddParish != null && checkAddParish.equals("true")) {
                        countyNew = request.getParameter("county" + i) != null ? request.getParameter("county" + i) : "";
                        municipalityNew = request.getParameter("municipality" + i) != null ? request.getParameter("municipality" + i) : "";
                        parishNew = request.getParameter("parish" + i) != null ? request.getParameter("parish" + i) : "";
                        parishNameNew = request.getParameter("parishName" + i) != null ? request.getParameter("parishName" + i) : "";
                        instParishData = new InstallationParishBeanData();
                        instParishData.setIpCounty(countyNew);
                        instParishData.setIpParish(parishNew);
                        instParishData.setIpParishName(parishNameNew);
                        instParishData.setIpMunicipality(municipalityNew);
                        // Every collected row gets the same target districtId.
                        instParishData.setIpDistrict(districtId);
                        districtParishVec.add(instParishData);
                    }
                }

                // Called once with the whole Vector whenever rowcount is positive. If no row was
                // ticked, the Vector is empty but the call still happens.
                district_delegate.saveDistrictToInstallationParish(districtParishVec);
            }

            // Unlike searchParishCallback, both reload searches run unconditionally, even when
            // every criterion is blank.
            instParishData = new InstallationParishBeanData();
            instParishData.setIpCounty(county);
            instParishData.setIpParishName(parishName);
            instParishData.setIpMunicipality(municipality);
            Vector parishMuniCountyList = (Vector) district_delegate.searchInstallationParish(instParishData);

            instParishData = new InstallationParishBeanData();
            instParishData.setIpDistrict(districtId);
            Vector parishList = (Vector) district_delegate.searchInstallationParish(instParishData);

            request.setAttribute("parishMuniCountyList", parishMuniCountyList);
            request.setAttribute("county", county);
            request.setAttribute("municipality", municipality);
            request.setAttribute("parish", parishName);
            request.setAttribute("parishList", parishList);
            request.setAttribute("regionId", regionId);
            request.setAttribute("districtId", districtId);

        } catch (ConstraintException appe) {
            request.setAttribute("exception", appe);
            return mapping.findForward("districtParish");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när handläggargrupper skulle administreras.", "Oväntat fel", getClass().getName() + "handlerGroupAdminCallback()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }

        return mapping.findForward("districtParish");
    }

    /**
     * Unlinks ticked rows and reloads the district list. The row count comes from rowcountrem and
     * the ticks from checkRemoveParish+i, while the row values still come from county+i,
     * municipality+i and parish+i.
     */
    public ActionForward removeParishCallback(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)

        throws IOException, ServletException {

        String county = null;
        String municipality = null;
        String parish = null;
        String districtId = null;
        String countyRem = null;
        String municipalityRem = null;
        String parishRem = null;
        String regionId = null;
        String rowcount = null;
        String checkRemoveParish = null;

        DistrictParishServicesDelegate district_delegate = null;
        InstallationParishBeanData instParishData = new InstallationParishBeanData();
        Vector districtParishVec = new Vector();
        Vector parishMuniCountyList = new Vector();

        try {
            district_delegate = (DistrictParishServicesDelegate) getDelegate(DistrictParishServicesDelegate.class, request, response);

            districtId = request.getParameter("districtId") != null ? request.getParameter("districtId") : "";
            regionId = request.getParameter("regionId") != null ? request.getParameter("regionId") : "";
            // An absent rowcountrem means 0 rows and no removal. A non-numeric value ends on
            // globalErrorPage through the generic handler.
            rowcount = request.getParameter("rowcountrem") != null ? request.getParameter("rowcountrem") : "0";

            if (Integer.parseInt(rowcount) > 0) {
                for (int i = 0; i < Integer.parseInt(rowcount); i++) {
                    checkRemoveParish = request.getParameter("checkRemoveParish" + i) != null ? request.getParameter("checkRemoveParish" + i) : "";
                    if (checkRemoveParish != null && checkRemoveParish.equals("true")) {
                        countyRem = request.getParameter("county" + i) != null ? request.getParameter("county" + i) : "";
                        municipalityRem = request.getParameter("municipality" + i) != null ? request.getParameter("municipality" + i) : "";
                        parishRem = request.getParameter("parish" + i) != null ? request.getParameter("parish" + i) : "";
                        // Removal beans carry only county, municipality and parish; no district is
                        // set on them.
                        instParishData = new InstallationParishBeanData();
                        instParishData.setIpCounty(countyRem);
                        instParishData.setIpParish(parishRem);
                        instParishData.setIpMunicipality(municipalityRem);
                        districtParishVec.add(instParishData);
                    }
                }

                // As with adding, the delegate is called once per request with all ticked rows,
                // even when none were ticked.
                district_delegate.removeDistrictFromInstallationParish(districtParishVec);
            }

            // Only the district search is rerun. parishMuniCountyList is still the empty Vector
            // created above, so the candidate list comes back empty after a removal.
            instParishData = new InstallationParishBeanData();
            instParishData.setIpDistrict(districtId);
            Vector parishList = (Vector) district_delegate.searchInstallationParish(instParishData);

            request.setAttribute("parishMuniCountyList", parishMuniCountyList);
            request.setAttribute("county", county);
            request.setAttribute("municipality", municipality);
            request.setAttribute("parish", parish);
            request.setAttribute("parishList", parishList);
            request.setAttribute("regionId", regionId);
            request.setAttribute("districtId", districtId);

        } catch (ConstraintException appe) {
            request.setAttribute("exception", appe);
            return mapping.findForward("districtParish");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när handläggargrupper skulle administreras.", "Oväntat fel", getClass().getName() + "handlerGroupAdminCallback()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }

        return mapping.findForward("districtParish");
    }


    /**
     * Loads the municipalities of the county in ICounty through InstallationServicesDelegate and
     * forwards to hiddenFrame. The parish, county, municipality and targetPage inputs are echoed
     * back as attributes.
     */
    public ActionForward getMunicipalityParish(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {
        InstallationServicesDelegate delegate = null;
        Vector resultVec1 = new Vector();
        try {
            delegate = (InstallationServicesDelegate) getDelegate(InstallationServicesDelegate.class, request, response);
            String county = request.getParameter("ICounty") != null ? request.getParameter("ICounty") : "";
            String municipality = request.getParameter("IMunicipality") != null ? request.getParameter("IMunicipality") : "";
            String parish = request.getParameter("IParishName") != null ? request.getParameter("IParishName") : "";
            String targetPage = request.getParameter("targetPage") != null ? request.getParameter("targetPage") : "";


            request.setAttribute("targetPage", targetPage);
            // Without a county no lookup is made, and municipalityList is the empty Vector.
            if ((county != null) && !county.equals("")) {
                resultVec1 = (Vector) delegate.getMunicipalityList(county);
            }

            request.setAttribute("parish", parish);

            request.setAttribute("county", county);
            request.setAttribute("municipality", municipality);
            request.setAttribute("municipalityList", resultVec1);


        } catch (ConstraintException appe) {
            // Constraint failures go to districtParish, not to hiddenFrame.
            request.setAttribute("exception", appe);
            return mapping.findForward("districtParish");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när sökning efter kommun gjordes .", "Oväntat fel", getClass().getName() + ".searchPropertyCallback()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
        return mapping.findForward("hiddenFrame");
    }

}
