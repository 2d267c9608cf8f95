<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- workOrderGroupTemplate (getWorkOrderGroup): the fields of a new work-order group. --%>
<c:set var="g" value="${performerWorkOrderGroup}"/>
<%@ include file="workOrderGroup.jspf" %>
