package com.belbenia.common.dao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One entry of the search history; the id is given by the database on insert.
 */
@Entity
public class SearchDao {

    /**
     * Leave id null when inserting so the database assigns the next value; an id that is set is
     * stored as given.
     */
    @Id(autoincrement = true)
    private Long id;
    private String message;

    public SearchDao(Long id, String message) {
        this.id = id;
        this.message = message;
    }

    public SearchDao() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
