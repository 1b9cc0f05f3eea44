/*
 * Holds the binding variable ids; only the catch-all id exists.
 */
package com.belmevex.migiihsk;

public class BR {

    public static final int _all = 0;

}
