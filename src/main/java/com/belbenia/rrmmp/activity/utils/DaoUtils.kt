/*
 * Static helpers that keep a local shopping-cart table in step with item changes through the
 * ShoppingDaoDao. addDao inserts into an empty table; otherwise it checks only the first stored
 * row, updating its sub when the id matches or writing a new row by insertOrReplace when it does
 * not. deleteDao finds the row with the same id and either deletes or updates it based on that
 * row's stored sub.
 */
package com.belbenia.rrmmp.activity.utils

import com.belbenia.common.core.db.ShoppingDaoDao
import com.belbenia.common.dao.ShoppingDao

public class DaoUtils {
    companion object {
        fun addDao(dao: ShoppingDaoDao, item: ShoppingDao) {
            val list = dao.loadAll()
            // The list was loaded before this insert, so on an empty table the loop below does not
            // run.
            if (list.size == 0) {
                dao.insert(item)
            }
            // Only the first stored entry is compared
            for (it in list) {
                if (list[0].id.equals(item.id)) {
                    list[0].sub = item.sub
                    dao.update(list.get(0))
                } else {
                    val shoppingDao = ShoppingDao()
                    shoppingDao.cid = item.id
                    shoppingDao.id = item.id
                    shoppingDao.logo = item.logo
                    shoppingDao.name = item.name
                    shoppingDao.placecls = item.name
                    shoppingDao.price = item.price
                    shoppingDao.sub = item.sub.toString()
                    shoppingDao.unit = item.unit
                    dao.insertOrReplace(shoppingDao)
                }
                // This break makes the loop body run at most once, so only list[0] is ever
                // examined.
                break
            }
            dao.loadAll()
        }

        /**
         * 删除单挑数据
         */
        public fun deleteDao(dao: ShoppingDaoDao, item: ShoppingDao) {
            val list = dao.loadAll()
            for ((i, it) in list.withIndex()) {
                if (list[i].id.equals(item.id)) {
                    // The check reads the stored row's sub, but the delete or update below acts on
                    // the passed item.
                    if (list[i].sub.equals("1")) {
                        dao.delete(item)
                    } else {
                        dao.update(item)
                    }
                    break
                }
            }
        }


    }
}
