package com.belmevex.migiihsk;

/**
 * Empty marker class used by the data binding setup.
 */
public class DataBindingTriggerClass {
}
