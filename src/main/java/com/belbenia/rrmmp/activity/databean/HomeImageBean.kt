/*
 * Serializable holder of an id, a name and an integer image, all set by its one constructor.
 */
package com.belbenia.rrmmp.activity.databean

import java.io.Serializable

class HomeImageBean : Serializable {
    var name: String
    var image = 0
    var id = 0

    constructor(id:Int, name: String, image: Int) {
        this.id = id
        this.name = name
        this.image = image
    }
}
