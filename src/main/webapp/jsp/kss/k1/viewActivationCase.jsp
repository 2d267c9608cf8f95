<%-- viewCase's forward activateInstallation: the activation case opens in the activation screen, which reads it as caseIdIn --%>
<jsp:forward page="/KSS/activateInstallation"><jsp:param name="method" value="loadActivation"/><jsp:param name="newSession" value="true"/><jsp:param name="caseIdIn" value="${param.caseId}"/></jsp:forward>
