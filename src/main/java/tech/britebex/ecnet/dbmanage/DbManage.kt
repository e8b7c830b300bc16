package tech.britebex.ecnet.dbmanage

import io.realm.Realm
import io.realm.RealmObject

/**
 * Returns the first stored object of this object's class, or null when none is stored. The receiver
 * only names the class.
 */
fun <T : RealmObject> T.queryFirst(): T? = Realm.getDefaultInstance().findFirst(javaClass)

/** Stores this object, replacing the stored one with the same primary key. */
fun <T : RealmObject> T.createOrUpdate() = Realm.getDefaultInstance().insertOrUpdate(this)

fun <T : RealmObject> T.insertOrUpdate() = Realm.getDefaultInstance().insertOrUpdate(this)

/** Removes every stored object of this object's class. */
fun <T : RealmObject> T.deleteAll() = Realm.getDefaultInstance().delete(javaClass)
