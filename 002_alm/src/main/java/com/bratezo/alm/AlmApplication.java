package com.bratezo.alm;

import com.bratezo.alm.exception.BusinessException;
import com.bratezo.alm.handler.NotificationHandler;
import com.bratezo.alm.model.FulfillmentResponseBase;
import com.bratezo.alm.model.ResponseBase;
import com.bratezo.alm.model.parse.fulfillment.FulfillmentLineItemNotification;
import com.bratezo.alm.service.FulfillmentAdapterService;
import com.bratezo.alm.utils.XMLObjectUtil;

import java.io.File;
import java.text.ParseException;
import java.util.List;

import net.sf.ehcache.CacheManager;

import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.scheduling.annotation.EnableAsync;

/**
 * Starts ALM. With the arguments {@code fulfillment FILE...} it processes each file as one fulfillment order
 * and prints, per order line, the payloads and e-mail events it produced, or the order's business error. With
 * {@code notification FILE...} it turns each debit licence event of WOL into the fulfillment notification for
 * SAP and prints it with WOL's event response.
 */
@SpringBootApplication
@EnableCaching
@EnableAsync
public class AlmApplication {

	/**
	 * The EhCache manager of the caches that the DAOs and services get by name (ehcache.xml).
	 */
	@Bean(name = "ehcache")
	public CacheManager ehcache() {
		return CacheManager.newInstance(AlmApplication.class.getResource("/ehcache.xml"));
	}

	public static void main(String[] args) throws ParseException {
		try (ConfigurableApplicationContext context = SpringApplication.run(AlmApplication.class, args)) {
			List<String> arguments = context.getBean(ApplicationArguments.class).getNonOptionArgs();
			if (!arguments.isEmpty() && "fulfillment".equals(arguments.get(0))) {
				FulfillmentAdapterService fulfillmentAdapterService = context.getBean(FulfillmentAdapterService.class);
				for (String file : arguments.subList(1, arguments.size())) {
					System.out.println("Order " + file);
					for (FulfillmentResponseBase outcome : fulfillmentAdapterService
							.process(XMLObjectUtil.convertXMLFileIntoString(new File(file)))) {
						print(outcome);
					}
				}
			} else if (!arguments.isEmpty() && "notification".equals(arguments.get(0))) {
				NotificationHandler notificationHandler = context.getBean(NotificationHandler.class);
				for (String file : arguments.subList(1, arguments.size())) {
					System.out.println("Debit licence event " + file);
					List<FulfillmentLineItemNotification> lineItems = notificationHandler
							.generateFulfilmentLineItemsList(XMLObjectUtil.convertXMLFileIntoString(new File(file)));
					System.out.println(XMLObjectUtil.convertObjectIntoXML(notificationHandler.generateFulfillment(lineItems)));
					System.out.println(XMLObjectUtil.convertObjectIntoXML(
							notificationHandler.generateDebitLicenseEventResponse(lineItems)));
				}
			}
		}
	}

	private static void print(FulfillmentResponseBase outcome) {
		if (outcome.getBusinessException() != null) {
			System.out.println("  Error " + ((BusinessException) outcome.getBusinessException()).getErrorCode() + ": "
					+ outcome.getBusinessException().getMessage());
			return;
		}
		for (ResponseBase line : outcome.getResponseBases()) {
			System.out.println("  Line " + line.getLineItem().getId());
			line.getPayloads().forEach(payload -> System.out.println("    Payload " + payload));
			line.getEvents().forEach(event -> System.out.println("    Event " + event));
		}
	}
}
