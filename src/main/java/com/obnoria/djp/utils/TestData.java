/*
 * Empty class with no fields or methods.
 */
package com.obnoria.djp.utils;

public class TestData {
}
