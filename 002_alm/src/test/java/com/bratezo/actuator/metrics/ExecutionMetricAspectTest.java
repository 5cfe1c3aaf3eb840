package com.bratezo.actuator.metrics;

import static org.assertj.core.api.Assertions.assertThat;

import com.bratezo.alm.AlmTestSupport;

import java.util.Map;

import javax.inject.Inject;

import org.junit.Test;
import org.springframework.boot.actuate.endpoint.MetricsEndpoint;

/**
 * The execution metrics of the adapter services, as the actuator's metrics endpoint reads them.
 */
public class ExecutionMetricAspectTest extends AlmTestSupport {

	@Inject
	private MetricsEndpoint metricsEndpoint;

	@Test
	public void processingAnOrderCountsAndTimesTheAdapterServices() {
		// Counters live as long as the shared context, so the check compares with the values
		// before this order.
		Map<String, Object> before = metricsEndpoint.invoke();
		// a line that is rejected for its missing bundle code still runs through both services
		process(order("ORD-MET-1", "", lineItem("ORD-MET-1-10", element("isAccountManaged", "Y"),
				element("subscriptionStartDate", "2026-01-01T00:00:00"),
				element("subscriptionEndDate", "2027-12-31T00:00:00"))));
		Map<String, Object> after = metricsEndpoint.invoke();

		for (String call : new String[] {"WolFulfillmentAdapterService.process", "WolAdapterService.process"}) {
			long count = ((Number) after.get("counter." + call)).longValue();
			// A counter appears only on its first call, so one that is absent before must read 1
			// afterwards.
			assertThat(count).isEqualTo(before.containsKey("counter." + call)
					? ((Number) before.get("counter." + call)).longValue() + 1 : 1);
			// Durations vary, so the timer is only checked to exist and not to be negative.
			assertThat(((Number) after.get("timer." + call)).longValue()).isGreaterThanOrEqualTo(0);
		}
	}
}
