/*
 * Empty class with no fields or methods, so instances carry no data.
 */
package com.calvera.moh.models;

public class Country {
}
