/*
 * Empty event that ErrorCheckerTransformer posts on the default EventBus when a reply's status is
 * 96.
 */
package com.yz.baselib.net.event;

public class TokenErrorEvent {
}
