// Stand-in for the Realm library's RealmConfiguration: the store's file name and what to do when the stored
// data no longer fits the classes.
package io.realm

class RealmConfiguration private constructor(val fileName: String, val deleteRealmIfMigrationNeeded: Boolean) {

    class Builder {
        private var deleteIfMigrationNeeded = false

        fun deleteRealmIfMigrationNeeded(): Builder {
            deleteIfMigrationNeeded = true
            return this
        }

        fun build(): RealmConfiguration = RealmConfiguration("default.realm", deleteIfMigrationNeeded)
    }
}
