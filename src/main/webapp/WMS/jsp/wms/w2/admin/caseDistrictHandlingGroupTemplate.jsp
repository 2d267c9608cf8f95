<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- caseDistrictHandlingGroupTemplate (getCaseDistrictHandlingGroupVO): the fields of a new group, put into the case district form. --%>
<c:set var="g" value="${caseDistrictHandlingGroupVO}"/>
<%@ include file="caseDistrictHandlingGroup.jspf" %>
