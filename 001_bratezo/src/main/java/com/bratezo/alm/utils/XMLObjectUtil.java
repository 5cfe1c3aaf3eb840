package com.bratezo.alm.utils;

import com.bratezo.alm.exception.BusinessException;
import com.bratezo.alm.exception.XMLException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.SchemaOutputResolver;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.transform.Result;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.SAXException;

/**
 * Static helpers for JAXB conversion, schema generation and validation. Each call builds a new
 * JAXBContext for the class it is given.
 */
public final class XMLObjectUtil {

	private static final Logger LOGGER = LoggerFactory.getLogger(XMLObjectUtil.class);

	private XMLObjectUtil() {}

	/**
	 * This method is used to convert XML Into Java Object
	 * 
	 * @param xmlContent
	 * @param objClass
	 * @return Object
	 */
	@SuppressWarnings("rawtypes")
	public static Object convertXMLIntoObject(String xmlContent, Class objClass) {
		Object obj = null;
		// A null xmlContent throws NullPointerException here, before the try, so it is not wrapped
		// in XMLException.
		StringReader sr = new StringReader(xmlContent);
		try {
			JAXBContext jaxbContext = JAXBContext.newInstance(objClass);
			Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
			// Parse through a reader that does not resolve external entities
			XMLInputFactory xif = XMLInputFactory.newFactory();
			xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
			obj = jaxbUnmarshaller.unmarshal(xif.createXMLStreamReader(sr));
			// Throws ClassCastException, which the catch below does not handle, when the root
			// element unmarshals to a type other than objClass. The method returns obj itself, not
			// the result of this cast.
			objClass.cast(obj);
			
			 LOGGER.info("Converted Object : {}", obj);

		} catch (JAXBException | XMLStreamException e) {
			 LOGGER.error("error inside convertXMLIntoObject", e);
			 // Only the cause's message is carried into XMLException. The stack trace survives
			 // only in the log.
			 throw new XMLException("error inside convertXMLIntoObject - " + e.getMessage());
		} finally {
			if (sr != null) {
				sr.close();
			}
		}
		return obj;
	}

	/**
	 * This method is used to convert Java Object into XML
	 * 
	 * @param obj
	 * @return String
	 */
	public static String convertObjectIntoXML(Object obj) {
		String xmlString = null;
		StringWriter sw = new StringWriter();

		try {
			// A null obj throws NullPointerException here, and the broad catch turns it into
			// XMLException.
			JAXBContext context = JAXBContext.newInstance(obj.getClass());
			Marshaller marshaller = context.createMarshaller();

			// Output is indented, so the string contains line breaks and leading whitespace.
			marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
			marshaller.marshal(obj, sw);
			xmlString = sw.toString();
			
			LOGGER.info("Converted XML successfully");
		} catch (Exception e) {
			LOGGER.error("error inside convertObjectIntoXML", e);
			throw new XMLException("error inside convertObjectIntoXML - " + e.getMessage());
		} finally {
			try {
				if (sw != null) {
					sw.close();
				}
			} catch (IOException e) {
				LOGGER.error("error inside convertObjectIntoXML", e);
			}
		}
		return xmlString;
	}

	/**
	 * This method is used to generate XSD of the particular class. We can
	 * provide where do we want to save the generated XSD & class for which we
	 * want to generate XSD
	 * 
	 * @param xsdFilePath
	 * @param classToBeBound
	 */
	public static void generateXSD(final String xsdFilePath, Class classToBeBound) {
		// Failures are only logged. The method always returns normally, so callers cannot tell
		// whether the file was written.
		JAXBContext jc;
		try {
			jc = JAXBContext.newInstance(classToBeBound);

			final SchemaOutputResolver outputResolver = new SchemaOutputResolver() {
				@Override
				public Result createOutput(String namespaceURI, String suggestedFileName) {
					// Every schema the context emits goes to xsdFilePath, whatever its namespace
					// or suggested name. An existing file is deleted first.
					final File alreadyExists = new File(xsdFilePath);
					boolean isFileDeleted = true;
					if (alreadyExists.exists()) {
						isFileDeleted = alreadyExists.delete();
					}
					FileOutputStream file = null;
					if (isFileDeleted) {
						try {
							file = new FileOutputStream(xsdFilePath);
						} catch (FileNotFoundException e) {
							LOGGER.error("error inside generateXSD", e);
						}
					}
					final StreamResult result = new StreamResult(file);
					// JAXB requires each returned Result to carry a system id. It is also the
					// location used when one generated schema imports another.
					result.setSystemId(xsdFilePath);
					
					LOGGER.info("Generated XSD : {}", result);
								
					return result;
				}

			};

			jc.generateSchema(outputResolver);
		} catch (JAXBException e) {
			LOGGER.error("error inside generateXSD", e);
		} catch (IOException e) {
			LOGGER.error("error inside generateXSD", e);
		}
	}

	/**
	 * This method is used to validate the XML against XSD For the reference we
	 * can provide xml and xsd path in the ALMConstants class
	 * 
	 * @param xsdPath
	 * @param xmlContent
	 * @return boolean
	 */
	public static boolean validateXML(String xsdPath, String xmlContent) {
		StringReader reader = new StringReader(xmlContent);
		try {
			SchemaFactory factory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
			// xsdPath is looked up on the classpath through the class loader, so it is given
			// without a leading slash.
			Schema schema = factory.newSchema(XMLObjectUtil.class.getClassLoader().getResource(xsdPath));
			Validator validator = schema.newValidator();
			// The validated content must not pull in external DTDs or schemas
			validator.setProperty(XMLConstants.ACCESS_EXTERNAL_DTD, "");
			validator.setProperty(XMLConstants.ACCESS_EXTERNAL_SCHEMA, "");
			validator.validate(new StreamSource(reader));
		} catch (SAXException sxe) {
			LOGGER.error("XSD Validation failed", sxe);
			throw new XMLException("XSD Validation failed - " + sxe.getMessage());
		} catch (IOException iex) {
			LOGGER.error("IOException occured", iex);
			throw new BusinessException("IOException occured - " + iex.getMessage());
		}
		// Only true is ever returned. An invalid document ends in XMLException, and a schema read
		// failure ends in BusinessException.
		return true;
	}

	/**
	 * This method is used to convert the XML input from the file to String
	 * 
	 * @param file
	 * @return String
	 */
	public static String convertXMLFileIntoString(File file) {
		BufferedReader br = null;
		String stringContent = "";
		try {
			StringBuilder sb = new StringBuilder();
			// FileReader decodes using the platform default charset.
			br = new BufferedReader(new FileReader(file));

			String line;
			while ((line = br.readLine()) != null) {
				// Lines are trimmed and joined with no separator. "<a>\n  <b>x</b>\n</a>" becomes
				// "<a><b>x</b></a>", and text split across lines loses the break and spaces, so
				// "x\n  y" becomes "xy".
				sb.append(line.trim());
			}
			stringContent = sb.toString();

			LOGGER.info("Converted String : {}", stringContent);
		} catch (Exception e) {
			LOGGER.error("error inside convertXMLFileIntoString", e);
			throw new XMLException("error inside convertXMLFileIntoString - " + e.getMessage());
		} finally {
			try {
				if (br != null) {
					br.close();
				}
			} catch (IOException e) {
				LOGGER.error("error inside convertXMLFileIntoString", e);
			}
		}
		// An empty file yields "".
		return stringContent;
	}
}
