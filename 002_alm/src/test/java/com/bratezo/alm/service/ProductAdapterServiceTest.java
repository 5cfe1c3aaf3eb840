/*
 * Availability is checked against product codes in the reference rows, and inbound content ids are
 * mapped to outbound ones. One test builds the service by hand on a mocked ProductDao to show that
 * some inputs never reach the database.
 */
package com.bratezo.alm.service;

import static org.assertj.core.api.Assertions.assertThat;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verifyZeroInteractions;

import com.bratezo.alm.AlmTestSupport;
import com.bratezo.alm.dao.ProductDao;
import com.bratezo.alm.model.ContentOutbound;
import com.bratezo.alm.model.parse.fulfillment.Book;
import com.bratezo.alm.model.parse.fulfillment.Content;
import com.bratezo.alm.model.parse.product.Journal;
import com.bratezo.alm.model.parse.product.ReferenceWork;

import javax.inject.Inject;

import org.junit.Test;

/**
 * Product availability and the mapping of inbound content to outbound content.
 */
public class ProductAdapterServiceTest extends AlmTestSupport {

	@Inject
	private ProductAdapterService productAdapterService;

	@Inject
	private ProductDao productDao;

	@Test
	public void productIsAvailableWhenItsCodeIsInProducts() {
		assertThat(productAdapterService.checkProductAvailability("JRNL1")).isTrue();
		assertThat(productAdapterService.checkProductAvailability("NO-SUCH-PRODUCT")).isFalse();
	}

	/**
	 * MAT-REF-1 is a material, not a product code, so availability is false while the material
	 * lookup finds REF1. Asking for availability again after the lookup still gives false, so one
	 * lookup's result does not leak into the other.
	 */
	@Test
	public void availabilityAndMaterialLookupOfTheSameValueKeepTheirOwnResults() {
		assertThat(productAdapterService.checkProductAvailability("MAT-REF-1")).isFalse();
		assertThat(productDao.fetchProductDetailsFromDBWithProductId("MAT-REF-1").getProductId()).isEqualTo("REF1");
		assertThat(productAdapterService.checkProductAvailability("MAT-REF-1")).isFalse();
	}

	/**
	 * An empty code and a code containing quotes both return false, and verifyZeroInteractions
	 * proves the mocked DAO was never called.
	 */
	@Test
	public void emptyOrQuotedProductCodeIsUnavailableWithoutDatabaseCall() {
		ProductDao productDao = mock(ProductDao.class);
		ProductAdapterService service = new ProductAdapterService(productDao);

		assertThat(service.checkProductAvailability("")).isFalse();
		assertThat(service.checkProductAvailability("JRNL1' or '1'='1")).isFalse();
		verifyZeroInteractions(productDao);
	}

	/**
	 * The constructor arguments map by position. Journal's three become electronic ISSN, focus id
	 * and print ISSN. ReferenceWork's second and fourth become the print ISBN and print ISSN.
	 * Book's two become the electronic and print ISBN.
	 */
	@Test
	public void inboundContentIdsAreMappedToOutboundOnes() {
		Content inbound = new Content("10.1000/example.1", new Journal("1234-5678", "JAE", "8765-4321"),
				new ReferenceWork("978-1", "978-2", "2345-6789", "9876-5432"), new Book("978-3", "978-4"));

		ContentOutbound outbound = productAdapterService.getOutboundContent(inbound);

		assertThat(outbound.getDoi()).isEqualTo("10.1000/example.1");
		assertThat(outbound.getJournalID().getElectronicIssn()).isEqualTo("1234-5678");
		assertThat(outbound.getJournalID().getFocusId()).isEqualTo("JAE");
		assertThat(outbound.getJournalID().getPrintIssn()).isEqualTo("8765-4321");
		assertThat(outbound.getReferenceWorkID().getPrintIsbn()).isEqualTo("978-2");
		assertThat(outbound.getReferenceWorkID().getPrintIssn()).isEqualTo("9876-5432");
		assertThat(outbound.getBookID().getElectronicIsbn()).isEqualTo("978-3");
		assertThat(outbound.getBookID().getPrintIsbn()).isEqualTo("978-4");
	}
}
