/*
 * Empty bean class with no fields or methods, so it carries no state.
 */
package com.zenvevio.lib.whiteboard.bean;

public class FullScreenBean {
}
