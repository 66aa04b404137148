/*
 * Declares an empty final class; it has no fields or methods.
 */
package com.telvinex.workshift;

public final class UserAdapter$$ExternalSyntheticBackport0 {
}
