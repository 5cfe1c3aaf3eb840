/*
 * Resolves XPath namespace prefixes by looking them up in the map it is given, and answers the
 * reverse question, which prefixes map to a URI, by scanning all entries.
 */
package com.bratezo.alm.utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.namespace.NamespaceContext;

/**
 * Resolves the namespace prefixes of an XPath expression from a map of prefix
 * to namespace URI.
 */
public class NamespaceContextHelper implements NamespaceContext {

	private final Map<String, String> namespaceMap;

	public NamespaceContextHelper(Map<String, String> namespaceMap) {
		this.namespaceMap = namespaceMap;
	}

	@Override
	public String getNamespaceURI(String prefix) {
		// An unknown prefix resolves to XMLConstants.NULL_NS_URI instead of null, as the
		// NamespaceContext contract asks.
		String namespaceURI = namespaceMap.get(prefix);
		return namespaceURI != null ? namespaceURI : XMLConstants.NULL_NS_URI;
	}

	@Override
	public String getPrefix(String namespaceURI) {
		// When several prefixes share a URI, the first in map iteration order wins. When none do,
		// the result is null.
		Iterator<String> prefixes = getPrefixes(namespaceURI);
		return prefixes.hasNext() ? prefixes.next() : null;
	}

	@Override
	public Iterator<String> getPrefixes(String namespaceURI) {
		List<String> prefixes = new ArrayList<>();
		for (Map.Entry<String, String> entry : namespaceMap.entrySet()) {
			// A null namespaceURI argument matches no entry, so it gives an empty iterator.
			if (entry.getValue().equals(namespaceURI)) {
				prefixes.add(entry.getKey());
			}
		}
		return prefixes.iterator();
	}
}
