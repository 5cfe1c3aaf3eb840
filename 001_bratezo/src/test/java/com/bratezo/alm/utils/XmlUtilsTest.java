/*
 * Tests the XmlUtils XPath helpers on a plain and a namespaced results document: single values,
 * lists of values, the variant that lower-cases its values, and prefixes resolved through a
 * prefix-to-URI map. Unparsable XML or an invalid expression gives an empty result instead of an
 * exception.
 */
package com.bratezo.alm.utils;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;

/**
 * XPath queries on XML strings, with and without namespaces.
 */
public class XmlUtilsTest {

	/**
	 * Two result elements, each with its own code and text, so that position, attribute and text
	 * queries each give distinct answers.
	 */
	private static final String RESPONSE = "<results><result code=\"OK\">Created</result>"
			+ "<result code=\"FAILED\">Rejected</result></results>";

	private static final String NAMESPACED = "<r:results xmlns:r=\"urn:alm:results\"><r:result code=\"OK\">Created"
			+ "</r:result><r:result code=\"FAILED\">Rejected</r:result></r:results>";

	/**
	 * Binds the prefix alm to the document's URI even though the document itself writes r; XPath
	 * matches on the URI, not on the prefix.
	 */
	private static final Map<String, String> NAMESPACES = Collections.singletonMap("alm", "urn:alm:results");

	@Test
	public void valuesOfAPlainDocument() {
		assertThat(XmlUtils.getXpathValue(RESPONSE, "/results/result[2]")).isEqualTo("Rejected");
		assertThat(XmlUtils.getXpathValues(RESPONSE, "/results/result/@code")).containsExactly("OK", "FAILED");
		assertThat(XmlUtils.getXpathValues(RESPONSE, "/results/result/text()", "asc")).containsExactly("Created",
				"Rejected");
		assertThat(XmlUtils.getXpathValuesCaseInsensitive(RESPONSE, "/results/result/@code", "asc"))
				.containsExactly("ok", "failed");
	}

	@Test
	public void valuesOfANamespacedDocumentThroughItsPrefixes() {
		assertThat(XmlUtils.getXpathValue(NAMESPACED, "/alm:results/alm:result[@code='OK']", NAMESPACES))
				.isEqualTo("Created");
		assertThat(XmlUtils.getXpathValues(NAMESPACED, "/alm:results/alm:result/@code", NAMESPACES, "asc"))
				.containsExactly("OK", "FAILED");
		// without the prefixes' namespaces nothing matches
		assertThat(XmlUtils.getXpathValue(NAMESPACED, "/results/result")).isEmpty();
	}

	@Test
	public void unparsableDocumentGivesAnEmptyValue() {
		// The text has no end tag, so parsing fails, and each overload returns an empty value.
		assertThat(XmlUtils.getXpathValue("<results>", "/results", NAMESPACES)).isEmpty();
		assertThat(XmlUtils.getXpathValues("<results>", "/results")).isEmpty();
		assertThat(XmlUtils.getXpathValues("<results>", "/results", NAMESPACES, "asc")).isEmpty();
		assertThat(XmlUtils.getXpathValues("<results>", "/results", "asc")).isEmpty();
		// An unclosed predicate makes the expression itself invalid, which also ends in an empty
		// list.
		assertThat(XmlUtils.getXpathValuesCaseInsensitive(RESPONSE, "/results[", "asc")).isEmpty();
	}
}
