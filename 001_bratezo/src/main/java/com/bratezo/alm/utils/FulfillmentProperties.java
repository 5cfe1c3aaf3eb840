/*
 * String-keyed Hashtable of extra fulfillment attributes. Like any Hashtable, it rejects null keys
 * and null values.
 */
package com.bratezo.alm.utils;

import java.util.Hashtable;

public class FulfillmentProperties extends Hashtable<String, Object> {
  private static final long serialVersionUID = 1L;

  public synchronized boolean containsKey(String key) {
      return super.containsKey(key);
  }

}
