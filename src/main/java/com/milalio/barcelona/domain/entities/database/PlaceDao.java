/*
 * Data access for stored places: a batch insert that returns row ids, a delete of every row, and
 * an RxJava Single that loads one list's places.
 */
package com.milalio.barcelona.domain.entities.database;

import io.reactivex.Single;

import com.milalio.barcelona.domain.entities.milalio.Place;

import java.util.List;

public interface PlaceDao {
    List<Long> insert(List<Place> places);

    int deleteAll();

    Single<List<Place>> getUserListPlaces(int listId);
}
