/*
 * Declares two operations: turning a Fulfillment into a list of ResponseBase results, and deriving
 * a list of BaseCustomer entries from a fulfillment Customer.
 */
package com.bratezo.alm.adapter;

import com.bratezo.alm.model.BaseCustomer;
import com.bratezo.alm.model.ResponseBase;
import com.bratezo.alm.model.parse.fulfillment.Customer;
import com.bratezo.alm.model.parse.fulfillment.Fulfillment;

import java.util.List;

public interface AdapterService {
	public List<ResponseBase> process(Fulfillment fulfillment);
	public List<BaseCustomer> getModifyCustomer(Customer customer);

}
