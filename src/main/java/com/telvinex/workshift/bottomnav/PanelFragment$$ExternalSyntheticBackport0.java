/*
 * An empty final class: it declares no fields, methods or constructors.
 */
package com.telvinex.workshift.bottomnav;

public final class PanelFragment$$ExternalSyntheticBackport0
{
}
