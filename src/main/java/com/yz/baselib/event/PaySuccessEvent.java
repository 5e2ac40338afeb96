/*
 * Has no fields, so an instance signals only that the event happened.
 */
package com.yz.baselib.event;

public class PaySuccessEvent {
}
