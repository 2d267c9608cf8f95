<%@ page contentType="text/html; charset=UTF-8" %><!DOCTYPE html>
<%-- hiddenFrame: the empty answer of the installation property callback (installation/property?method=propertyCallback). --%>
<html><head><title></title></head><body></body></html>
