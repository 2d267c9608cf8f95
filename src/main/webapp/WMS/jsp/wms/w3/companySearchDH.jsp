<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- ConnectionCaseAction.installerCallback&searchCompany=1 (searchCompany): the company search of the installer's firm
     (CompanyAction searchCompany); Välj in its hits comes back to the installer page with the firm
     (company_search_bring_back_url, searchCompanyCallback). --%>
<html><head><title>FOCUS - Installatörens företag</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Sök installatörens företag</h1>
<form method="post" action="${kss}/company">
  <input type="hidden" name="method" value="searchCompany"/>
  Namn <input type="text" name="conLastName"/>
  Organisationsnr <input type="text" name="conOrgNo"/>
  <button type="submit">Sök</button>
</form>
</body></html>
