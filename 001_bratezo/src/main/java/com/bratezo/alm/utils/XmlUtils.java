package com.bratezo.alm.utils;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * XPath helpers over XML strings. Each call parses the string again into a fresh DOM document.
 */
public final class XmlUtils {

	private static final Logger LOGGER = LoggerFactory.getLogger(XmlUtils.class);

	/**
	 * Shared by all callers and reconfigured on every parse, so it is only touched inside the
	 * synchronized parseXmlResponse.
	 */
	private static final DocumentBuilderFactory DOMFACTORY = DocumentBuilderFactory.newInstance();

	private XmlUtils() {
	}

	/**
	 * This method will return the listOfvalues based on the xpath provided.
	 * 
	 * @param responseXml
	 *            : xml which needs to be evaluated.
	 * @param xpath
	 *            : query used to the find values.
	 * @param namespaceMap
	 *            : xsd mapping.
	 * @param order
	 * @return listOfvalues
	 * 
	 */

	public static List<String> getXpathValues(String responseXml, String xpath, Map<String, String> namespaceMap,
			String order) {
		List<String> listOfvalues;

		NodeList nodeListOfTopics = extractValuesFromXml(responseXml, xpath, namespaceMap);

		listOfvalues = new ArrayList<>();
		// A null node list, from a parse or XPath failure, ends the loop at once. Errors therefore
		// yield an empty list rather than an exception.
		for (int i = 0; nodeListOfTopics != null && i < nodeListOfTopics.getLength(); i++) {
			// getNodeValue is null for element nodes, so the expression should select text() or
			// attributes. An element match adds null to the list.
			listOfvalues.add(nodeListOfTopics.item(i).getNodeValue());
		}

		return listOfvalues;
	}

	/**
	 * This method is used to get xpath values.
	 * 
	 * @param responseXml
	 * @param xpath
	 * @param order
	 * @return List of strings.
	 */
	public static List<String> getXpathValues(String responseXml, String xpath, String order) {
		List<String> listOfvalues;
		NodeList nodeListOfTopics = extractValuesFromXml(responseXml, xpath);
		listOfvalues = new ArrayList<>();
			for (int i = 0; nodeListOfTopics != null && i < nodeListOfTopics.getLength(); i++) {
				listOfvalues.add(nodeListOfTopics.item(i).getNodeValue());
			}
		return listOfvalues;
	}

	/**
	 * This method will return the listOfvalues based on the xpath provided,
	 * lower-cased so they can be compared case-insensitively
	 * 
	 * @param responseXml
	 *            : xml which needs to be evaluated.
	 * @param xpath
	 *            : query used to the find values.
	 * @param order
	 * @return listOfvalues
	 * 
	 */
	public static List<String> getXpathValuesCaseInsensitive(String responseXml, String xpath, String order) {
		List<String> listOfvalues;

		NodeList nodeListOfTopics = extractValuesFromXml(responseXml, xpath);

		listOfvalues = new ArrayList<>();
		for (int i = 0; nodeListOfTopics != null && i < nodeListOfTopics.getLength(); i++) {
			// A null node value, such as from an element match, throws NullPointerException here,
			// so only text or attribute nodes may be selected.
			listOfvalues.add(nodeListOfTopics.item(i).getNodeValue().toLowerCase());
		}

		return listOfvalues;
	}

	/**
	 * This method will return the String value of the Xpath query
	 * 
	 * @param responseXml
	 *            : Xml which needs to be evaluated
	 * @param xpathExpression
	 *            : Query expression used to find values.
	 * @param namespaceMap
	 *            : Namespace map for evaluation
	 * @return the evaluated value, or an empty string on error
	 * 
	 */

	public static String getXpathValue(String responseXml, String xpathExpression, Map<String, String> namespaceMap) {

		// "" is returned both when nothing matches and when parsing or evaluation fails, so
		// callers cannot tell the two apart.
		String evaluatedXpathValue = "";
		try {
			Document doc = parseXmlResponse(responseXml);
			XPath xpath = setXPathValues(namespaceMap);
			// String evaluation gives the string value of the first matching node only. Later
			// matches are ignored.
			evaluatedXpathValue = xpath.evaluate(xpathExpression, doc);
		} catch (Exception exception) {
			LOGGER.error("Error in getting XPath Value");
		}

		return evaluatedXpathValue;

	}

