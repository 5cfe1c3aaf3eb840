/*
 * Wraps every method run by a type in the service package or its subpackages, times it with the
 * wall clock and reports the time and a call count under a key made from the class's simple name
 * and the method name. For example, WolFulfillmentAdapterService.process reports to
 * "timer.WolFulfillmentAdapterService.process" and "counter.WolFulfillmentAdapterService.process".
 */
package com.bratezo.actuator.metrics;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.springframework.boot.actuate.metrics.CounterService;
import org.springframework.boot.actuate.metrics.GaugeService;

/**
 * Records how long each call of the program's adapter services takes (gauge
 * "timer.&lt;class&gt;.&lt;method&gt;", in milliseconds) and how often it runs
 * (counter "counter.&lt;class&gt;.&lt;method&gt;").
 */
@Aspect
public class ExecutionMetricAspect {

    private final GaugeService gaugeService;

    private final CounterService counterService;

    public ExecutionMetricAspect(GaugeService gaugeService, CounterService counterService) {
        this.gaugeService = gaugeService;
        this.counterService = counterService;
    }

    /**
     * "within" matches by package, so every method of each matched type is measured, not only
     * public ones.
     */
    @Around("within(com.bratezo.alm.service..*)")
    public Object recordExecution(ProceedingJoinPoint joinPoint) throws Throwable {
        // Only the simple class name is used, so same-named classes in different subpackages share
        // one timer and one counter.
        String name = joinPoint.getSignature().getDeclaringType().getSimpleName() + "."
                + joinPoint.getSignature().getName();
        long start = System.currentTimeMillis();
        try {
            return joinPoint.proceed();
        } finally {
            gaugeService.submit("timer." + name, System.currentTimeMillis() - start);
            counterService.increment("counter." + name);
        }
    }
}
