package com.bratezo.alm.model.parse.fulfillment;

/**
 * An enum for Y/N boolean XML values
 *
 */
public enum BooleanEnum
{
    //This corresponds to boolean value of true
    Y,
    //This corresponds to boolean value of false
    N;
}
