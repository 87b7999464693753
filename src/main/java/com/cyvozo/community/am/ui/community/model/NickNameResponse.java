/*
 * Declares no fields or methods, so it only names a type.
 */
package com.cyvozo.community.am.ui.community.model;

public class NickNameResponse {
}
