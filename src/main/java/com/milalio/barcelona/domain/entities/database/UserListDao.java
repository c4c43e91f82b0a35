/*
 * Data access for stored user lists: a batch insert that returns row ids, a delete of every row,
 * and a Single that loads all lists.
 */
package com.milalio.barcelona.domain.entities.database;

import io.reactivex.Single;

import com.milalio.barcelona.domain.entities.milalio.UserList;

import java.util.List;

public interface UserListDao {
    List<Long> insert(List<UserList> userLists);

    int deleteAll();

    Single<List<UserList>> getAll();
}
