/*
 * Tests XMLObjectUtil on the Fulfillment model: a round trip from object to XML text and back,
 * reading a file into one string of trimmed lines, and validating an order against an XSD
 * generated from the model. The schema test writes the XSD into the classpath root so that
 * validateXML can find it by file name alone. A complete order passes that validation, and the
 * same order without its customer element makes it throw XMLException.
 */
package com.bratezo.alm.utils;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.bratezo.alm.exception.XMLException;
import com.bratezo.alm.model.parse.fulfillment.Fulfillment;
import com.bratezo.alm.model.parse.fulfillment.Header;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;

/**
 * Conversions between the fulfillment model and its XML, its schema, and validation against it.
 */
public class XMLObjectUtilTest {

	/**
	 * One order with a single request line, shaped to pass the schema generated from Fulfillment;
	 * the schema test strips its customer element to make it fail.
	 */
	private static final String ORDER = "<fulfillment><header><generatedBy>SAP</generatedBy>"
			+ "<generationDate>2026-12-01T09:00:00</generationDate></header><body>"
			+ "<fulfillmentRequest id=\"ORD-1\" masterQuoteNumber=\"MQ-1\"><priceQuote/>"
			+ "<fulfillmentLineItems><fulfillmentLineItem id=\"ORD-1-10\"><request><customer>"
			+ "<customerType>INSTITUTION</customerType></customer><productId>MAT-1</productId>"
			+ "<subscriptionType>Print</subscriptionType><isAcquisitionSubscription>N</isAcquisitionSubscription>"
			+ "<isAccountManaged>Y</isAccountManaged><policy>NO_POLICY</policy>"
			+ "<subscriptionStartDate>2026-01-01T00:00:00</subscriptionStartDate>"
			+ "<subscriptionEndDate>2027-12-31T00:00:00</subscriptionEndDate></request></fulfillmentLineItem>"
			+ "</fulfillmentLineItems></fulfillmentRequest></body></fulfillment>";

	@Test
	public void objectAndXmlConvertBothWays() {
		Fulfillment fulfillment = new Fulfillment();
		// A header with generatedBy ALM and the epoch as its generation date; the body is left
		// unset.
		fulfillment.setHeader(new Header("ALM", new Date(0)));

		String xml = XMLObjectUtil.convertObjectIntoXML(fulfillment);

		assertThat(xml).contains("<fulfillment>", "<generatedBy>ALM</generatedBy>");
		Fulfillment read = (Fulfillment) XMLObjectUtil.convertXMLIntoObject(xml, Fulfillment.class);
		// Equal dates show that the generation date survives the trip to XML text and back.
		assertThat(read.getHeader().getGenerationDate()).isEqualTo(new Date(0));
	}

	@Test
	public void fileIsReadAsOneStringOfTrimmedLines() throws Exception {
		File file = File.createTempFile("order", ".xml");
		file.deleteOnExit();
		// The second line has leading spaces; the expected result shows they are trimmed and the
		// lines are joined with nothing between them.
		Files.write(file.toPath(), Arrays.asList("<fulfillment>", "    <header/>", "</fulfillment>"),
				StandardCharsets.UTF_8);

		assertThat(XMLObjectUtil.convertXMLFileIntoString(file)).isEqualTo("<fulfillment><header/></fulfillment>");
	}

	@Test
	public void documentsAreValidatedAgainstTheGeneratedSchemaOfTheModel() {
		// the schema is written where the validation finds it: on the classpath
		File schema = new File(XMLObjectUtilTest.class.getResource("/").getFile(), "fulfillment-test.xsd");
		XMLObjectUtil.generateXSD(schema.getPath(), Fulfillment.class);

		assertThat(schema).exists();
		assertThat(XMLObjectUtil.validateXML("fulfillment-test.xsd", ORDER)).isTrue();
		assertThatThrownBy(() -> XMLObjectUtil.validateXML("fulfillment-test.xsd", ORDER.replace(
				"<customer><customerType>INSTITUTION</customerType></customer>", ""))).isInstanceOf(XMLException.class);
	}
}
