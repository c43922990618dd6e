/*
 * Border tints, which update() turns into a shrinking, growing or static size transition.
 */
package com.melvotia.borderapi.api;

public enum HBorderColor {

    BLUE,
    RED,
    GREEN
}
