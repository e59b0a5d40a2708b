/*
 * Extends BaseContract with two void methods, one receiving a list of Organizeers and the other a
 * list of Restaurants.
 */
package com.calvera.moh.contracts;

import com.calvera.moh.base.BaseContract;
import com.calvera.moh.models.Organizeers;
import com.calvera.moh.models.Restaurants;

import java.util.List;

public interface LocateAllContract extends BaseContract {
    void showOrganizeer(List<Organizeers> organizeersList);
    void showRestaurants(List<Restaurants> restaurantsList);
}
