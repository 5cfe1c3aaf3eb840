package com.bratezo.alm.service;

import com.bratezo.alm.dao.ProductDao;
import com.bratezo.alm.model.BookOutbound;
import com.bratezo.alm.model.ContentOutbound;
import com.bratezo.alm.model.JournalOutbound;
import com.bratezo.alm.model.ReferenceWorkOutbound;
import com.bratezo.alm.model.parse.fulfillment.Content;

import javax.inject.Inject;
import javax.validation.constraints.NotNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service("productAdapterService")
public class ProductAdapterService {

	private final Logger LOGGER = LoggerFactory.getLogger(ProductAdapterService.class);

	private ProductDao productAdapterDao;

	@Inject
	public ProductAdapterService(ProductDao productAdapterDao) {
		this.productAdapterDao = productAdapterDao;
	}

	/**
	 * This method is used to check if the product exists in the db
	 *
	 * @param productCode is the product code against which check is to be made
	 * @return a boolean value denoting the existence of the product against the product code
	 */

	public boolean checkProductAvailability(@NotNull String productCode) {

		// Check if the product code provided is non empty.
		// Also, the method checks that the product code does not contain
		// quotes symbol.
		// In case the invalid product code is supplied, the method returns false to the caller.

		if (productCode.contains("'") || productCode.isEmpty()) {
			LOGGER.error("Malformed product code provided : {}", productCode);
			return false;
		}
		LOGGER.info("Check if product exists in DB ");
		LOGGER.debug("Check if product exists in DB with product code: {}", productCode);
		return productAdapterDao.checkProductAvailability(productCode);
	}

	public ContentOutbound getOutboundContent(Content inboundContent) {
		ContentOutbound contentOutbound = new ContentOutbound();
		contentOutbound.setDoi(inboundContent.getDoi());

		if (inboundContent.getJournalID() != null) {
			JournalOutbound journal = new JournalOutbound();
			journal.setElectronicIssn(inboundContent.getJournalID().getElectronicIssn());
			journal.setFocusId(inboundContent.getJournalID().getFocusId());
			journal.setPrintIssn(inboundContent.getJournalID().getPrintIssn());

			contentOutbound.setJournalID(journal);
		}

		if (inboundContent.getBookID() != null) {
			BookOutbound book = new BookOutbound();
			book.setElectronicIsbn(inboundContent.getBookID().getElectronicIsbn());
			book.setPrintIsbn(
					(inboundContent.getBookID().getPrintIsbn() != null) ? inboundContent.getBookID().getPrintIsbn()
							: null);

			contentOutbound.setBookID(book);
		}

		if (inboundContent.getReferenceWorkID() != null) {
			ReferenceWorkOutbound referenceWork = new ReferenceWorkOutbound();
			referenceWork.setElectronicIsbn((inboundContent.getReferenceWorkID().getElectronicIsbn() != null)
					? inboundContent.getReferenceWorkID().getElectronicIsbn() : null);
			referenceWork
					.setPrintIsbn((inboundContent.getReferenceWorkID().getPrintIsbn() != null)
							? inboundContent.getReferenceWorkID().getPrintIsbn() : null);
			referenceWork.setElectronicIssn(inboundContent.getReferenceWorkID().getElectronicIssn() != null
					? inboundContent.getReferenceWorkID().getElectronicIssn() : null);
			referenceWork
					.setPrintIssn(
							(inboundContent.getReferenceWorkID().getPrintIssn() != null)
									? inboundContent.getReferenceWorkID().getPrintIssn() : null);

			contentOutbound.setReferenceWorkID(referenceWork);
		}

		return contentOutbound;
	}
}
