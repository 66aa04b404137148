/*
 * Declares an empty public final class with no fields or methods.
 */
package com.telvinex.workshift.bottomnav;

public final class ShiftsFragment$$ExternalSyntheticBackport0 {}
