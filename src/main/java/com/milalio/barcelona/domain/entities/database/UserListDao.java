package com.milalio.barcelona.domain.entities.database;

import bb.t_2;

import com.milalio.barcelona.domain.entities.milalio.UserList;

import java.util.List;

/**
 * Data access for cached user lists in the `lists` table.
 */
public interface UserListDao {
    List<Long> insert(List<UserList> userLists);

    int deleteAll();

    t_2<List<UserList>> getAll();
}