	public static String getXpathValue(String responseXml, String xpathExpression) {

		String evaluatedXpathValue = "";
		try {
			Document doc = parseXmlResponse(responseXml);
			// There is no namespace context, so prefixed names cannot resolve. Because the
			// document is namespace aware, an unprefixed name never matches an element in a
			// default namespace.
			XPath xpath = setXPathValues();
			evaluatedXpathValue = xpath.evaluate(xpathExpression, doc);
		} catch (Exception exception) {
			LOGGER.error("Error in getting XPath Value");
		}

		return evaluatedXpathValue;

	}

	public static String[] getXpathValues(String responseXml, String xpathExpression) {

		List<String> evaluatedXpathValue = new ArrayList<>();
		try {
			Document doc = parseXmlResponse(responseXml);
			XPath xpath = setXPathValues();
			// The expression must yield a node set. A number or string result raises
			// XPathExpressionException, which is logged, and the array comes back empty.
			NodeList list = (NodeList) xpath.evaluate(xpathExpression, doc, XPathConstants.NODESET);

			for (int i = 0; i < list.getLength(); i++) {
				Node node = list.item(i);
				evaluatedXpathValue.add(node.getNodeValue());

			}
		} catch (ParserConfigurationException | SAXException | IOException | XPathExpressionException e) {
			LOGGER.error("Error in parsing XML");
		}

		return evaluatedXpathValue.toArray(new String[evaluatedXpathValue.size()]);

	}

	/**
	 * 
	 * This method is used to extract values from xml response and get node list
	 * from XML.
	 * 
	 * @param responseXml
	 *            : XML file for evaluation
	 * @param xpathExpression
	 *            : Xapth expression used to find values.
	 * @param namespaceMap
	 *            : Namespace mapping used for evaluation.
	 * 
	 * @return Node List - node list of matching values
	 */
	private static NodeList extractValuesFromXml(String responseXml, String xpathExpression,
			Map<String, String> namespaceMap) {
		NodeList nodeList = null;
		try {
			Document document = parseXmlResponse(responseXml);

			XPath xpath = setXPathValues(namespaceMap);
			// Any exception here is logged and null is returned, including an unsupported parser
			// feature or a bad namespace map.
			nodeList = (NodeList) xpath.evaluate(xpathExpression, document, XPathConstants.NODESET);

		} catch (Exception exception) {
			LOGGER.error("Error in getting XPath Value");
		}

		return nodeList;
	}

	private static NodeList extractValuesFromXml(String responseXml, String xpathExpression) {
		NodeList nodeList = null;
		try {
			Document document = parseXmlResponse(responseXml);
			XPath xpath = setXPathValues();
			nodeList = (NodeList) xpath.evaluate(xpathExpression, document, XPathConstants.NODESET);

		} catch (ParserConfigurationException | SAXException | IOException | XPathExpressionException e) {
			LOGGER.error("Error in parsing XML");
		}

		return nodeList;
	}

	/**
	 * This Method is used to set the namespaceMap for the XPath Expression
	 * evaluation
	 * 
	 * @param namespaceMap
	 *            - the Map of the namespaces
	 * @return XPath - an instance of the XPath to perform evaluation
	 */
	private static XPath setXPathValues(Map<String, String> namespaceMap) {
		XPath xpath = XPathFactory.newInstance().newXPath();
		// Resolves the prefixes written in the expression. Those prefixes must match the map keys;
		// the prefixes used inside the document do not matter.
		xpath.setNamespaceContext(new NamespaceContextHelper(namespaceMap));
		return xpath;
	}

	private static XPath setXPathValues() {
		XPath xpath = XPathFactory.newInstance().newXPath();
		return xpath;
	}

	/**
	 * This method is used to parse the xml string into a namespace aware
	 * document
	 * 
	 * @param responseXml
	 *            : Input xml file
	 * @return Document
	 * 
	 */
	private static synchronized Document parseXmlResponse(String responseXml)
			throws ParserConfigurationException, SAXException, IOException {

		// Synchronized because DOMFACTORY is shared and is mutated here before building. Namespace
		// awareness lets prefixed XPath names match element namespaces.
		DOMFACTORY.setNamespaceAware(true);
		// External entities and DTDs are not resolved
		DOMFACTORY.setFeature("http://xml.org/sax/features/external-general-entities", false);
		DOMFACTORY.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		// An unsupported feature name makes setFeature throw ParserConfigurationException, which
		// callers log and treat as a failed parse.
		DOMFACTORY.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		DOMFACTORY.setExpandEntityReferences(false);

		DocumentBuilder builder = DOMFACTORY.newDocumentBuilder();
		// A new DocumentBuilder is made per call, so no builder is shared between threads.
		Document doc = builder.parse(new InputSource(new StringReader(responseXml)));

		return doc;
	}

}
