/*
 * Initializes Realm when the app starts and sets a default configuration that deletes the stored
 * database whenever a schema migration would be needed.
 */
package tech.britebex.ecnet

import android.app.Application

import io.realm.Realm
import io.realm.RealmConfiguration

class BaseApplication:Application() {
    override fun onCreate() {
        super.onCreate()
        Realm.init(this)
        val config = RealmConfiguration.Builder()
            .deleteRealmIfMigrationNeeded()
            .build()
        Realm.setDefaultConfiguration(config)
    }
}
