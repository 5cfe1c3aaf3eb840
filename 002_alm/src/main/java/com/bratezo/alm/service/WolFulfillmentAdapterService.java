/*
 * Handles one fulfillment XML in a fixed order. It parses the XML, sets the source system from the
 * header, inserts the raw payload into the event router to get group, channel and event ids, then
 * hands the parsed order to AdapterService. Next it stores each line's e-mail events and writes
 * the outcome back to the router. Business failures become part of the outcome instead of
 * propagating.
 */
package com.bratezo.alm.service;

import com.bratezo.alm.adapter.AdapterService;
import com.bratezo.alm.dao.EmailDao;
import com.bratezo.alm.dao.EventRouterDAO;
import com.bratezo.alm.exception.BusinessException;
import com.bratezo.alm.model.FulfillmentResponseBase;
import com.bratezo.alm.model.ResponseBase;
import com.bratezo.alm.model.SourceSystem;
import com.bratezo.alm.model.parse.fulfillment.Fulfillment;
import com.bratezo.alm.utils.XMLObjectUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * Processes a WOL fulfillment order: records it in the event router, works out the payloads and e-mail
 * events of its lines, stores the e-mail events and records the outcome.
 */
@Service
public class WolFulfillmentAdapterService implements FulfillmentAdapterService {

	private static final Logger LOGGER = LoggerFactory.getLogger(WolFulfillmentAdapterService.class);

	private final AdapterService adapterService;

	private final EventRouterDAO eventRouterDAO;

	private final EmailDao emailDao;

	@Inject
	public WolFulfillmentAdapterService(AdapterService adapterService, EventRouterDAO eventRouterDAO,
			EmailDao emailDao) {
		this.adapterService = adapterService;
		this.eventRouterDAO = eventRouterDAO;
		this.emailDao = emailDao;
	}

	@Override
	public Collection<FulfillmentResponseBase> process(String requestPayload) {
		Fulfillment fulfillment = (Fulfillment) XMLObjectUtil.convertXMLIntoObject(requestPayload, Fulfillment.class);
		// The source system is set from the header's generatedBy before anything below reads it
		// back with getSourceSystem.
		SourceSystem.setSourceSystem(fulfillment.getHeader().getGeneratedBy());
		FulfillmentResponseBase outcome = new FulfillmentResponseBase();
		outcome.setFulfillment(fulfillment);
		outcome.setSourceSystem(SourceSystem.getSourceSystem());
		try {
			// CHANNEL_ID is stored as the event sequence. Each id comes from the returned map by
			// key.
			Map<String, Integer> eventIds = eventRouterDAO.insertFulfillmentInEventRouter(requestPayload,
					fulfillment.getBody().getFulfillmentRequest().getId(), SourceSystem.getSourceSystem());
			outcome.setEventGroupId(eventIds.get("GROUP_ID"));
			outcome.setEventSequence(eventIds.get("CHANNEL_ID"));
			outcome.setEventId(eventIds.get("EVENT_ID"));
			try {
				List<ResponseBase> responseBases = adapterService.process(fulfillment);
				outcome.setResponseBases(responseBases);
				for (ResponseBase responseBase : responseBases) {
					// E-mails are inserted line by line, so if a later line throws a
					// BusinessException, the e-mails of earlier lines are already stored.
					emailDao.insertEmailIntoDatabase(new ArrayList<>(responseBase.getEvents()));
				}
			} catch (BusinessException businessException) {
				LOGGER.error("Fulfillment {} failed: {}", eventIds.get("EVENT_ID"), businessException.getMessage());
				outcome.setBusinessException(businessException);
			}
			// This runs after both success and a caught BusinessException, so a failed order is
			// recorded with its exception. Other runtime exceptions skip it.
			eventRouterDAO.updateFulfillmentProcessState(outcome);
		} catch (SQLException sqlException) {
			// A SQLException from any call in the block ends processing here, and no outcome is
			// returned.
			throw new IllegalStateException("Fulfillment could not be recorded in the event router", sqlException);
		}
		// Each call yields exactly one outcome, for the whole order.
		return Collections.singletonList(outcome);
	}
}
