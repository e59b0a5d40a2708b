/*
 * Declares no methods and, unlike the other contracts here, extends no interface.
 */
package com.calvera.moh.contracts;

public interface NewProfileContract {
}
