/*
 * Declares an empty class with no fields or methods.
 */
package com.yz.dsp.bean;

public class VrWatchBean {
}
