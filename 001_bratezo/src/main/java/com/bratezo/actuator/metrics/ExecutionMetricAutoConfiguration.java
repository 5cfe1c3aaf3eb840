/*
 * Spring configuration that creates one ExecutionMetricAspect bean, handing it the actuator
 * GaugeService and CounterService that Spring injects as parameters of the factory method.
 */
package com.bratezo.actuator.metrics;

import org.springframework.boot.actuate.metrics.CounterService;
import org.springframework.boot.actuate.metrics.GaugeService;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class ExecutionMetricAutoConfiguration {

    @Bean
    public ExecutionMetricAspect durationMetricAspect(GaugeService gaugeService, CounterService counterService) {
        return new ExecutionMetricAspect(gaugeService, counterService);
    }
}
