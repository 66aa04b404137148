package com.telvinex.workshift;

/**
 * Declares no fields or methods.
 */
public class DataBindingTriggerClass {

}
