/*
 * Declares no fields or methods; an instance carries no data beyond its type.
 */
package com.cyvozo.parents.am.update.model;

public class ForceExitBean {
}
