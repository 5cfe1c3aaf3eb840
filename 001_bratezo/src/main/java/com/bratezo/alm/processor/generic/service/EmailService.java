/*
 * Builds email events from a RuleDO and a collection of already produced events.
 */
package com.bratezo.alm.processor.generic.service;

import com.bratezo.alm.model.EmailEvent;
import com.bratezo.alm.model.Event;
import com.bratezo.alm.model.rule.RuleDO;

import java.util.Collection;
import java.util.List;

public interface EmailService {
	List<EmailEvent> getEmailEvents(RuleDO ruleDO, Collection<Event> events);
}
